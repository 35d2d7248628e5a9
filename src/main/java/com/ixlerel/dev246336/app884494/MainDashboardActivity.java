/*
 * Launcher screen: it supplies DashboardActivity with its layout, grid settings and an adapter
 * that shows each name from getPageNames as one tile. Each tile shows the label the manifest gives
 * that activity. Tapping a tile opens the page through ActivityLauncher, so the interstitial
 * helper comes first. The action bar is set up after super.onCreate, once the content layout
 * exists.
 */
package com.ixlerel.dev246336.app884494;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The launcher: the app's pages in a grid, each by its title.
 */
public class MainDashboardActivity extends DashboardActivity {

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected boolean isRootActivity() {
        return true;
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
    }

    @Override
    protected int getLayoutType() {
        return 1;
    }

    @Override
    protected int getColumnCount() {
        return 2;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected float getDecorationSpacing() {
        return 8F;
    }

    @Override
    protected int getAdaptiveMinColumns() {
        return 2;
    }

    @Override
    protected int getAdaptiveMinWidth() {
        return 150;
    }

    @Override
    protected int getAdaptiveMaxWidth() {
        return 300;
    }

    @Override
    protected float getAdaptiveMinSpacing() {
        return 4F;
    }

    @Override
    protected float getAdaptiveMaxSpacing() {
        return 8F;
    }

    @Override
    protected boolean isAdaptiveEnabled() {
        return false;
    }

    @Override
    protected boolean isActionBarHidden() {
        return false;
    }

    @Override
    protected boolean isContentAdEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new PageAdapter();
    }

    private final class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {

        /**
         * Read once when the adapter is created; positions index into this array, so its order is
         * the tile order.
         */
        private final String[] pages = getPageNames();

        final class PageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            PageHolder(View view) {
                super(view);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The stored name is package-relative, so the package name and a dot are prefixed,
                // as in the bind step; getAdapterPosition gives the holder's position at click
                // time, so a reused holder opens its current tile's page.
                Intent page = new Intent().setClassName(MainDashboardActivity.this,
                        getPackageName() + "." + pages[getAdapterPosition()]);
                ActivityLauncher.start(MainDashboardActivity.this, page);
            }
        }

        @Override
        public int getItemCount() {
            return pages.length;
        }

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The entry layout's root must be a TextView, since onBindViewHolder casts itemView to
            // one.
            return new PageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            // The page's title is the label the manifest gives its activity.
            ComponentName page = new ComponentName(MainDashboardActivity.this,
                    getPackageName() + "." + pages[position]);
            CharSequence title;
            try {
                // loadLabel falls back to the application's label when the activity declares none.
                title = getPackageManager().getActivityInfo(page, 0).loadLabel(getPackageManager());
            } catch (PackageManager.NameNotFoundException e) {
                // An entry the package manager does not know is still listed, under its raw class
                // name.
                title = pages[position];
            }
            ((TextView) holder.itemView).setText(title);
        }
    }
}
