package com.ixlerel.dev246336.app884494;

import android.app.Activity;
import android.content.Intent;

/**
 * What this build of the app offers.
 */
public final class BuildFlags {

    private BuildFlags() {}

    public static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser that sends the app's name and its store link as text.
     */
    public static Intent createShareIntent(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return Intent.createChooser(share, activity.getString(R.string.share_using));
    }
}
