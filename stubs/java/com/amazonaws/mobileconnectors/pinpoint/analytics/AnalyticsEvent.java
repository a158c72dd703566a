// Stand-in for AWS Pinpoint's analytics event: its type alone.
package com.amazonaws.mobileconnectors.pinpoint.analytics;

public class AnalyticsEvent {
    private final String eventType;

    AnalyticsEvent(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
