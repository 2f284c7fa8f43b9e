/*
 * Stands in for com.bigkoo.convenientbanner.CBPageChangeListener of the app's ConvenientBanner
 * copy (not served): marks the dot of the selected page and passes the page events on. Dots use
 * the indicator ids ([0] normal, [1] selected) or, once set, the drawables ([0] selected,
 * [1] normal) that setPointColors builds.
 */
package com.bigkoo.convenientbanner;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class CBPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ArrayList<ImageView> pointViews;
    private final int[] page_indicatorId;
    private Drawable[] page_indicatorDrawable;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public CBPageChangeListener(ArrayList<ImageView> pointViews, int[] page_indicatorId) {
        this.pointViews = pointViews;
        this.page_indicatorId = page_indicatorId;
    }

    public void setPage_indicatorDrawable(Drawable[] page_indicatorDrawable) {
        this.page_indicatorDrawable = page_indicatorDrawable;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int index) {
        for (int i = 0; i < pointViews.size(); i++) {
            ImageView point = pointViews.get(i);
            if (page_indicatorDrawable != null) {
                point.setImageDrawable(page_indicatorDrawable[index == i ? 0 : 1]);
            } else {
                point.setImageResource(page_indicatorId[index == i ? 1 : 0]);
            }
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(index);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
