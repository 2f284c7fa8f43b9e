/*
 * Shows an image loaded from a URL as an inline span in a TextView, centered vertically in its
 * line. The constructor installs a rounded placeholder 14dp high and contentWidth dp wide, or 30dp
 * wide when the width is not positive, then starts a Fresco fetch. When a bitmap arrives on the UI
 * thread, getDrawable switches to it and the TextView, held by a SoftReference, is invalidated so
 * that getSize and draw pick it up.
 */
package com.eldatia.b2b.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.SoftReference;

public class UrlMiddleImageSpan extends ImageSpan {

    private Drawable mDrawable;
    private SoftReference<TextView> mTv;
    private String mUrl;

    public UrlMiddleImageSpan(final TextView textView, final int contentWidth, final String url) {
        super(getDefaultDrawable(contentWidth));
        mTv = new SoftReference<>(textView);
        mUrl = url;
        setImageUri(url);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Rect rect = drawable.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                // Same line-extent rule as the background span. A 14dp drawable of 42px with a
                // font height of 48 gives centerY 12, so ascent becomes -33 and descent 9.
                int centerY = fontHeight / 4;
                int top = drHeight / 2 - centerY;
                int bottom = drHeight / 2 + centerY;
                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            // The width reported to layout is the current drawable's right edge, so it changes
            // once the bitmap replaces the placeholder.
            return rect.right;
        }
        return 0;
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable != null) {
            return mDrawable;
        }
        return super.getDrawable();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // 垂直居中于行内
        int transY = ((((bottom - top) - (b.getBounds().bottom)) / 2) + top);
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private void setImageUri(final String imgeUri) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgeUri))
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // Null or recycled bitmaps are ignored, and failures do nothing, so the
                // placeholder stays.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                Bitmap bmp = com.eldatia.b2b.Utils.fromFresco(bitmap);
                if (mTv.get() != null) {
                    mDrawable = new BitmapDrawable(mTv.get().getResources(), bmp);
                } else {
                    mDrawable = new BitmapDrawable(bmp);
                }
                // A BitmapDrawable built with resources reports an intrinsic width scaled to the
                // screen density. Half of that width is then converted as dp: 120 at density 3
                // gives 60dp, which is 180px.
                int width=UIHelper.dip2px(mDrawable.getIntrinsicWidth()/2);
                Log.e("UrlMiddleImageSpan","width="+width);
                // The height is fixed at 14dp whatever the bitmap's height.
                int height = UIHelper.dip2px(14);
                mDrawable.setBounds(0, 0,width, height);
                // If the TextView is still reachable, invalidating it relays out and redraws the
                // span with the new bounds.
                if (mTv.get() != null) mTv.get().invalidate();
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public static Drawable getDefaultDrawable(int contentWidth){
        // The values are x/y radius pairs for the four corners, giving 8-pixel rounded corners.
        float[] outerR = new float[]{8, 8, 8, 8, 8, 8, 8, 8};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
        shapeDrawable.getPaint().setColor(0xfff3f3f3);
        shapeDrawable.setIntrinsicHeight(UIHelper.dip2px(14));

        // A non-positive contentWidth falls back to 30dp. The same width goes into both the
        // intrinsic size and the bounds, because getSize reads the bounds.
        shapeDrawable.setIntrinsicWidth(contentWidth > 0 ? UIHelper.dip2px(contentWidth) : UIHelper.dip2px(30));
        shapeDrawable.setBounds(0, 0,contentWidth > 0 ? UIHelper.dip2px(contentWidth) : UIHelper.dip2px(30),UIHelper.dip2px(14));
        return shapeDrawable;
    }
}
