/*
 * Scales each ViewPager page down and shifts it toward the center in proportion to how far the
 * page's center sits from the pager's visible center.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 按页面偏离中心的距离缩放并平移页面
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {
    private ViewPager viewPager;

    @Override
    public void transformPage(View page, float position) {
        if (viewPager == null) {
            // The parent is looked up once on the first call and cached; the cast requires the
            // page's parent to be a ViewPager.
            viewPager = (ViewPager) page.getParent();
        }
        float scaleRate = 0.2f;
        // Example: pager 1000px wide, page center 500px right of view center: offset 0.1, scale
        // 0.92, translateRate 0.11. A centered page gets 1.02, clamped to 1.
        float offset = scaleRate * (page.getLeft() - viewPager.getScrollX() + page.getMeasuredWidth() / 2 - viewPager.getMeasuredWidth() / 2) / viewPager.getMeasuredWidth();
        float scale = 1 - Math.abs(offset) + 0.02f;
        float translateRate = offset + offset / scaleRate * 0.02f;
        if (scale > 0) {
            if (scale > 1) {
                scale = 1;
            }
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(-page.getMeasuredWidth() / 2.0f * translateRate);
        }
    }

    private int dp2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
