/*
 * Stands in for com.bigkoo.convenientbanner.RightCustPagerTransformer of the app's ConvenientBanner
 * copy (not served): for a pager whose pages leave a strip of padding on the right, the next page
 * peeks into that strip, scaled down towards its left edge; pages on the left shrink towards
 * their right edge.
 */
package com.bigkoo.convenientbanner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RightCustPagerTransformer implements ViewPager.PageTransformer {
    private static final float SCALE_RATE = 0.15f;
    private final int padding;
    private ViewPager viewPager;

    public RightCustPagerTransformer(int padding) {
        this.padding = padding;
    }

    @Override
    public void transformPage(View page, float position) {
        if (viewPager == null) {
            viewPager = (ViewPager) page.getParent();
        }
        int pageWidth = viewPager.getMeasuredWidth() - padding;
        if (pageWidth <= 0) {
            return;
        }
        // How many pages this one is away from the current one, measured from the left edges.
        float offset = (page.getLeft() - viewPager.getScrollX() - viewPager.getPaddingLeft())
                / (float) (pageWidth + viewPager.getPageMargin());
        float scale = Math.max(1 - SCALE_RATE, 1 - SCALE_RATE * Math.abs(offset));
        page.setPivotY(page.getMeasuredHeight() / 2f);
        page.setPivotX(offset >= 0 ? 0 : page.getMeasuredWidth());
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
