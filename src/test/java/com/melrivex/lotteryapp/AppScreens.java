package com.melrivex.lotteryapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.melrivex.lotteryapp.lotteryactivities.allMainActivities.ActivityLocation;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens under Robolectric against the servers that stubs/servers.sh starts.
 */
public final class AppScreens {

    /** Runs the main looper until the check holds; the servers answer on other threads. */
    public static void waitUntil(BooleanSupplier check) {
        long end = System.currentTimeMillis() + 20000;
        while (!check.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next screen the app asked to start, waiting for it. */
    public static Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
    }

    public static SharedPreferences links() {
        return app().getSharedPreferences("links", Context.MODE_PRIVATE);
    }

    /** Stores the Parse Config links the way a first launch does, through ActivityLocation. */
    public static void storeLinks() {
        open(ActivityLocation.class, new Intent());
        waitUntil(() -> links().getString("LISTING_XML", null) != null);
        shadowOf(app()).clearNextStartedActivities();
    }

    /** The text of every shown TextView under view, one per line. */
    public static String visibleText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
