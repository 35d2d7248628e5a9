/*
 * Base for interstitial helpers that run a caller's action at a point set by getState: before
 * showing, right after show, on close, or on close or failure. When no ad is available, the action
 * runs at once. show, onAdClosed and onAdFailed report to AdHelper.onInterstitialHandled as they
 * handle the action. Static fields shared by all instances hold the app context, a local broadcast
 * receiver and the audio item captured when playback pauses.
 */
package com.ixlerel.dev246336.app884494;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

    static Context appContext;
    static AudioServiceReceiver audioServiceReceiver;
    static LocalBroadcastManager localBroadcastManager;
    /**
     * While true, the next Paused broadcast stores its audio item and clears the flag, so only one
     * pause is captured.
     */
    static boolean awaitingPausedAudio;
    static AudioItem pausedAudioItem;
    boolean interstitialEnabled = true;
    private Runnable pendingAction;

    protected abstract boolean canShow(Activity activity);

    /**
     * Stores the action to run around the interstitial; depending on the
     * mode from getState() it is run right away.
     *
     * @return true if an interstitial is available.
     */
    public final boolean show(Runnable runAction) {
        this.pendingAction = runAction;
        // In RUN_BEFORE_SHOW mode the action runs here; the later call finds it cleared, so it
        // never runs twice.
        if (this.getState() == PendingActionMode.RUN_BEFORE_SHOW) {
            this.runPendingAction();
            AdHelper.onInterstitialHandled();
        }

        boolean available = this.isAvailable();
        // When no ad is available the action runs regardless of mode, so the caller is not left
        // waiting on an ad that will not show.
        if (!available || this.getState() == PendingActionMode.RUN_AFTER_SHOW) {
            this.runPendingAction();

            AdHelper.onInterstitialHandled();
        }


        return available;
    }

    public String getPlacementName() {
        return "developer_forgot_about_this_one";
    }

    protected abstract boolean isAvailable();

    protected abstract void load();

    protected final void onAdClosed() {
        int mode = this.getState();
        // RUN_ON_CLOSE and RUN_ON_CLOSE_OR_FAIL both run on close; only the latter runs on failure
        // below.
        if (mode == PendingActionMode.RUN_ON_CLOSE || mode == PendingActionMode.RUN_ON_CLOSE_OR_FAIL) {
            this.runPendingAction();
        }

        AdHelper.onInterstitialHandled();
    }

    protected final void onAdFailed() {
        int mode = this.getState();
        if (mode == PendingActionMode.RUN_ON_CLOSE_OR_FAIL) {
            this.runPendingAction();
        }

        AdHelper.onInterstitialHandled();
    }

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            // Cleared after running, so each stored action runs at most once.
            this.pendingAction = null;
        }
    }

    protected abstract int getState();

    protected abstract boolean isLoaded();

    protected abstract boolean isDismissed();

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null || !"".equals(intent.getAction())) {
                return;
            }

            final String stateName = intent
                            .getStringExtra("");
            final MediaPlayback.PlaybackState state =
                    MediaPlayback.PlaybackState.valueOf(stateName);

            switch (state) {
                // Other playback states are ignored.
                case Paused:
                    if (awaitingPausedAudio) {
                        pausedAudioItem = intent.getParcelableExtra("");
                        awaitingPausedAudio = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
