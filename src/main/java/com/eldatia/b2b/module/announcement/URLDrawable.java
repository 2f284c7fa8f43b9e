package com.eldatia.b2b.module.announcement;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Placeholder drawable for an img tag of a rich-text notice: draws the picture set into it, or
 * nothing while there is none.
 */
public class URLDrawable extends BitmapDrawable {
    protected Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null) {
            // Bounds are copied only at set time, so the drawable must already have its bounds. A
            // null argument keeps the old bounds.
            setBounds(drawable.getBounds());
        }
    }
}
