/*
 * Sets a drawable background on a view while keeping the view's own padding. The first call saves
 * the original padding in the view's tag. Each later call adds the new drawable's padding to that
 * saved value rather than to the current padding.
 */
package com.eldatia.b2b.utils;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 *恢复9宫图片的实用类
 */
public class View9Util {
    /**
     * 恢复9宫图片的实用方法
     * @param view
     * @param drawableID
     */
    public static void setBackgroundAndKeepPadding(View view, int drawableID) {
        // 设置9宫图背景会覆盖view原有的padding，这里把原padding与背景padding相加后重新设置
        Drawable drawable = view.getContext().getResources().getDrawable(drawableID);
        Rect padding = new Rect();
        drawable.getPadding(padding);
        Rect before;
        // Because the saved value is reused, padding does not pile up. With an original left
        // padding of 10, a drawable adding 6 gives 16, and a later call with a drawable adding 4
        // gives 14, not 20.
        if (view.getTag() == null) {
            before = new Rect(view.getPaddingLeft(), view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
            // record the view's origin internal padding
            // 设置tag防止覆写
            view.setTag(before);
        } else {
            before = (Rect) view.getTag();
        }
        int top = before.top + padding.top;
        int left = before.left + padding.left;
        int right = before.right + padding.right;
        int bottom = before.bottom + padding.bottom;
        view.setBackgroundDrawable(drawable);
        view.setPadding(left, top, right, bottom);
    }
}
