/*
 * Parses the body as a FastJson array of clazz, so non-null results take the base dispatcher's
 * list callback; the single-object callback is sealed as a no-op.
 */
package com.loopj.android.http.ext;

import android.os.Looper;

import com.alibaba.fastjson.JSON;

import cz.msebera.android.httpclient.Header;

public abstract class GsonArrayHttpResponseHandler<JSON_TYPE> extends BaseGsonHttpResponseHandler<JSON_TYPE>{
	public GsonArrayHttpResponseHandler(Class<JSON_TYPE> clazz,final Looper looper) {
		super(clazz, looper);
	}
	
	public GsonArrayHttpResponseHandler(Class<JSON_TYPE> clazz) {
		super(clazz);
	}

	@Override
	protected Object parseResponse(String responseString) throws Throwable {
		// FastJson解析List
		return JSON.parseArray(responseString, clazz);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JSON_TYPE data){
		// 列表解析时不使用单对象回调
	}
}
