/*
 * Reads the index_position extra a page was opened with, giving -1 when there is none, and turns
 * the up button into a return to the launcher's dashboard.
 */
package com.ixlerel.dev246336.app884494;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * Reads the position a page was opened at, and takes up back to the dashboard.
 */
public final class IndexHelper {

    private IndexHelper() {}

    public static int getIndex(Activity activity) {
        return activity.getIntent().getIntExtra("index_position", -1);
    }

    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        Intent dashboard = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // Clear top drops the pages above a running dashboard, and single top reuses that
        // dashboard instead of creating a second one; this page then finishes.
        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(dashboard);
        activity.finish();
        return true;
    }
}
