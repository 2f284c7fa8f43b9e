/*
 * Wiring happens once in onFinishInflate: the first child gets this view as its click listener,
 * and every later child is hidden and given its own listener. Opening and closing both go through
 * toggleMenu, which flips mIsOpen, sets item visibility, rotates the main button and asks for a
 * new layout. onMeasure reserves a square big enough for the arc, and onLayout pins the main
 * button to the bottom right and places the visible items around its centre.
 */
package com.torsanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Floating menu in the lower right corner. The first child is the main button; a click on it
 * opens or closes the menu. The other children are the menu items, laid out on a quarter circle
 * around the main button and shown only while the menu is open. A click on an item closes the
 * menu and reports the item's position (0 for the second child).
 */
public class ArcMenu extends ViewGroup implements View.OnClickListener {
    /**
     * 菜单项到主按钮的距离，单位dp
     */
    private static final int DEF_RADIUS = 100;
    /**
     * Gap in dp kept between the main button and the right and bottom edges; it is counted twice
     * in the measured size.
     */
    private static final int DEF_MARGIN = 16;

    private int mRadius;
    private int mMargin;
    private boolean mIsOpen = false;
    private View mMainButton;
    private OnMenuItemClickListener mMenuItemClickListener;

    public interface OnMenuItemClickListener {
        void onClick(View view, int pos);
    }

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        // Converted to px once, truncated by the int cast; at density 1.5 the radius becomes 150
        // px and the margin 24 px.
        mRadius = (int) (DEF_RADIUS * density);
        mMargin = (int) (DEF_MARGIN * density);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mMenuItemClickListener = listener;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupChildren();
    }

    /**
     * Children added after inflation get no listeners, since this runs only from onFinishInflate.
     */
    private void setupChildren() {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        mMainButton = getChildAt(0);
        mMainButton.setOnClickListener(this);
        for (int i = 1; i < count; i++) {
            final View child = getChildAt(i);
            final int pos = i - 1;
            child.setVisibility(mIsOpen ? VISIBLE : GONE);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item is only visible while the menu is open, so this toggle closes the
                    // menu before the listener runs.
                    toggleMenu();
                    if (mMenuItemClickListener != null) {
                        mMenuItemClickListener.onClick(child, pos);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        toggleMenu();
    }

    /**
     * 打开或关闭菜单
     */
    public void toggleMenu() {
        mIsOpen = !mIsOpen;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(mIsOpen ? VISIBLE : GONE);
        }
        if (mMainButton != null) {
            mMainButton.setRotation(mIsOpen ? 45f : 0f);
        }
        // Needed because onLayout skips GONE items; newly shown items have no position until the
        // next layout pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int maxChild = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Hidden items are measured too, so the size stays the same whether the menu is open
            // or closed.
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // For example radius 200, largest child side 112 and margin 32 give a 376 px square, which
        // resolveSize then fits to the parent's spec.
        int size = mRadius + maxChild + mMargin * 2;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int width = r - l;
        int height = b - t;
        View main = getChildAt(0);
        int mainW = main.getMeasuredWidth();
        int mainH = main.getMeasuredHeight();
        int mainLeft = width - mMargin - mainW;
        int mainTop = height - mMargin - mainH;
        main.layout(mainLeft, mainTop, mainLeft + mainW, mainTop + mainH);
        int centerX = mainLeft + mainW / 2;
        int centerY = mainTop + mainH / 2;

        int items = count - 1;
        for (int i = 0; i < items; i++) {
            View child = getChildAt(i + 1);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // 从正上方到正左方均匀排列
            double angle = items == 1 ? Math.PI / 4 : Math.PI / 2 / (items - 1) * i;
            int cx = (int) (centerX - mRadius * Math.sin(angle));
            int cy = (int) (centerY - mRadius * Math.cos(angle));
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            child.layout(cx - cw / 2, cy - ch / 2, cx - cw / 2 + cw, cy - ch / 2 + ch);
        }
    }
}
