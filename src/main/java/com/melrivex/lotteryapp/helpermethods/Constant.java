package com.melrivex.lotteryapp.helpermethods;

public class Constant {
    /** Preference key of the state the user chose. */
    public static final String location = "location";
    public static boolean Is_CHECKED_LOCATION = false;
}
