/*
 * Interstitial helper whose ad is never loaded, available or shown. The constructor only sets the
 * base class's application context, broadcast manager and audio receiver, and the mode is
 * RUN_ON_CLOSE_OR_FAIL. For an ad that cannot be shown, the dashboard test expects the waiting
 * action to run at once.
 */
package com.ixlerel.dev246336.app884494;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Stand-in for the ad service's interstitial, which is not rebuilt here: it is never available,
 * so the waiting action runs at once.
 */
final class NoInterstitialHelper extends InterstitialHelperBase {

    NoInterstitialHelper(Context context) {
        appContext = context.getApplicationContext();
        localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
        audioServiceReceiver = new AudioServiceReceiver();
        localBroadcastManager.registerReceiver(audioServiceReceiver, new IntentFilter(""));
    }

    @Override
    protected boolean canShow(Activity activity) {
        return false;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected void load() {
    }

    @Override
    protected int getState() {
        return PendingActionMode.RUN_ON_CLOSE_OR_FAIL;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isDismissed() {
        return false;
    }
}
