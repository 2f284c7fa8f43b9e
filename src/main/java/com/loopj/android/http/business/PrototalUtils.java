/*
 * Puts a URL and a title into an intent with a custom promotion action and starts it only when the
 * URL host is "overtime"; any exception is printed and swallowed.
 */
package com.loopj.android.http.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PrototalUtils {
	public static void doProtocol(Context context, String url, String title){
		try{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.view.promotion");
			intent.putExtra("title", title);
			intent.setData(uri);
			if("overtime".equals(uri.getHost())){
				context.startActivity(intent);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
