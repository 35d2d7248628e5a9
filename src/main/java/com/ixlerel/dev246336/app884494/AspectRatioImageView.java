/*
 * Measures an ImageView so its content box follows the drawable's aspect ratio on the axes enabled
 * by the adjust mask. Available space is the parent's measure size minus padding, optionally
 * capped by a fraction of a named ancestor's size. The chosen content size is then turned back
 * into exact measure specs for ImageView. When a needed intrinsic size is unknown, no axis is
 * adjusted or there is no drawable, measuring is left to ImageView unchanged.
 */
package com.ixlerel.dev246336.app884494;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView that sizes itself to the aspect ratio of its drawable,
 * optionally limited by the size of an ancestor view.
 */
public class AspectRatioImageView extends ImageView {
    private final boolean adjustWidth;
    private final boolean adjustHeight;
    /**
     * -1 when no limit view is set; the ancestor cap is then skipped.
     */
    private final int targetViewId;
    /**
     * Fractions of the limit view's size; both default to 1.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioImageView, defStyle, 0);
        // The adjust attribute is a bit mask: 0x01 enables width adjustment and 0x02 height
        // adjustment, so 3 enables both.
        adjustWidth = (styledAttrs.getInt(R.styleable.AspectRatioImageView_aspectAdjust, 0) & 0x01) == 0x01;
        adjustHeight = (styledAttrs.getInt(R.styleable.AspectRatioImageView_aspectAdjust, 0) & 0x02) == 0x02;
        targetViewId = styledAttrs.getResourceId(R.styleable.AspectRatioImageView_aspectLimitView, -1);
        widthRatio = styledAttrs.getFloat(R.styleable.AspectRatioImageView_aspectWidthRatio, 1F);
        heightRatio = styledAttrs.getFloat(R.styleable.AspectRatioImageView_aspectHeightRatio, 1F);
        styledAttrs.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are read whatever the spec mode, so an UNSPECIFIED spec contributes its raw size.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int w, h;
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        double wi = widthSize - paddingWidth;
        double hi = heightSize - paddingHeight;

        // With both ratios at 1 the ancestor is not searched even when an id is set.
        if (targetViewId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
            ViewParent parentView = getParent();
            // Walks up through View ancestors only, stopping at the first id match or at a parent
            // that is not a View.
            while (parentView instanceof View) {
                View anchorView = (View) parentView;
                if (anchorView.getId() == targetViewId) {
                    ViewGroup.LayoutParams lp = anchorView.getLayoutParams();
                    if (lp != null) {
                        // An explicit positive layout size wins; MATCH_PARENT and WRAP_CONTENT are
                        // negative constants, so the measured size is used instead. Example: a
                        // 1000 px anchor, width ratio 0.5 and 20 px padding give 480, which caps a
                        // wi of 700 to 480.
                        double wa = lp.width > 0 ? lp.width : anchorView.getMeasuredWidth();
                        double ha = lp.height > 0 ? lp.height : anchorView.getMeasuredHeight();
                        wa = wa * widthRatio - paddingWidth;
                        ha = ha * heightRatio - paddingHeight;
                        if (wa > 0 && wi > wa) {
                            wi = wa;
                        }
                        if (ha > 0 && hi > ha) {
                            hi = ha;
                        }
                    }
                    break;
                }
                parentView = anchorView.getParent();
            }
        }

        final Drawable d = getDrawable();
        if (d != null) {
            int dw, dh;
            if (adjustWidth && adjustHeight) {
                double dwi = d.getIntrinsicWidth();
                double dhi = d.getIntrinsicHeight();
                if (dwi > 0 && dhi > 0) {
                    // Scales by the smaller factor so the drawable fits both axes. Example: a
                    // 200x100 drawable in 400x300 gives factors 2 and 3, so mult is 2 and the
                    // content becomes 400x200; adding 0.5 before the int cast rounds to nearest.
                    double mult = Math.min(Math.abs(wi / dwi), Math.abs(hi / dhi));
                    dw = (int) ((dwi * mult) + 0.5);
                    dh = (int) ((dhi * mult) + 0.5);
                    w = MeasureSpec.makeMeasureSpec(dw + paddingWidth, MeasureSpec.EXACTLY);
                    h = MeasureSpec.makeMeasureSpec(dh + paddingHeight, MeasureSpec.EXACTLY);
                } else {
                    // A drawable with no intrinsic size, such as a plain color, reports -1, so no
                    // ratio can be taken.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
            } else if (adjustWidth) {
                double dwi = d.getIntrinsicWidth();
                if (dwi > 0) {
                    double dhi = d.getIntrinsicHeight();
                    // Width is kept from the parent spec and height follows the ratio: wi 300 with
                    // a 200x100 drawable gives dh 150.
                    dh = (int) ((wi * dhi / dwi) + 0.5);
                    w = widthMeasureSpec;
                    h = MeasureSpec.makeMeasureSpec(dh + paddingHeight, MeasureSpec.EXACTLY);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
            } else if (adjustHeight) {
                double dhi = d.getIntrinsicHeight();
                if (dhi > 0) {
                    double dwi = d.getIntrinsicWidth();
                    // Mirror of the width case: hi 150 with a 200x100 drawable gives dw 300, while
                    // the height spec passes through.
                    dw = (int) ((hi * dwi / dhi) + 0.5);
                    h = heightMeasureSpec;
                    w = MeasureSpec.makeMeasureSpec(dw + paddingWidth, MeasureSpec.EXACTLY);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        super.onMeasure(w, h);
    }
}
