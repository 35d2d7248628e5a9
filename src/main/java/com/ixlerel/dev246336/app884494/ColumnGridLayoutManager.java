/*
 * Grid layout manager that, on large screens, may raise the requested column count so each
 * column's width lands nearest a reference width split by the requested count. Adjustment runs
 * when the manager is attached. If the RecyclerView has no width yet, a one-shot global layout
 * listener repeats it after layout. The view is held weakly and dropped on detach.
 */
package com.ixlerel.dev246336.app884494;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Weak so the manager does not keep a detached view alive; empty before attach, which makes
     * adjustment return the count unchanged.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);
    protected int spanCount;

    public ColumnGridLayoutManager(final Context context, final int spanCount) {
        super(context, spanCount);
        // The requested count, so each adjustment starts from it and not from the last applied
        // count.
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(final RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerRef = new WeakReference<>(view);
        setSpanCount(getAdjustedSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(final RecyclerView view, final RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference<>(null);
    }

    protected final int getAdjustedSpanCount(final int initialSpanCount) {
        final RecyclerView recyclerView = recyclerRef.get();

        if (recyclerView == null) {
            return initialSpanCount;
        }

        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new SpanUpdateListener(recyclerView));
            return initialSpanCount;
        }

        final Context context = recyclerView.getContext();

        if (!DeviceUtils.isLargeScreen(context)) {
            return initialSpanCount;
        }

        final int recyclerWidth = recyclerView.getWidth();
        // Example: reference width 1200 and 2 requested columns give an ideal of 600; an 1800 px
        // list scores 300 at 2 columns, 0 at 3 and 150 at 4, so 3 is returned.
        final int idealWidth = DeviceUtils.getReferenceWidth(context) / initialSpanCount;

        // try up to 8 more columns, stop once the column width moves away from the ideal one
        int spanCount = initialSpanCount;
        int currentDiff = getCurrentDiff(recyclerWidth, idealWidth, spanCount);
        int maxSpanCount = spanCount + 8;

        for (int i = spanCount + 1; i <= maxSpanCount; i++) {
            int newDiff = getCurrentDiff(recyclerWidth, idealWidth, i);
            if (newDiff < currentDiff) {
                currentDiff = newDiff;
                spanCount = i;

                continue;
            }

            // An equal difference neither updates nor stops the search, so it goes on to the next
            // count.
            if (newDiff > currentDiff) {
                return spanCount;
            }
        }

        return spanCount;
    }

    private static int getCurrentDiff(final int recyclerViewWidth, final int idealBlockWidth,
                                      final int spanCount) {
        // Integer division, so the column width is rounded down before comparing.
        return Math.abs(recyclerViewWidth / spanCount - idealBlockWidth);
    }

    protected final class SpanUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanUpdateListener(final RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        @SuppressWarnings("deprecation")
        public final void onGlobalLayout() {
            // Below API 16 only the older removal method exists; removing first makes the listener
            // run once.
            if (Build.VERSION.SDK_INT < 16) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            final GridLayoutManager layoutManager =
                    (GridLayoutManager) recyclerView.getLayoutManager();
            // Recomputes from the requested count, not the current one; if the width is still 0,
            // getAdjustedSpanCount registers another listener.
            layoutManager.setSpanCount(getAdjustedSpanCount(spanCount));
        }
    }
}
