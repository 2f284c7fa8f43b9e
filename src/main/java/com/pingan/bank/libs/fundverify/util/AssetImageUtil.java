/*
 * Opens a named file from the app's assets and decodes it into a Drawable. It returns null when
 * the context is null or when opening throws IOException, and that exception's message is logged
 * with tag AssetImage.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class AssetImageUtil {

	/**
	 * 资源文件获取为Drawable
	 * 
	 * @param context
	 * @param fileName
	 *            文件名
	 * @return 获取失败放回为null
	 */
	public static Drawable loadAssetDrawable(Context context, String fileName) {
		if (context == null) {
			return null;
		}

		InputStream istr;
		Drawable drawable = null;
		try {
			istr = context.getResources().getAssets().open(fileName);
			drawable = Drawable.createFromStream(istr, "src");
		}
		catch (IOException e) {
			Log.e("AssetImage", e.getMessage());
		}
		return drawable;
	}
}
