/*
 * Robolectric checks of the app's behaviour: the manifest launcher is the dashboard, its single
 * tile reads "Photos" and opens the gallery, and up from a page returns to the dashboard with
 * clear top. Share sends a text chooser, and the column count depends on the screen size. The
 * interstitial base runs a waiting action at the moment its mode names. startLauncher builds the
 * dashboard through full setup and idles the main looper before any view is read.
 */
package com.ixlerel.dev246336.app884494;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static Activity startLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
        // Fails early if the manifest's launcher entry is not the dashboard, so later failures
        // point at the dashboard itself.
        assertEquals(MainDashboardActivity.class.getName(), launcher.name);
        Activity activity = Robolectric.buildActivity(MainDashboardActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherListsTheGalleryAndOpensIt() throws Exception {
        Activity dashboard = startLauncher();
        RecyclerView pages = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // The app lists one page, so exactly one tile is laid out.
        assertEquals(1, pages.getChildCount());
        TextView gallery = (TextView) pages.getChildAt(0);
        assertEquals("Photos", gallery.getText().toString());

        gallery.performClick();
        // The started activity is there right after the click, so no interstitial held the launch
        // back.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Photogallery_1598071546_5ff677230a.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void upFromAPageReturnsToTheDashboard() {
        // Built without an intent of its own, so the up handling cannot depend on any extras.
        Activity index = Robolectric.buildActivity(Photogallery_1598071546_5ff677230a.class).setup().get();
        shadowOf(index).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(index).getNextStartedActivity();
        assertEquals(MainDashboardActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(index.isFinishing());
    }

    @Test
    public void shareSendsTheAppAsText() throws Exception {
        Activity dashboard = startLauncher();
        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // createChooser wraps the send intent in EXTRA_INTENT, so the shared content is read from
        // there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the package name is checked, because the app name comes from resources.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void largeScreenGetsColumnsNearTheReferenceWidth() throws Exception {
        RecyclerView pages = (RecyclerView) startLauncher().findViewById(R.id.recycler);
        // 1272 px of list for 2 columns planned on an 800 px reference: 3 columns of 424 px come
        // closest to the ideal 400.
        assertEquals(3, ((GridLayoutManager) pages.getLayoutManager()).getSpanCount());
    }

    @Test
    public void normalScreenKeepsTheColumnCount() throws Exception {
        RecyclerView pages = (RecyclerView) startLauncher().findViewById(R.id.recycler);
        // With default qualifiers the grid keeps the 2 columns that getColumnCount gives.
        assertEquals(2, ((GridLayoutManager) pages.getLayoutManager()).getSpanCount());
    }

    /** An interstitial whose mode and availability the test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        /**
         * One of the PendingActionMode values, deciding when the waiting action runs.
         */
        final int state;
        /**
         * Returned by canShow, isAvailable and isLoaded alike, so one flag makes an ad either
         * fully ready or not there.
         */
        final boolean available;

        Interstitial(int state, boolean available) {
            this.state = state;
            this.available = available;
        }

        @Override protected boolean canShow(Activity activity) { return available; }
        @Override protected boolean isAvailable() { return available; }
        @Override protected void load() {}
        @Override protected int getState() { return state; }
        @Override protected boolean isLoaded() { return available; }
        @Override protected boolean isDismissed() { return false; }
    }

    /** Shows an interstitial, then closes or fails it; returns when the action ran, in order. */
    private static List<String> run(int state, boolean available, boolean closed) {
        final List<String> events = new ArrayList<>();
        Interstitial interstitial = new Interstitial(state, available);
        interstitial.show(new Runnable() {
            @Override
            public void run() {
                events.add("action");
            }
        });
        // Recorded after show returns, so an action run inside show comes before it and one run on
        // close or failure comes after it.
        events.add("shown");
        if (closed) {
            // Closing or failing ends the ad; modes that already ran the action must not run it a
            // second time here.
            interstitial.onAdClosed();
        } else {
            interstitial.onAdFailed();
        }
        return events;
    }

    @Test
    public void pendingActionRunsOnceAtTheMomentItsModeNames() {
        // Both the before-show and after-show modes act inside show, so each puts the action ahead
        // of "shown".
        assertEquals("[action, shown]", run(PendingActionMode.RUN_BEFORE_SHOW, true, true).toString());
        assertEquals("[action, shown]", run(PendingActionMode.RUN_AFTER_SHOW, true, true).toString());
        assertEquals("[shown, action]", run(PendingActionMode.RUN_ON_CLOSE, true, true).toString());
        // A failure does not release a RUN_ON_CLOSE action, while RUN_ON_CLOSE_OR_FAIL runs its
        // action on failure.
        assertEquals("[shown]", run(PendingActionMode.RUN_ON_CLOSE, true, false).toString());
        assertEquals("[shown, action]", run(PendingActionMode.RUN_ON_CLOSE_OR_FAIL, true, false).toString());
        // Nothing to show: the action never waits.
        assertEquals("[action, shown]", run(PendingActionMode.RUN_ON_CLOSE, false, true).toString());
    }
}
