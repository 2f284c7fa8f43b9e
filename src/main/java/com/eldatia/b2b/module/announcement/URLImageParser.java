/*
 * Gives Html.fromHtml a drawable for each image tag and offers a helper that scales a bitmap to
 * the TextView's width. The constructor stores the screen width less 40 dp in actX and the screen
 * height in actY. getDrawable ignores the source and returns a new URLDrawable each time.
 */
package com.eldatia.b2b.module.announcement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class URLImageParser implements Html.ImageGetter {
    private int actX;
    private int actY;
    TextView mTextView;

    Context context;

    public URLImageParser(TextView t, Context context) {
        this.mTextView = t;
        this.context = context;
        DisplayMetrics dp = context.getResources().getDisplayMetrics();

        int rateX = dp.widthPixels;
        int rateY = dp.heightPixels;
        // For example, a 1080 px wide screen at density 3 loses 120 px, so actX is 960.
        actX = rateX - DensityUtil.dp2px(40);
        actY = rateY;
    }

    @Override
    public Drawable getDrawable(String source) {

        URLDrawable urlDrawable = new URLDrawable();

        return urlDrawable;
    }

    /**
     * Scales both axes by TextView width divided by bitmap width, which keeps the aspect ratio.
     * For example, a 400×300 bitmap in an 800 px view scales by 2 to 800×600.
     */
    public Bitmap zoomBitMap(Bitmap bitmap) {
        float withTV = mTextView.getWidth();//获取TextView宽度
        float withBM = bitmap.getWidth();
        Log.e("aaa", "withTV:" + withTV + "--" + "withBM:" + withBM);
        float zoomNumb = withTV / withBM;

        Log.e("aaa", "zoomNumb:" + zoomNumb);
        Matrix matrix = new Matrix();
        matrix.postScale(zoomNumb, zoomNumb);
        Bitmap newBitMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return newBitMap;
    }

}
