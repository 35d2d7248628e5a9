/*
 * Starts an activity by handing its launch to the shared interstitial helper as the waiting
 * action, so the helper's mode decides when the page opens relative to an ad.
 */
package com.ixlerel.dev246336.app884494;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a page, giving the interstitial its turn first.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {}

    public static void start(final Activity activity, final Intent intent) {
        AdHelper.getInterstitialHelper(activity).show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
