package com.ixlerel.dev246336.app884494;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt here: an event is only logged.
 */
public final class Analytics {

    private Analytics() {}

    public static void logEvent(String category, String action, String label) {
        Log.i("Analytics", category + " / " + action + " / " + label);
    }
}
