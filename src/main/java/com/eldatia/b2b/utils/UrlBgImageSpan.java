/*
 * Draws the span's own text on a rounded background chip inside a TextView, and swaps the chip's
 * background for a bitmap loaded from a URL. The constructor measures the text at the TextView's
 * size, builds a placeholder of that width plus 5dp, copies the TextView's size and default color,
 * and starts a Fresco fetch at once. When a bitmap arrives on the UI thread, mDrawable is set and
 * getDrawable returns it instead of the placeholder, so getSize and draw use it after the TextView
 * is invalidated. The TextView is held through a SoftReference.
 */
package com.eldatia.b2b.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.text.style.ImageSpan;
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

public class UrlBgImageSpan extends ImageSpan {

    private Drawable mDrawable;
    /**
     * These defaults are overwritten in the constructor from the TextView; draw applies them to
     * the text paint.
     */
    private int textSize = 20;
    private int color = Color.GRAY;
    /**
     * Text width plus 5dp, the same width the placeholder gets, so the loaded bitmap fills the
     * same slot.
     */
    final int mContentWidth;
    private SoftReference<TextView> mTv;
    public UrlBgImageSpan(final TextView textView, final String content, final String url) {
        super(getDefaultDrawable(content,textView.getTextSize()));
        mContentWidth=getTextWidth(content,textView.getTextSize());
        mTv = new SoftReference<>(textView);
        textSize = (int)textView.getTextSize();
        color = textView.getTextColors().getDefaultColor();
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
                // Reserves a line extent around half the drawable height. With a drawable 39 high
                // and a font height of 40, centerY is 10, so ascent becomes -29 and descent 9. The
                // returned width is the drawable's right edge.
                int centerY = fontHeight / 4;
                int top = drHeight / 2 - centerY;
                int bottom = drHeight / 2 + centerY;
                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            return rect.right;
        }
        return 0;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The text covered by the span is both measured and drawn on the chip, so the span must
        // cover the label itself.
        String content = text.subSequence(start,end).toString();
        Rect textBounds = new Rect();
        // Sets the passed paint to the TextView's size before measuring; the paint keeps this size
        // and the color set below.
        paint.setTextSize(textSize);
        paint.getTextBounds(content, 0, (content).length(), textBounds);
        Drawable b = getDrawable();
        // Bounds are reset on every draw to the line's top and bottom and the measured text width
        // plus 5dp, overriding the size set when the bitmap loaded.
        b.setBounds(0,top,textBounds.width()+UIHelper.dip2px(5), bottom);
        Drawable drawable = getDrawable();
        canvas.save();
        // The bottom was just set to the line bottom, so this starts at 0. The single-argument
        // ImageSpan constructor uses ALIGN_BOTTOM, so the descent shift is not applied.
        int transY = bottom - drawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
        paint.setColor(color);
        // 获取图片bounds
        Rect bounds = getDrawable().getBounds();
        // Centers the text horizontally using integer halves: a chip 60 wide and text 46 wide give
        // x + 30 - 23 = x + 7.
        float textX = x + bounds.width() / 2 - textBounds.width() / 2;
        // 获取文字baseline
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Places the middle of the font's top-to-bottom box on the chip's center. fm.top is
        // negative, so subtracting it moves the baseline down, and the final 1 lifts the text by
        // one pixel.
        float baseline = bounds.centerY() - fm.top / 2 - fm.bottom / 2 - 1;
        canvas.drawText(content, textX, baseline, paint);
    }

    private void setImageUri(final String imgeUri) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgeUri))
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
        // Callbacks run immediately on the UI thread, so mDrawable is written and invalidate is
        // called on the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // Null or recycled bitmaps are ignored, and onFailureImpl does nothing, so in both
                // cases the placeholder stays.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                Bitmap bmp = com.eldatia.b2b.Utils.fromFresco(bitmap);
                if (mTv.get() != null) {
                    mDrawable = new BitmapDrawable(mTv.get().getResources(), bmp);
                } else {
                    mDrawable = new BitmapDrawable(bmp);
                }
                int height = UIHelper.dip2px(14);
                // The bitmap is stretched to the text width by 14dp, whatever its own size.
                mDrawable.setBounds(0, 0, mContentWidth, height);
                // If the TextView is still reachable, invalidating it redraws the span with the
                // new drawable.
                if (mTv.get() != null) mTv.get().invalidate();
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable != null) {
            return mDrawable;
        }
        return super.getDrawable();
    }

    public static Drawable getDefaultDrawable(String content,float textSize){
        // The eight values are x/y radius pairs for the four corners, giving 8-pixel rounded
        // corners.
        float[] outerR = new float[]{8, 8, 8, 8, 8, 8, 8, 8};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
        shapeDrawable.getPaint().setColor(0xfff3f3f3);
        shapeDrawable.setIntrinsicHeight(UIHelper.dip2px(14));
        Rect textBounds = new Rect();
        Paint paint=new Paint();
        paint.setTextSize(textSize);
        paint.getTextBounds(content, 0, (content).length(), textBounds);
        int textWidth=textBounds.width();
        // Intrinsic size and bounds both match getTextWidth for the same text and size.
        shapeDrawable.setIntrinsicWidth(UIHelper.dip2px(5)+textWidth);
        shapeDrawable.setBounds(0, 0, textWidth+UIHelper.dip2px(5),UIHelper.dip2px(14));
        return shapeDrawable;
    }

    public static int getTextWidth(String content,float textSize){
        Rect textBounds = new Rect();
        Paint paint=new Paint();
        paint.setTextSize(textSize);
        paint.getTextBounds(content, 0, (content).length(), textBounds);
        return textBounds.width()+UIHelper.dip2px(5);
    }

}
