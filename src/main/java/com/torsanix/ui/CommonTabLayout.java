/*
 * Only turns on equal tab widths at construction; tab building, selection and indicator drawing
 * all come from the parent class, and calling setTabSpaceEqual(false) later undoes it.
 */
package com.torsanix.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 平分宽度的标签栏，标签文字来自ViewPager的页标题
 */
public class CommonTabLayout extends CustomSlidingTabLayout {

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTabSpaceEqual(true);
    }
}
