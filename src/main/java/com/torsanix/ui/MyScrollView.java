package com.torsanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView used as the refreshable view of PullToRefreshMyScrollView; the over-scroll glow is
 * off because the pull-to-refresh header takes that gesture.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set after super() so it overrides any overScrollMode given in the layout XML, which the
        // super constructor has already applied.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
