/*
 * Wraps an existing Resources (same assets, display metrics and configuration) and swaps the app's
 * primary color for a runtime-configurable one as colors, color state lists and drawables are
 * loaded. A request for R.color.colorPrimary itself returns mNeedColor directly. Other color state
 * lists are rebuilt when their first color equals the packaged primary color. GradientDrawables
 * get matching stroke and fill paints recolored, and gradients made only of the old two-color pair
 * are remapped to mStartColor/mEndColor. getRealColor reads the packaged value through super, so
 * every comparison is against the unreplaced color, and the setters affect only later lookups.
 */
package com.eldatia.b2b.theme;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import com.eldatia.common.R;
import com.torsanix.utils.ext.ListUtils;

/**
 * @des 动静态资源替换主题色
 */
public class MyResources extends Resources {

    private int mStartColor; //动态配置主题色起始颜色
    private int mEndColor;//动态配置主题色结束颜色
    private int mNeedColor; //动态配置主题色（纯色，能统一的都配置为这个）

    /**
     * Gradient stops are compared to these two for exact ARGB equality; only matching stops are
     * remapped in getDrawable.
     */
    private int mOldStartColor = 0xFFFF8C3B;//旧的掌掌渐变红色起始颜色
    private int mOldEndColor = 0xFFFE543B;//旧的掌掌渐变红色结束颜色

    /**
     * Start and end begin equal to the old pair, so gradient remapping leaves colors unchanged
     * until setStartColor/setEndColor are called.
     */
    public MyResources(Resources origin) {
        super(origin.getAssets(), origin.getDisplayMetrics(), origin.getConfiguration());

        this.mNeedColor = 0xFFF88210;
        this.mStartColor = 0xFFFF8C3B;
        this.mEndColor = 0xFFFE543B;
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        // Only the primary color id is replaced; every other id falls through to the packaged
        // value.
        if (id == R.color.colorPrimary) {
            return mNeedColor;
        }
        return super.getColor(id, theme);
    }

    @Override
    public int getColor(int id) throws NotFoundException {
        if (id == R.color.colorPrimary) {
            return mNeedColor;
        }
        return super.getColor(id);
    }

    @Override
    public ColorStateList getColorStateList(int id, Theme theme) throws NotFoundException {
        // The primary id becomes a single-color list; any other list is rebuilt only when its
        // first color equals the packaged primary color.
        if (id == R.color.colorPrimary) {
            return createColorStateList(mNeedColor);
        }
        ColorStateList colorStateList = super.getColorStateList(id, theme);
        // mColors is read by reflection; when it comes back null or empty, the packaged list is
        // returned unchanged.
        int mColors[] = (int[]) ReflectUtil.getFieldNoException(ColorStateList.class, colorStateList, "mColors");
        if (mColors == null || mColors.length <= 0) {
            return super.getColorStateList(id, theme);
        }
        // getRealColor bypasses the override, so this compares against the packaged primary color,
        // not mNeedColor.
        if (mColors[0] == getRealColor(R.color.colorPrimary)) {
            return createColorStateListSelector(mNeedColor, mColors);
        }
        return super.getColorStateList(id, theme);
    }

    @Override
    public ColorStateList getColorStateList(int id) throws NotFoundException {
        // Same substitution as the Theme overload, resolved without a Theme.
        if (id == R.color.colorPrimary) {
            return createColorStateList(mNeedColor);
        }
        ColorStateList colorStateList = super.getColorStateList(id);
        int mColors[] = (int[]) ReflectUtil.getFieldNoException(ColorStateList.class, colorStateList, "mColors");
        if (mColors == null || mColors.length <= 0) {
            return super.getColorStateList(id);
        }
        if (mColors[0] == getRealColor(R.color.colorPrimary)) {
            return createColorStateListSelector(mNeedColor, mColors);
        }
        return super.getColorStateList(id);
    }

