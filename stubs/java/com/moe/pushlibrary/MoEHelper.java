// Stand-in for the MoEngage SDK's helper: events are kept and logged, never sent.
package com.moe.pushlibrary;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MoEHelper {
    private static MoEHelper instance;
    private final List<String> trackedEvents = new ArrayList<>();

    /**
     * Context is ignored here; the real SDK uses it for setup.
     */
    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MoEHelper();
        }
        return instance;
    }

    public void trackEvent(String action, JSONObject attributes) {
        trackedEvents.add(action);
        Log.i("MoEHelper", "event " + action + " " + attributes);
    }

    public List<String> getTrackedEvents() {
        return trackedEvents;
    }
}
