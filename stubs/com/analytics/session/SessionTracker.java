/* Stand-in for the analytics agent's session tracking (not served here; the service is not rebuilt):
   resumes and pauses are logged. */
package com.analytics.session;

import android.content.Context;
import android.util.Log;

public class SessionTracker {
    public static void onResume(Context context) {
        Log.i("SessionTracker", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("SessionTracker", "pause " + context.getClass().getSimpleName());
    }
}
