/*
 * Draws a horizontal, centered row of dot images. setDotSize builds the dots and updatePosition
 * repaints them. The two drawable setters must be called before setDotSize, because the dots take
 * the normal drawable only when they are built. updatePosition reads both drawables on every call.
 */
package com.selladex.assemble.customviews.viewpager.bannerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selladex.assemble.utils.ViewUtil;

/**
 * A row of page dots: one dot a page, the current page's dot drawn selected.
 */
public class PageDotView extends LinearLayout {

    private int mNormalDotRes;
    private int mSelectedDotRes;

    public PageDotView(Context context) {
        this(context, null);
    }

    public PageDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setNormalDotDrawableRes(int resId) {
        mNormalDotRes = resId;
    }

    public void setSelectedDotDrawableRes(int resId) {
        mSelectedDotRes = resId;
    }

    /**
     * Shows count dots, all unselected.
     */
    public void setDotSize(int count) {
        // Clears the old dots first, so calling again with a new count replaces them rather than
        // adding more.
        removeAllViews();
        // 4 dp on each side, so neighbouring dots sit 8 dp apart.
        int margin = ViewUtil.dip2px(getContext(), 4);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dot.setImageResource(mNormalDotRes);
            addView(dot, params);
        }
    }

    /**
     * A position outside 0 to count − 1 leaves every dot unselected.
     */
    public void updatePosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? mSelectedDotRes : mNormalDotRes);
        }
    }
}
