package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * desc   : 图片模糊处理
 */

public class RSBlur {
    public static Bitmap blur( Context context,Bitmap source,int radius )
            throws RSRuntimeException {
        // The blur is written back into source itself; the returned bitmap is the same object.
        Bitmap inputBmp = source;
        RenderScript renderScript = null;
        try {
			/*
			 * 步骤1. 创建一个RelderScript对象, 通常使用create创建
			 */
			renderScript = RenderScript.create(context);
			/*
			 * 步骤2. Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
			 * 创建分配内存，知名使用Allocation类，建立要输入的模型。模型的尺寸大小和传入的图片一样。
			 */
			final Allocation input = Allocation.createFromBitmap(renderScript, inputBmp, Allocation.MipmapControl.MIPMAP_NONE , Allocation.USAGE_SCRIPT);
			// Output shares the input's type, so it has the same size and format as the source.
			final Allocation output = Allocation.createTyped(renderScript, input.getType());
			/*
			 * 步骤3. 创建ScriptIntrinsicBlur对象，并设置参数
			 */
			final ScriptIntrinsicBlur script  = ScriptIntrinsicBlur.create(renderScript,
					Element.U8_4(renderScript));
			// The U8_4 element expects four 8-bit channels per pixel, matching the allocation made
			// from the bitmap.
			script.setInput(input);
			/*
			 * 步骤4. 设置模糊度
			 *最大为25f
			 */
			script.setRadius(radius);
			/*
			 * 步骤5. 开始渲染,
			 */
			script.forEach(output);
			/*
			 * 步骤6. Copy the final output back to the original source bitmap.
			 */
			output.copyTo(inputBmp);
        } finally {
            if (renderScript != null) {
                // Destroying in finally frees the RenderScript context even when a step throws.
                renderScript.destroy();
            }
        }
        return inputBmp;
    }
}
