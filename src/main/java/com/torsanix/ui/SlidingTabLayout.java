/*
 * Wires the tab strip's creation hooks to optional settings. createTabView reads the layout id at
 * the moment a tab is built, so setCustomTabView affects only tabs created after the call.
 * getTitleView then finds the title by the stored id. Without a custom id each hook falls back to
 * the base class, and isStyleTitle reports whether that default path is in use.
 */
package com.torsanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Tab strip whose tabs can be built from a layout (setCustomTabView) and whose indicator colour
 * can change per tab (setSelectedIndicatorColors, used in turn).
 */
public class SlidingTabLayout extends CustomSlidingTabLayout {
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private int[] mIndicatorColors;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 用布局layoutResId作为标签，textViewId是其中显示标题的TextView，为0时布局本身就是TextView
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    /**
     * 指示线颜色，多个颜色时按标签依次循环使用
     */
    public void setSelectedIndicatorColors(int... colors) {
        mIndicatorColors = colors;
        invalidate();
    }

    @Override
    protected int getIndicatorColor(int position) {
        if (mIndicatorColors != null && mIndicatorColors.length > 0) {
            // Colours are used in turn by tab position, e.g. with two colours position 3 gets
            // index 3 % 2 = 1; a null or empty array keeps the base class colour.
            return mIndicatorColors[position % mIndicatorColors.length];
        }
        return super.getIndicatorColor(position);
    }

    @Override
    protected boolean isStyleTitle() {
        // True only while no custom tab layout id is set; calling setCustomTabView with a non-zero
        // layout switches this to false.
        return mTabViewLayoutId == 0;
    }

    @Override
    protected View createTabView(int position) {
        if (mTabViewLayoutId != 0) {
            // attachToRoot is false, so the inflated root gets layout params for mTabsContainer
            // but is not added to it here.
            return LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabsContainer, false);
        }
        return super.createTabView(position);
    }

    @Override
    protected TextView getTitleView(View tabView) {
        // The base title view is used when the id is 0, when nothing has that id, or when the
        // found view is not a TextView (instanceof is false for null).
        if (mTabViewTextViewId != 0) {
            View title = tabView.findViewById(mTabViewTextViewId);
            if (title instanceof TextView) {
                return (TextView) title;
            }
        }
        return super.getTitleView(tabView);
    }
}
