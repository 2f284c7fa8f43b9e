/*
 * Once given its enclosing ScrollView, this container stops that ScrollView from taking over the
 * gesture for as long as a finger is down inside it.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * 放在 ScrollView 中的地图容器：手指按在地图上时不让 ScrollView 拦截滑动，地图可以拖动
 */
public class MapRelativelayout extends RelativeLayout {

    private ScrollView mScrollView;

    public MapRelativelayout(Context context) {
        super(context);
    }

    public MapRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without setScrollView, the layout handles touches like a plain RelativeLayout.
        if (mScrollView != null) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Lifting or cancelling the gesture lets the ScrollView intercept again; every
                // other action, from the down onward, keeps interception blocked.
                mScrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                mScrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The flag is set before the event goes on to the children, so the ScrollView's
        // interception check on the next move already sees it.
        return super.dispatchTouchEvent(ev);
    }
}
