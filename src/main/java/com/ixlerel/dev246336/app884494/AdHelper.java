package com.ixlerel.dev246336.app884494;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever had, so an ad layout stays
 * empty and takes no room, and the interstitial is never available.
 */
public final class AdHelper {

    private static InterstitialHelperBase interstitialHelper;

    private AdHelper() {}

    public static void loadAd(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    static synchronized InterstitialHelperBase getInterstitialHelper(Context context) {
        if (interstitialHelper == null) {
            interstitialHelper = new NoInterstitialHelper(context);
        }
        return interstitialHelper;
    }

    public static void onInterstitialHandled() {
    }

    public static void onDashboardCreated() {
    }
}
