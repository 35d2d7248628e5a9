/*
 * Dashboard screen built on the recycler activity. After the list is set up, onCreate hides the
 * action bar or finds this activity's page index, loads a content ad when enabled and tells
 * AdHelper the dashboard was created. The options menu adds an always-shown share item after the
 * inflated dashboard menu. Selections go to share, then IndexHelper, then the default handling.
 */
package com.ixlerel.dev246336.app884494;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends AndromoRecyclerActivity {

    /**
     * -1 means not yet found; it stays -1 when this class matches no page name.
     */
    int pageIndex = -1;

    protected abstract boolean isActionBarHidden();

    protected abstract boolean isContentAdEnabled();

    private ImageView backgroundImage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) inflater.inflate(R.menu.dashboard_options_menu, menu);
        // Added in code after inflation, with order 0, and always shown as an action with a share
        // icon.
        MenuItem menuShare = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (menuShare != null) {
            menuShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuShare.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * <p>
         * Case:
         * ActionBar window:   hidden
         * </p>
         */
        if (isActionBarHidden()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.hide();
        }
        /**
         * <p>
         * Case:
         * ActionBar window:   shown
         * Finds the position of this activity among the app's pages, -1 if absent.
         * </p>
         */
        else {
            if (pageIndex == -1) {
                String[] pages = getPageNames();
                String actual = getClass().getName();
                // Each page name is prefixed with the package and compared to the class name, so
                // page Home matches class package.Home. If nothing matches, offset ends equal to
                // the array length and maps to -1.
                String pkg = getPackageName() + ".";
                int offset = 0;
                for (String page : pages) {
                    if (actual.equals(pkg + page)) {
                        break;
                    }
                    offset++;
                }
                pageIndex = (offset == pages.length) ? -1 : offset;
            }
        }

        if (isContentAdEnabled()) {
            /**
             * Loads content ads, if enabled
             */
            LinearLayout cAdsLayout = findViewById(R.id.contentAdLayout);
            AdHelper.loadAd(this, cAdsLayout, AdSettings.Placement.CONTENT);
        }

        // Called whether or not the content ad is enabled.
        AdHelper.onDashboardCreated();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundImage != null) {
            // Clears both drawables and the field so the destroyed activity no longer holds the
            // images.
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.share) {
            Intent i = BuildFlags.createShareIntent(this);
            startActivity(i);
            return true;
        }

        // Items other than share are offered to IndexHelper first; only unhandled ones reach the
        // default handling.
        if (IndexHelper.handleMenuItem(this, item)) return true;

        return super.onOptionsItemSelected(item);
    }
}
