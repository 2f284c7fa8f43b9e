/*
 * Builds solid-colored GradientDrawables in code, a new one per call, so a caller can change one
 * result without affecting any other.
 */
package com.eldatia.b2b.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成纯色圆角背景
 */
public class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * 四个角相同圆角（px）的纯色背景
     */
    public static GradientDrawable generateShape(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The int radius is applied as a float pixel radius to all four corners.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 分别指定圆角的纯色背景，radii 为 8 个值：左上、右上、右下、左下，每个角 x、y 各一个
     */
    public static GradientDrawable generateShape(int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Per-corner radii take the place of a single radius; the array holds an x and a y value
        // for each corner.
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /**
     * 固定大小（px）的纯色矩形，用作 LinearLayout 的分隔线
     */
    public static GradientDrawable generateShapeV2(int color, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // setSize sets the intrinsic size, which a LinearLayout divider uses for its thickness.
        drawable.setSize(width, height);
        return drawable;
    }
}
