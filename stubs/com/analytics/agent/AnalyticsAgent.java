/* Stand-in for the analytics agent (not served here; the analytics service is not rebuilt): events are logged. */
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public class AnalyticsAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("AnalyticsAgent", "event " + eventId);
    }
}
