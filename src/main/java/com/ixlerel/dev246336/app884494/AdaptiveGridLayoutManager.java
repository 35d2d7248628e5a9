package com.ixlerel.dev246336.app884494;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid whose column count follows the width: the fewest columns no wider than the maximum width,
 * as long as each stays at least the minimum width, and never fewer than the minimum columns.
 */
public class AdaptiveGridLayoutManager extends GridLayoutManager {

    private final float density;
    private final int minWidth;
    private final int maxWidth;
    private final int minColumns;
    private final boolean enabled;

    public AdaptiveGridLayoutManager(Context context, int minWidth, int maxWidth, int minColumns,
                                     float minSpacing, float maxSpacing, boolean enabled) {
        super(context, Math.max(1, minColumns));
        this.density = context.getResources().getDisplayMetrics().density;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.minColumns = minColumns;
        this.enabled = enabled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (enabled && width > 0 && minWidth > 0 && maxWidth >= minWidth) {
            int columns = (int) Math.ceil(width / (maxWidth * density));
            columns = Math.min(columns, Math.max(1, (int) (width / (minWidth * density))));
            setSpanCount(Math.max(Math.max(1, minColumns), columns));
        }
        super.onLayoutChildren(recycler, state);
    }
}
