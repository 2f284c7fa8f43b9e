/*
 * Turns taps on a TextView's right compound drawable into a callback. The view registers itself as
 * its own touch listener. On finger lift, it checks whether the touch landed in a strip at the
 * right edge covering the drawable.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.utils.UIHelper;

public class ClickTextView extends TextView implements View.OnTouchListener {
    private ClickRightDrawable mClickRightDrawable;

    public ClickTextView(Context context) {
        super(context);
        init();
    }

    public ClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ClickTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the lift is inspected, and only when a right drawable (index 2 of the compound
        // drawables) is set.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The strip starts dip2px(10) to the left of the right padding area. With width 300,
            // total right padding 40 and dip2px(10) of 30, any x between 230 and 300 counts.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight() - UIHelper.dip2px(10)) && (event.getX() < (getWidth()));
            if (touchable && mClickRightDrawable != null) {
                mClickRightDrawable.onClickRightDrawable();
                return true;
            }
        }
        // Returning false lets the TextView handle every other touch normally.
        return false;
    }

    public void setOnClickRightDrawable(ClickRightDrawable clickRightDrawable) {
        mClickRightDrawable = clickRightDrawable;
    }

    public interface ClickRightDrawable {
        void onClickRightDrawable();
    }
}
