/*
 * Base activity for list screens: onCreate finds the RecyclerView and asks the subclass for a
 * layout type. It builds a column grid, adaptive grid or linear manager with its decoration,
 * installs the subclass adapter, and may run the inherited pending action. On return from another
 * activity it can hold the shared element transition until the list is about to draw. On back it
 * halts scrolling before the default handling.
 */
package com.ixlerel.dev246336.app884494;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public abstract class AndromoRecyclerActivity extends AndromoActivity {

    /**
     * Protected so subclasses can reach the list; it is only assigned in onCreate, so it is null
     * before then.
     */
    protected RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    protected abstract int getColumnCount();

    protected abstract int getAdaptiveMinColumns();

    protected abstract int getAdaptiveMinWidth();

    protected abstract int getAdaptiveMaxWidth();

    protected abstract float getAdaptiveMinSpacing();

    protected abstract float getAdaptiveMaxSpacing();

    protected abstract boolean isAdaptiveEnabled();

    protected abstract int getDecorationType();

    protected abstract float getDecorationSpacing();

    protected abstract int getLayoutType();

    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * Type 1 adds spacing of the given size, type 2 adds grid dividers, and any other value adds
     * no decoration.
     */
    private static void applyItemDecoration(RecyclerView view, int decorationType, float spacing) {
        if (decorationType == 1) {
            view.addItemDecoration(new SpacingDecoration(view.getContext(), spacing));
        } else if (decorationType == 2) {
            view.addItemDecoration(new GridDividerDecoration(view.getContext()));
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

        // postponeEnter is inherited state; when it is false nothing is postponed here.
        if (postponeEnter) {
            // Postpone the shared element enter transition.
            supportPostponeEnterTransition();

            // When the list is ready to be drawn, start the shared element transition.
            recyclerView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener is removed before starting the transition so it fires
                            // once; returning true lets this first frame draw.
                            recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                            supportStartPostponedEnterTransition();
                            return true;
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        if (recyclerView != null) {
            // Null until onCreate has found the view; stopping an ongoing fling keeps the list
            // from scrolling while the activity closes.
            recyclerView.stopScroll();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);

        // layout type: 1 = column grid, 2 = adaptive grid, 0 = linear list
        if (getLayoutType() == 1) {
            layoutManager = new ColumnGridLayoutManager(this, getColumnCount());
            recyclerView.setLayoutManager(layoutManager);
            applyItemDecoration(recyclerView, getDecorationType(), getDecorationSpacing());
        } else if (getLayoutType() == 2) {
            layoutManager = new AdaptiveGridLayoutManager(this,
                    getAdaptiveMinWidth(), getAdaptiveMaxWidth(),
                    getAdaptiveMinColumns(),
                    getAdaptiveMinSpacing(), getAdaptiveMaxSpacing(),
                    isAdaptiveEnabled());
            recyclerView.setLayoutManager(layoutManager);
            applyItemDecoration(recyclerView, getDecorationType(), getDecorationSpacing());
        } else if (getLayoutType() == 0) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            // A local cast of the field, shadowing it, to reach getOrientation for the divider.
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.layoutManager;

            // Only divider type 2 applies to the linear list; spacing type 1 adds nothing here.
            // Any layout type outside 0 to 2 leaves the list without a layout manager.
            if (getDecorationType() == 2) {
                recyclerView.addItemDecoration(new DividerItemDecoration(
                        recyclerView.getContext(), layoutManager.getOrientation()));
            }
        }

        // The adapter is attached only after the layout manager and decorations are in place.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        // The inherited pending action runs when data is not ready or a reload is forced, and is
        // skipped otherwise.
        if (!isDataReady(this) || forceReload) {
            runPendingAction();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
