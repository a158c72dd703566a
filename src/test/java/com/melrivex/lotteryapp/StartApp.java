package com.melrivex.lotteryapp;

import static com.melrivex.lotteryapp.AppScreens.app;
import static com.melrivex.lotteryapp.AppScreens.nextStarted;
import static com.melrivex.lotteryapp.AppScreens.waitUntil;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test suite): starts the app's launcher screen as
 * the launcher does, follows it to the screen it opens, and prints what that screen shows once
 * the servers have answered.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup();
        Intent next = nextStarted();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        long settle = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > settle);
        System.out.println("\n--- " + screen.getClass().getSimpleName() + " ---\n"
                + AppScreens.visibleText(screen.getWindow().getDecorView()));
    }
}
