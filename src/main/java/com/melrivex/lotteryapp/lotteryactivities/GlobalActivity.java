package com.melrivex.lotteryapp.lotteryactivities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;

/**
 * Base of the screens that record analytics events: the first one created sets up the shared
 * Pinpoint manager.
 */
public class GlobalActivity extends AppCompatActivity {
    public static PinpointManager pinpointManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pinpointManager == null) {
            pinpointManager = new PinpointManager(getApplicationContext());
        }
    }
}
