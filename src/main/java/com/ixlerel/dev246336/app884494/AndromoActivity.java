/*
 * Base screen whose onCreate applies the overrides style to the theme, then runs the platform
 * setup, then asks the subclass for its layout. Subclasses also supply the title and type, and
 * call initActionBar themselves once the layout exists. The up button in the action bar goes to
 * IndexHelper before the platform handles the item.
 */
package com.ixlerel.dev246336.app884494;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: applies the style overrides, sets the content layout and the action bar.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected boolean postponeEnter;
    protected boolean forceReload;

    protected abstract String getActivityTitle();

    protected abstract String getActivityType();

    protected abstract void setContentLayout();

    protected boolean isRootActivity() {
        return false;
    }

    protected boolean isContentActivity() {
        return false;
    }

    protected boolean isOptionEnabled() {
        return false;
    }

    protected int getOverridesStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public String[] getActivityClasses() {
        // Entries are bare class names; callers prefix the package name and a dot to reach the
        // activity.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String[] getPageNames() {
        return getActivityClasses();
    }

    /**
     * The pages read their data from the app's own resources, so it is always there.
     */
    protected boolean isDataReady(Context context) {
        return true;
    }

    protected void runPendingAction() {
    }

    public void reloadAds() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style must be applied before super.onCreate and the layout inflation, or the views
        // would be built with the theme's own values; true lets it override attributes the theme
        // already sets.
        getTheme().applyStyle(getOverridesStyle(), true);
        super.onCreate(savedInstanceState);
        setContentLayout();
    }

    protected void initActionBar() {
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!isRootActivity());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return IndexHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
