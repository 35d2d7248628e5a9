package com.ixlerel.dev246336.app884494;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager of photos.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * The page's view in use, dropped when another page is selected.
     */
    View currentView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectItem(int position, boolean smoothScroll) {
        setCurrentItem(position, smoothScroll);
    }
}
