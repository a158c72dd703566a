// Stand-in for AWS Pinpoint's manager (analytics is a public internet service no run here may
// reach): it hands out one analytics client that keeps and logs events, never sends them.
package com.amazonaws.mobileconnectors.pinpoint;

import android.content.Context;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsClient;

public class PinpointManager {
    private final AnalyticsClient analyticsClient = new AnalyticsClient();

    public PinpointManager(Context context) {
    }

    public AnalyticsClient getAnalyticsClient() {
        return analyticsClient;
    }
}
