package com.melrivex.lotteryapp.models;

/**
 * One state as the state list shows it.
 */
public class LotterySelectionPojo {
    private final String name;

    public LotterySelectionPojo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
