package com.melrivex.lotteryapp;

import android.app.Application;

import com.melrivex.views.R;
import com.parse.Parse;

/**
 * Connects the Parse SDK to the app's Parse server, whose id and URL are string resources.
 */
public class LotteryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
