/*
 * An ImageView the user can drag around the screen; when the finger lifts, it slides over 300 ms
 * to the nearest left or right screen edge. onTouchEvent tracks raw touch coordinates across DOWN,
 * MOVE and UP, moves the view with layout() and keeps it inside the screen bounds saved by init().
 * The touch is still passed to ImageView's handling, while the enabled flag decides whether it can
 * count as a click.
 */
package com.torsanix.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DragImageView extends ImageView {

    private Context mContext;
    int firstTop;
    int firstLeft;
    /**
     * Position at touch down, then after the latest move. The edge slide on release starts from it.
     */
    int lastTop;
    int lastLeft;
    private int firstX;
    private int firstY;
    int lastX;
    int lastY;
    private int screenWidth;
    private int screenHeight;


    public DragImageView(Context context) {
        super(context);
        init(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The screen size is read once at construction; the height is reduced by 50 px, and that
        // reduced value is the bottom limit for dragging.
        screenHeight = dm.heightPixels-50;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    private boolean isMove = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("====",event.getAction()+"");
        isMove = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                firstX = (int) event.getRawX();
                firstY = (int) event.getRawY();
                firstLeft = getLeft();
                firstTop = getTop();
                lastLeft = firstLeft;
                lastTop = firstTop;
                setEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // dx and dy are measured from the previous event, not from touch down, so each
                // move shifts the view by just the latest finger step.
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                int left = getLeft() + dx;
                int top = getTop() + dy;
                int right = getRight() + dx;
                int bottom = getBottom() + dy;
                // Each clamp moves both edges together so the width and height stay the same. For
                // example, left -10 with width 120 becomes left 0, right 120.
                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - getHeight();
                }
                layout(left, top, right, bottom);
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                lastLeft = getLeft();
                lastTop = getTop();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A move of less than 50 px on both axes leaves the view enabled so the ImageView
                // handling that follows can treat the touch as a click; a larger move disables it
                // so a drag doesn't count as a click.
                if (Math.abs(lastLeft - firstLeft) < 50 && Math.abs(lastTop - firstTop) < 50) {
                    setEnabled(true);
                } else {
                    setEnabled(false);
                }
                //吸附到最近的屏幕左右边缘
                int start = lastX < screenWidth / 2 ? 0 - lastLeft : screenWidth - lastLeft - getMeasuredWidth();
                // With a single value, the animator runs from 0 to that offset, and each frame
                // moves the view from lastLeft by the current value while keeping its top and
                // bottom.
                ValueAnimator animate = ValueAnimator.ofInt(start);
                animate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        int left = lastLeft + value;
                        int right = lastLeft + value + getMeasuredWidth();
                        layout(left, getTop(), right, getBottom());
                    }
                });
                animate.setDuration(300);
                animate.start();
                break;

        }
        return super.onTouchEvent(event);
    }

    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Multiplies by the density and adds 0.5 before truncating, so 10 at density 1.5 gives
        // 15.5, which becomes 15.
        return (int) (dpValue * scale + 0.5f);
    }
}
