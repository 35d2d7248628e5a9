package com.ixlerel.dev246336.app884494;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The theme's divider between the rows of a grid.
 */
public class DividerItemDecoration2 extends DividerItemDecoration {

    public DividerItemDecoration2(Context context) {
        super(context, VERTICAL);
    }
}
