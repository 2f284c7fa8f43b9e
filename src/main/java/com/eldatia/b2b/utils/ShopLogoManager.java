/*
 * Loads shop logo bitmaps bundled in the app assets by module id, and resizes bitmaps to exact
 * target dimensions.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.InputStream;

public class ShopLogoManager {

    /**
     * Reads shop_logo/<module_id>.jpg from assets. An empty id returns null at once; a missing
     * file or any other failure is logged and also returns null.
     */
    public static Bitmap getFromAssetsByName(Context context,String module_id) {
        if (TextUtils.isEmpty(module_id)) {
            return null;
        }
        try {
            InputStream inputStream = context.getAssets().open("shop_logo/" + String.format("%s", module_id) + ".jpg");
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap scale(Bitmap b,float destWidth,float destHeight){
        int bWidth =  b.getWidth();
        int bHeight =  b.getHeight();

        // Width and height are scaled separately, so the aspect ratio is not kept. For example, a
        // 200×100 bitmap with a 100×100 target gets factors 0.5 and 1.0; filter true smooths the
        // result.
        float scaleWidth  = (destWidth / bWidth);
        float scaleHeight = (destHeight / bHeight);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(b, 0, 0, bWidth, bHeight, matrix, true);
    }


}
