/*
 * Stands in for com.nex3z.flowlayout.FlowLayout of FlowLayout (not served): a ViewGroup that lays
 * its children out left to right and starts a new row when the next one does not fit. Children
 * may carry any layout params (margins count when they are MarginLayoutParams). The space between
 * children and between rows is 0, or the app's attributes flChildSpacing and flRowSpacing when it
 * declares them.
 */
package com.nex3z.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    private int mChildSpacing;
    private int mRowSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only these two attributes are read, and each is taken as a plain pixel size. The
        // library's other attributes, such as flFlow, flMaxRows, flRtl, flGravity and the auto
        // value of flChildSpacing, have no effect in this stub.
        if (attrs != null) {
            mChildSpacing = readDimension(context, attrs, "flChildSpacing");
            mRowSpacing = readDimension(context, attrs, "flRowSpacing");
        }
    }

    private static int readDimension(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        int value = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int height = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int childWidth = child.getMeasuredWidth() + horizontalMargins(child);
            int childHeight = child.getMeasuredHeight() + verticalMargins(child);
            int needed = rowEmpty ? childWidth : rowWidth + mChildSpacing + childWidth;
            if (!rowEmpty && needed > maxRowWidth) {
                widest = Math.max(widest, rowWidth);
                height += rowHeight + mRowSpacing;
                rowWidth = childWidth;
                rowHeight = childHeight;
            } else {
                rowWidth = needed;
                rowHeight = Math.max(rowHeight, childHeight);
            }
            rowEmpty = false;
        }
        if (!rowEmpty) {
            widest = Math.max(widest, rowWidth);
            height += rowHeight;
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth() + horizontalMargins(child);
            int childHeight = child.getMeasuredHeight() + verticalMargins(child);
            // Rows always start at the left padding and children sit at the top of their row. The
            // library can instead align rows by flGravity, align children within a row by
            // flRowVerticalGravity, and lay out right to left; this stub does none of these.
            int left = rowEmpty ? x : x + mChildSpacing;
            if (!rowEmpty && left + childWidth > maxRight) {
                y += rowHeight + mRowSpacing;
                left = getPaddingLeft();
                rowHeight = 0;
            }
            int marginLeft = 0;
            int marginTop = 0;
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
                marginLeft = mlp.leftMargin;
                marginTop = mlp.topMargin;
            }
            child.layout(left + marginLeft, y + marginTop, left + marginLeft + child.getMeasuredWidth(),
                    y + marginTop + child.getMeasuredHeight());
            x = left + childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            rowEmpty = false;
        }
    }

    private static int horizontalMargins(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            return ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin;
        }
        return 0;
    }

    private static int verticalMargins(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            return ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin;
        }
        return 0;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
