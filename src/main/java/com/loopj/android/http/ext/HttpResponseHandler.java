/*
 * Parses each response into a BaseEntity subclass and publishes the outcome on EventBus under the
 * caller's event tag. Successful statuses post the entity itself; other statuses, null bodies and
 * HTTP failures post an ErrorEntity with a status and message. Login expiry additionally posts on
 * a shared tag. Request params are kept so they can be passed to the report hooks.
 */
package com.loopj.android.http.ext;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

/**
 *  http请求的回调，需要由开发人员在
 *  接受数据时，主动判断status强转数据
 */
public class HttpResponseHandler extends
		GsonObjectHttpResponseHandler {
	/**
	 * Redeclared here, shadowing the base field; the constructor gives both the same class.
	 */
	protected final Class<? extends BaseEntity> clazz;
	private String eventTAG;
	
	private Context mContext;
	private String params;

	/**
	 * The event tag names the EventBus channel for every outcome of this request and is also set
	 * as the handler's own tag.
	 */
	public HttpResponseHandler(Class clazz, String event, Context context) {
		super(clazz);
		this.clazz = clazz;
		this.eventTAG = event;
		this.mContext = context;
		this.setTag(eventTAG);
	}

	public static final String Tag_LoginExpired = "loginExpired";
	
	private boolean isNetworkConnected(final Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		return (net != null && net.isConnectedOrConnecting());
	}
	
	@Override
	public void onSuccess(final int statusCode, Header[] headers,
			final String rawJsonResponse,
			final Object response) {
		if (HttpStatus.SC_NO_CONTENT != statusCode) {
			postRunnable(new Runnable() {

				@Override
				public void run() {
					if (response != null) {
						BaseEntity baseEntity = (BaseEntity) response;
						
						// Checked before the main chain: status "5" posts "expired" on the
						// login-expired tag, then falls to the final else, so the caller's tag
						// also receives an ErrorEntity with status "5".
						if ("5".equals(baseEntity.getStatus())) {
							// 登录过期
							reportLogOutException(getParams(),
									rawJsonResponse);
							EventBus.getDefault().post("expired", Tag_LoginExpired);
						}

						// Statuses "1" and "11" deliver the parsed entity; every other status
						// becomes an ErrorEntity with the server's status and message, and "-1",
						// "001" and "902" also go to the business report hook.
						if ("1".equals(baseEntity.getStatus())) {//处理成功
							EventBus.getDefault().post(response, eventTAG);
						} else if ("-1".equals(baseEntity.getStatus()) || "001".equals(baseEntity.getStatus())) {
							//异常：上报+抛出
							reportBusinessException(getParams(),
									rawJsonResponse);
							EventBus.getDefault().post(
									generateErrorEntity(baseEntity.getStatus(), baseEntity.getMessage()), eventTAG);
						} else if ("902".equals(baseEntity.getStatus())) {
							 //异常：上报+抛出
							reportBusinessException(getParams(),
									rawJsonResponse);
							EventBus.getDefault().post(
									generateErrorEntity(baseEntity.getStatus(), baseEntity.getMessage()), eventTAG);
						}else if ("11".equals(baseEntity.getStatus())){
						    EventBus.getDefault().post(response, eventTAG);
						}else { // 其他状态统一返回错误实体
							EventBus.getDefault().post(
									generateErrorEntity(baseEntity.getStatus(), baseEntity.getMessage()), eventTAG);
						}
					} else {
						// A null parsed body yields an ErrorEntity whose status is the HTTP code,
						// e.g. "200", and whose message is the raw text.
						EventBus.getDefault().post(
								generateErrorEntity("" + statusCode, rawJsonResponse), eventTAG);
					}
				}
			});
		} else {
			EventBus.getDefault().post(
					generateErrorEntity("" + statusCode, rawJsonResponse), eventTAG);
		}
		mContext = null;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Maps HTTP codes to fixed user messages: 404 asks the user to retry or check for a client
		// update, 400/500/502/504 say the service is busy, 200 with a FastJson JSONException
		// reports a parse error, and anything else, e.g. 403 or 0, is treated as a network
		// problem.
		if(404 == statusCode){
			EventBus.getDefault().post(
					generateErrorEntity("" + statusCode, "系统繁忙，请稍后再试或检查客户端是否有更新"), eventTAG);
		} else if( 400 == statusCode
				|| 500 == statusCode
				|| 502 == statusCode
				|| 504 == statusCode) {
			EventBus.getDefault().post(
					generateErrorEntity("" + statusCode, "业务繁忙,请稍后再试"), eventTAG);
		} else if (200 == statusCode && throwable instanceof JSONException) {
			EventBus.getDefault().post(
					generateErrorEntity("" + statusCode, "数据解析异常"), eventTAG);
		} else {
			EventBus.getDefault().post(
					generateErrorEntity("" + statusCode, "无法连接网络，请检查网络后重试"), eventTAG);
		}

		reportBusinessException(getParams(), "code=" + statusCode
				+ responseString);
		mContext = null;
	}

	private ErrorEntity generateErrorEntity(String errorCode, String jsonString) {
		ErrorEntity entity = new ErrorEntity();
		entity.setStatus(String.valueOf(errorCode));
		entity.setMessage(jsonString);
		return entity;
	}

	private void reportBusinessException(String requestParameters,
			String responseString) {
		TextUtils.isEmpty(responseString);
	}

	private void reportLogOutException(String requestParameters,
			String responseString) {
		TextUtils.isEmpty(responseString);
		JSON.toJSONString(getRequestHeaders());
	}

	@Override
	public void setParams(String params) {
		this.params = params;
	}

	@Override
	public String getParams() {
		return params;
	}

}
