package com.ixlerel.dev246336.app884494;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The theme's divider between the rows of a grid.
 */
public class GridDividerDecoration extends DividerItemDecoration {

    public GridDividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
