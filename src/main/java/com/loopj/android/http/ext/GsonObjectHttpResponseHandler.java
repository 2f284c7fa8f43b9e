/*
 * Logs the raw body under a debug tag and then parses it as one FastJson object of clazz, so
 * non-list results reach the single-object callback. The list callback is sealed as a no-op, and
 * the params accessors store nothing, leaving subclasses to keep params.
 */
package com.loopj.android.http.ext;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.torsanix.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 对于Object解析统一使用FastJson。
 */
public abstract class GsonObjectHttpResponseHandler<JSON_TYPE> extends BaseGsonHttpResponseHandler<JSON_TYPE>{
	public GsonObjectHttpResponseHandler(Class<JSON_TYPE> clazz,final Looper looper) {
		super(clazz, looper);
	}
	
	public GsonObjectHttpResponseHandler(Class<JSON_TYPE> clazz) {
		super(clazz);
	}

	@Override
	protected Object parseResponse(String responseString) throws Throwable {
	    LogUtil.d("zdl_result", responseString);
		return JSON.parseObject(responseString, clazz);
	}
	
	@Override
	public String getParams() {
		return null;
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, List<JSON_TYPE> response){
	    // 对象解析时不使用列表回调
	}
	
	@Override
	public void setParams(String params) {}
}
