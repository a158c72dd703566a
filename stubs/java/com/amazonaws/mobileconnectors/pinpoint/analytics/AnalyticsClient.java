// Stand-in for AWS Pinpoint's analytics client: recorded events wait until submitEvents, which
// logs them and keeps them as submitted; nothing is sent.
package com.amazonaws.mobileconnectors.pinpoint.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsClient {
    private final List<AnalyticsEvent> recorded = new ArrayList<>();
    private final List<AnalyticsEvent> submitted = new ArrayList<>();

    public AnalyticsEvent createEvent(String eventType) {
        return new AnalyticsEvent(eventType);
    }

    public synchronized void recordEvent(AnalyticsEvent event) {
        recorded.add(event);
    }

    public synchronized void submitEvents() {
        for (AnalyticsEvent event : recorded) {
            Log.i("Pinpoint", "event " + event.getEventType());
        }
        submitted.addAll(recorded);
        recorded.clear();
    }

    public synchronized List<AnalyticsEvent> getSubmittedEvents() {
        return new ArrayList<>(submitted);
    }
}