    /**
     * Goes to super so the colorPrimary override above is skipped; on API 23 and later the Theme
     * overload is used with a null theme.
     */
    public int getRealColor(int id) throws NotFoundException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.getColor(id, null);
        } else {
            return super.getColor(id);
        }
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        if (id == R.color.colorPrimary) {
            return new ColorDrawable(mNeedColor);
        }
        // Only GradientDrawables are inspected; any other drawable type is returned as loaded.
        Drawable drawable = super.getDrawable(id, theme);
        if (drawable instanceof GradientDrawable) {
            int realColor = getRealColor(R.color.colorPrimary);
            // Each paint is recolored only when its current color exactly equals the packaged
            // primary; a null result from reflection skips that paint.
            Paint mStrokePaint = (Paint) ReflectUtil.getFieldNoException(GradientDrawable.class, drawable, "mStrokePaint");
            Paint mFillPaint = (Paint) ReflectUtil.getFieldNoException(GradientDrawable.class, drawable, "mFillPaint");
            int[] colors;
            // getColors is public from API 24 (N); earlier levels call it reflectively, and a null
            // result skips the gradient step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                colors = ((GradientDrawable) drawable).getColors();
            } else {
                colors = (int[]) ReflectUtil.invokeNoException(GradientDrawable.class, drawable, "getColors", null);
            }
            if (mStrokePaint != null && mStrokePaint.getColor() == realColor) {
                mStrokePaint.setColor(mNeedColor);
            }
            if (mFillPaint != null && mFillPaint.getColor() == realColor) {
                mFillPaint.setColor(mNeedColor);
            }
            // 只有全部颜色都是旧主题色时才刷新
            boolean needRefresh = false;
            // Example: {oldStart, oldEnd} becomes {mStartColor, mEndColor} and is set back.
            // {oldStart, X}, with X matching neither old color, has index 0 rewritten in the
            // array, but index 1 clears the flag and breaks, so setColors is not called.
            if (!ListUtils.isEmpty(colors)) {//渐变色
                for (int i = 0; i < colors.length; i++) {
                    if (colors[i] == mOldStartColor) {
                        needRefresh = true;
                        colors[i] = mStartColor;
                    } else if (colors[i] == mOldEndColor) {
                        needRefresh = true;
                        colors[i] = mEndColor;
                    } else {
                        needRefresh = false;
                        break;
                    }
                }
                if (needRefresh) {
                    ((GradientDrawable) drawable).setColors(colors);
                }
            }
        }
        return drawable;
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        // Same recoloring as getDrawable(int, Theme), resolved without a Theme.
        if (id == R.color.colorPrimary) {
            return new ColorDrawable(mNeedColor);
        }

        Drawable drawable = super.getDrawable(id);
        if (drawable instanceof GradientDrawable) {
            Paint mStrokePaint = (Paint) ReflectUtil.getFieldNoException(GradientDrawable.class, drawable, "mStrokePaint");
            Paint mFillPaint = (Paint) ReflectUtil.getFieldNoException(GradientDrawable.class, drawable, "mFillPaint");
            int[] colors;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                colors = ((GradientDrawable) drawable).getColors();
            } else {
                colors = (int[]) ReflectUtil.invokeNoException(GradientDrawable.class, drawable, "getColors", null);
            }
            int realColor = getRealColor(R.color.colorPrimary);

            if (mStrokePaint != null && mStrokePaint.getColor() == realColor) {
                mStrokePaint.setColor(mNeedColor);
            }
            if (mFillPaint != null && mFillPaint.getColor() == realColor) {
                mFillPaint.setColor(mNeedColor);
            }

            // 只有全部颜色都是旧主题色时才刷新
            boolean needInit = false;
            if (!ListUtils.isEmpty(colors)) {//渐变色
                for (int i = 0; i < colors.length; i++) {
                    if (colors[i] == mOldStartColor) {
                        needInit = true;
                        colors[i] = mStartColor;
                    } else if (colors[i] == mOldEndColor) {
                        needInit = true;
                        colors[i] = mEndColor;
                    } else {
                        needInit = false;
                        break;
                    }
                }
                if (needInit) {
                    ((GradientDrawable) drawable).setColors(colors);
                }
            }
        }
        return drawable;
    }

    /**
     * A single empty state set matches every state, so normalColor is used whatever state the view
     * is in.
     */
    private ColorStateList createColorStateList(int normalColor) {
        int[] colors = new int[]{normalColor};
        int[][] states = new int[1][];
        states[0] = new int[0];
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * With two or more source colors, the result is selectorColor when selected and a fixed color
     * otherwise; the source's other colors are dropped. One color, or null, gives a single-color
     * list. The empty state set must stay last because ColorStateList takes the first matching
     * entry.
     */
    private ColorStateList createColorStateListSelector(int selectorColor, int[] colors) {
        if (colors != null && colors.length > 1) {
            int[] newColors = new int[]{selectorColor, 0xFF333333};
            int[][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_selected};
            states[1] = new int[]{};
            ColorStateList colorStateList = new ColorStateList(states, newColors);
            return colorStateList;
        } else {
            return createColorStateList(selectorColor);
        }
    }

    public int getNeedColor() {
        return mNeedColor;
    }

    public void setNeedColor(int mNeedColor) {
        this.mNeedColor = mNeedColor;
    }

    public int getStartColor() {
        return mStartColor;
    }

    public void setStartColor(int mStartColor) {
        this.mStartColor = mStartColor;
    }

    public int getEndColor() {
        return mEndColor;
    }

    public void setEndColor(int mEndColor) {
        this.mEndColor = mEndColor;
    }
}
