/*
 * Shared helpers for the app's screens: reading and writing string preferences, checking for an
 * active network, opening the store listing and returning to the main screen. Both preference
 * methods use one private file, which is separate from the "links" file that holds the feed URLs.
 */
package com.melrivex.lotteryapp.helpermethods;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.melrivex.lotteryapp.lotteryactivities.MainActivity;

public class Utils {
    private static final String PREFS_NAME = "preferenceName";

    /** The saved value of key, or "" when none is saved. */
    public static String getPreference(Context context, String key) {
        // The key is read from the same file setPreference writes to, so a value applied there is
        // seen here at once.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setPreference(Context context, String key, String value) {
        // apply() updates the in-memory copy right away and writes to disk later, so a read that
        // follows in the same process already sees the new value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager or an active network, the result is false and no exception
        // is thrown.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens this app's store listing, or its web listing when no app handles the market scheme.
     */
    public static void appRating(Context context) {
        String listing = "details?id=" + context.getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + listing));
        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // The web fallback sets none of the market intent's flags.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + listing)));
        }
    }

    /** Opens the main screen, closing the screens above it. */
    public static void redirectToHome(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP closes any screens above an existing MainActivity in the task instead of
        // stacking a second copy on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
