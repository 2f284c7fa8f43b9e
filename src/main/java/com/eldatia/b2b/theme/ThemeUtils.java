/*
 * Applies themed backgrounds and icons to views from color strings or image URLs. The URL helpers
 * load a bitmap through FrescoUtils and apply it in the download callback, so the view changes
 * after the call returns; an empty URL only logs. The color helpers all route into the private
 * setGradientBg. It builds a StateListDrawable with a two-color gradient for the enabled state and
 * a solid fill for the disabled state. Unparseable color strings fall back to a fixed color or
 * leave the view unchanged, depending on which color failed.
 */
package com.eldatia.b2b.theme;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.common.R;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class ThemeUtils {
    public static String url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000"
            + "&sec=1534856772301&di=f173479e6c5ad402583d9411be4c2ed3"
            + "&imgtype=0&src=http%3A%2F%2Fpic.58pic"
            + ".com%2F58pic%2F14%2F85%2F64%2F55Y58PIC9XW_1024.jpg";

    /**
     * Enabled shows the downloaded bitmap; disabled shows unableColor, or a fixed fallback when
     * that string cannot be parsed. The StateListDrawable is created now but filled and set only
     * inside the callback.
     */
    public static void setTextBg(final TextView mTv, final String unableColor, String url) {
        if (TextUtils.isEmpty(url)) {
            Log.e("theme", "没有配置图片链接");
            return;
        }
        final StateListDrawable stateListDrawable = new StateListDrawable();
        FrescoUtils.setDataSubscriber(mTv.getContext(), Uri.parse(url), new FrescoUtils.Callback() {
            @Override
            public void downloadComplete(Bitmap bitmap) {
                GradientDrawable unable = new GradientDrawable();
                try {
                    unable.setColor(Color.parseColor(unableColor));
                } catch (Exception e) {
                    unable.setColor(Color.parseColor("#999999"));
                }
                stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, unable);
                BitmapDrawable bd = new BitmapDrawable(mTv.getContext().getResources(), bitmap);
                stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, bd);
                mTv.setBackground(stateListDrawable);
            }
        });
    }

    public static void setBackground(final View mView, String url) {
        if (TextUtils.isEmpty(url)) {
            Log.e("theme", "没有配置图片链接");
            return;
        }
        Uri mUri = Uri.parse(url);
        FrescoUtils.setDataSubscriber(mView.getContext(), mUri, new FrescoUtils.Callback() {
            @Override
            public void downloadComplete(Bitmap bitmap) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                mView.setBackground(drawable);
            }
        });
    }

    public static void setDrawableTop(TextView mView, String url) {
        if (TextUtils.isEmpty(url)) {
            Log.e("theme", "没有配置图片链接");
            return;
        }
        Uri mUri = Uri.parse(url);
        FrescoUtils.setDataSubscriber(mView.getContext(), mUri, new FrescoUtils.Callback() {
            @Override
            public void downloadComplete(Bitmap bitmap) {
                BitmapDrawable mBd = new BitmapDrawable(mView.getContext().getResources(), bitmap);
                // Left, right and bottom are passed as null, so any existing compound drawables on
                // those sides are removed.
                mView.setCompoundDrawablesWithIntrinsicBounds(null, mBd, null, null);
            }
        });
    }

    /**
     * The one color serves as start, end and disabled color, giving a flat fill that looks the
     * same when disabled, with square corners.
     */
    public static void setBackgroundColor(View mView, String color) {
        setGradientBg(mView, color, color, color, 0, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    /**
     * The disabled state reuses startColor as a solid fill.
     */
    public static void setBackgroundColor(View mView, String startColor, String endColor) {
        setGradientBg(mView, startColor, endColor, startColor, 0,
                GradientDrawable.Orientation.LEFT_RIGHT);
    }

    /**
     * Only the first two entries are used; a single entry is repeated to make a flat gradient, and
     * an empty list leaves the view untouched. Example: [a] gives a→a, and [a, b, c] gives a→b.
     */
    public static void setGradientBg(View mView, List<String> mColors, String unableColor,
            int corners) {
        if (ListUtils.isEmpty(mColors)) {
            return;
        }
        String mStartColor, mEndColor;
        if (mColors.size() >= 2) {
            mStartColor = mColors.get(0);
            mEndColor = mColors.get(1);
            setGradientBg(mView, mStartColor, mEndColor, unableColor, corners, GradientDrawable.Orientation.LEFT_RIGHT);
            return;
        }
        mStartColor = mColors.get(0);
        mEndColor = mColors.get(0);
        setGradientBg(mView, mStartColor, mEndColor, unableColor, corners, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    /**
     * Same as the overload above, but with a caller-chosen gradient direction instead of left to
     * right.
     */
    public static void setGradientBg(View mView, List<String> mColors, String unableColor,
            int corners, GradientDrawable.Orientation orientation) {
        if (ListUtils.isEmpty(mColors)) {
            return;
        }
        String mStartColor, mEndColor;
        if (mColors.size() >= 2) {
            mStartColor = mColors.get(0);
            mEndColor = mColors.get(1);
            setGradientBg(mView, mStartColor, mEndColor, unableColor, corners, orientation);
            return;
        }
        mStartColor = mColors.get(0);
        mEndColor = mColors.get(0);
        setGradientBg(mView, mStartColor, mEndColor, unableColor, corners, orientation);
    }

    private static void setGradientBg(View mView, String startColor, String endColor,
            String unableColor, int corners, GradientDrawable.Orientation orientation) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable enable = new GradientDrawable();
        enable.setOrientation(orientation);
        // corners is in dp and converted to pixels for the radius; 0 gives square corners.
        float radio = UIHelper.dip2px(corners);
        enable.setCornerRadius(radio);
        int colors[] = new int[2];//分别为开始颜色，结束颜色
        // If either gradient color fails to parse, the method returns before setBackground, so the
        // view keeps its previous background.
        try {
            colors[0] = Color.parseColor(startColor);
            colors[1] = Color.parseColor(endColor);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("theme", "logoutBtn", e.getCause());
            return;
        }
        enable.setColors(colors);//添加颜色组
        GradientDrawable unable = new GradientDrawable();
        // A bad disabled color only switches to a fixed fallback; it does not abort like a bad
        // gradient color.
        try {
            unable.setColor(Color.parseColor(unableColor));
        } catch (Exception e) {
            unable.setColor(Color.parseColor("#999999"));
        }
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, unable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, enable);
        mView.setBackground(stateListDrawable);
    }

    /**
     * Draws a 15dp oval in dotColor. If parsing fails, it uses R.color.colorPrimary from the
     * view's Resources, which goes through MyResources' override when that is the Resources in
     * use.
     */
    public static void setCircleViewBg(TextView tv, String dotColor) {
        GradientDrawable gdv = new GradientDrawable();
        gdv.setShape(GradientDrawable.OVAL);
        gdv.setSize(UIHelper.dip2px(15.0F), UIHelper.dip2px(15.0F));
        try {
            gdv.setColor(Color.parseColor(dotColor));
        } catch (Exception e) {
            gdv.setColor(tv.getResources().getColor(R.color.colorPrimary));
        }
        tv.setBackground(gdv);
    }
}
