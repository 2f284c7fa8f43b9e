/*
 * Each constant looks up one layout attribute again in the given Resources and applies the result
 * to a view. getResId turns the raw attribute text into a resource id, and an id of 0 makes every
 * constant do nothing.
 */
package com.eldatia.b2b.theme;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.eldatia.common.R;

/**
 * 换肤属性：布局加载时把引用了资源的属性按当前主题的 Resources 重新取值并设置
 * <p>
 * attrValue 是布局中属性的原始值，引用资源时形如 "@2131099700"；直接写死的颜色值不处理。
 */
public enum SkinAttrType {

    /**
     * android:background
     */
    BACKGROUD {
        @Override
        public void apply(View view, String attrValue, Resources res) {
            int id = getResId(attrValue);
            if (view == null || id == 0) {
                return;
            }
            try {
                // A color resource goes through setBackgroundColor; any other resource type is
                // loaded as a drawable.
                if ("color".equals(res.getResourceTypeName(id))) {
                    view.setBackgroundColor(res.getColor(id));
                } else {
                    view.setBackground(res.getDrawable(id));
                }
            } catch (Resources.NotFoundException e) {
                // A missing resource leaves the current background in place.
                e.printStackTrace();
            }
        }
    },

    /**
     * android:textColor
     */
    COLOR {
        @Override
        public void apply(View view, String attrValue, Resources res) {
            int id = getResId(attrValue);
            if (!(view instanceof TextView) || id == 0) {
                return;
            }
            try {
                // getColorStateList accepts both a plain color and a selector resource, so pressed
                // and disabled text states keep working.
                ColorStateList colors = res.getColorStateList(id);
                if (colors != null) {
                    ((TextView) view).setTextColor(colors);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    },

    /**
     * 文字颜色是主题色时，四周的图标也染成主题色
     */
    DRAWABLE {
        @Override
        public void apply(View view, String attrValue, Resources res) {
            int id = getResId(attrValue);
            // Tinting happens only when the text color is the primary color resource; any other
            // value returns.
            if (!(view instanceof TextView) || id != R.color.colorPrimary) {
                return;
            }
            int color = res.getColor(id);
            for (Drawable drawable : ((TextView) view).getCompoundDrawables()) {
                if (drawable != null) {
                    // mutate gives this view its own drawable state, so the tint doesn't reach
                    // other views that share the drawable. SRC_IN keeps each icon's shape and
                    // replaces its colors.
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                }
            }
        }
    };

    public abstract void apply(View view, String attrValue, Resources res);

    /**
     * "@123456" 形式的资源引用取出 id，其他形式返回 0
     */
    private static int getResId(String attrValue) {
        // A null value, "@" alone, or text without the prefix, such as a literal hex color, yields
        // 0.
        if (attrValue == null || !attrValue.startsWith("@") || attrValue.length() < 2) {
            return 0;
        }
        try {
            // A reference that isn't a number, such as "@abc", fails parsing and also yields 0.
            return Integer.parseInt(attrValue.substring(1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
