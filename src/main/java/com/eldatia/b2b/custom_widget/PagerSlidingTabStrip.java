package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.util.AttributeSet;

import com.torsanix.ui.CustomSlidingTabLayout;

/**
 * 订单等页面顶部的标签栏，标签平分宽度；选中文字颜色、指示线颜色和端点样式可设置
 */
public class PagerSlidingTabStrip extends CustomSlidingTabLayout {

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTabSpaceEqual(true);
    }
}
