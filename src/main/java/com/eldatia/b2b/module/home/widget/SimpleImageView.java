/*
 * Loads an image by URI through the Fresco image pipeline and shows it cropped to a circle.
 * setImageUri starts a decoded-image fetch tied to this view and subscribes on the UI thread. Each
 * delivered bitmap that is not recycled goes to drawCircleBitmap with a radius of half its width,
 * and the circular result becomes the view's bitmap. drawCircleBitmap scales the source so its
 * shorter side equals the diameter, takes the centred square and masks it with a circle.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class SimpleImageView extends ImageView {
    public SimpleImageView(Context context) {
        super(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUri(String uri) {
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // Radius is half the bitmap width, so the circle's diameter equals the source
                // width.
                if (bitmap != null && !bitmap.isRecycled())
                    setImageBitmap(drawCircleBitmap(bitmap,bitmap.getWidth() / 2));
            }

            // A failed fetch is ignored, leaving whatever the view showed before.
            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * @param radius 此半径为圆半径
     */
    public static Bitmap drawCircleBitmap(Bitmap srcBitmap, int radius) {
        Bitmap roundBitmap = null;
        //将源bitmap按比例缩放，使较短边为radius * 2
        if (srcBitmap.getWidth() != radius || srcBitmap.getHeight() != radius) {
            // Example: a 200x100 source with radius 100 is scaled to 400x200, since 2*100*200/100
            // = 400 and the short side becomes 200.
            if (srcBitmap.getWidth() > srcBitmap.getHeight()) {
                srcBitmap = Bitmap.createScaledBitmap(srcBitmap,
                        (int) (radius * 2.0 * srcBitmap.getWidth() / srcBitmap.getHeight()), radius * 2, false);
            } else if (srcBitmap.getWidth() < srcBitmap.getHeight()) {
                srcBitmap = Bitmap.createScaledBitmap(srcBitmap, radius * 2, (int) (radius * 2.0
                        / srcBitmap.getWidth() * srcBitmap.getHeight()), false);
            } else {
                srcBitmap = Bitmap.createScaledBitmap(srcBitmap, radius * 2, radius * 2, false);
            }
        }
        roundBitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // The opaque circle goes first on a transparent canvas, so the SRC_IN mode set next keeps
        // source pixels only inside the circle.
        canvas.drawCircle(radius, radius, radius, paint);
        //取两者相交部分的srcBitmap
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        //取缩放后图片中间的正方形区域
        Rect rect = new Rect();
        // Continuing the example, the 400x200 bitmap gives the rectangle 100..300 by 0..200, its
        // centred 200x200 square, which is drawn onto the whole 200x200 output.
        if (srcBitmap.getWidth() >= srcBitmap.getHeight()) {
            rect.set(srcBitmap.getWidth() / 2 - radius, 0, srcBitmap.getWidth() / 2 + radius, radius * 2);
        } else {
            rect.set(0, srcBitmap.getHeight() / 2 - radius, radius * 2, srcBitmap.getHeight() / 2 + radius);
        }
        canvas.drawBitmap(srcBitmap, rect, new Rect(0, 0, radius * 2, radius * 2), paint);
        // Recycles whatever srcBitmap now refers to, which is the scaled bitmap whenever scaling
        // ran, so it must not be drawn again; only roundBitmap is returned.
        srcBitmap.recycle();
        return roundBitmap;
    }
}
