/*
 * Sends the app's HTTP requests through one shared asynchronous client. Each request method first
 * checks connectivity. When the device is offline, it posts an error entity with
 * NETWORK_ERROR_CODE to the event bus under the response handler's tag and sends nothing.
 * Otherwise it logs the URL and calls the client. Every method except downloadFile attaches
 * headers from generateHeader, which merges a cached constant part with values read again on each
 * call. The cancel methods stop requests by context or tag on the same client.
 */
package com.eldatia.b2b.network_helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.utils.DeviceUtils;
import com.eldatia.common.BuildConfig;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.utils.LogUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RestUtils {
	/**
	 * Built once when the class loads, using the http/https registry from getSchemeRegistry. Every
	 * request and cancel method here goes through this single instance, so tag or context
	 * cancellation reaches requests started by any caller.
	 */
	public static final AsyncHttpClient client = new AsyncHttpClient(getSchemeRegistry());
	/**
	 * Cache of the headers that do not change per request (version, os, deviceId2, deviceId). It
	 * is filled on the first generateHeader call and reused afterwards, so those values stay as
	 * they were at that first call.
	 */
	private static List<BasicHeader> sHeader;

	public static final String NETWORK_ERROR_CODE = "10000";
	public static final String SUCCESS_CODE = "1";

	///////////////////////////////////////////////////////////////////////////
	// 生成header
	///////////////////////////////////////////////////////////////////////////

	private static Header[] generateHeader() {
		// A new list is built on every call so that per-request values such as sessionId and
		// Authorization are not kept in the shared cache.
		ArrayList<Header> headers = new ArrayList<>();

		// Lazy build of the constant headers. deviceId2 is always sent with an empty value.
		if (sHeader == null) {
			sHeader = new ArrayList<>();
			sHeader.add(new BasicHeader("version", String.valueOf(getVersionCode())));
			sHeader.add(new BasicHeader("os", "android"));
			sHeader.add(new BasicHeader("deviceId2", ""));
			sHeader.add(new BasicHeader("deviceId", DeviceUtils.getDeviceId(ApplicationHelper.getInstance().getContext())));

//			加入localhost抓包
			if (BuildConfig.DEBUG_CATCH) {
				// Only under the DEBUG_CATCH build flag: if the system reports a default proxy
				// host and a positive port, the shared client is routed through it.
				String proxyHost = Proxy.getDefaultHost();
				int proxyPort = Proxy.getDefaultPort();
				if (!TextUtils.isEmpty(proxyHost) && proxyPort > 0) {
					Log.i("wwx", "generateHeader: 设置代理 ");
					client.setProxy(proxyHost, proxyPort);
				}
			}
		}

//加入localhost抓包
		if (BuildConfig.DEBUG_CATCH) {
			// The same proxy check runs on every call, not only when the cache is first built. A
			// proxy set after the first request is therefore still applied to the client.
			String proxyHost = Proxy.getDefaultHost();
			int proxyPort = Proxy.getDefaultPort();
			if (!TextUtils.isEmpty(proxyHost) && proxyPort > 0) {
				Log.i("wwx", "generateHeader: 设置代理 ");
				client.setProxy(proxyHost, proxyPort);
			}
		}

		// Session, authorization, ANDROID_ID and the stored coordinates are read fresh each time,
		// so a login, logout or location update affects the very next request.
		String sessionId = UserOperation.getInstance().getSessionId();
		headers.addAll(sHeader);
		headers.add(new BasicHeader("sessionId", sessionId));
		headers.add(new BasicHeader("appCode", "007"));
		headers.add(new BasicHeader("uuid", Settings.Secure.getString(ApplicationHelper.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
		// Longitude and latitude come from stored strings under the keys "common_lontitude" and
		// "common_latitude". They are passed through unchanged.
		headers.add(new BasicHeader("Lng", ConfigOperation.getInstance().getTinyDB().getString("common_lontitude")));
		headers.add(new BasicHeader("Lat", ConfigOperation.getInstance().getTinyDB().getString("common_latitude")));
		headers.add(new BasicHeader("Authorization",UserOperation.getInstance().getAuthorization()));


		// Flags set elsewhere on OkRestUtils are sent as "1" for true and "0" for false.
		headers.add(new BasicHeader("emulator", OkRestUtils.sEmulator ? "1" : "0"));
		headers.add(new BasicHeader("moreOpen", OkRestUtils.sVirtual ? "1" : "0"));

		LogUtil.d("uuid", Settings.Secure.getString(ApplicationHelper.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
		LogUtil.d("userId",UserOperation.getInstance().getUserId());
		// The cached headers come first in the array, followed by the per-call ones in the order
		// they were added.
		return headers.toArray(new Header[headers.size()]);
	}

	/**
	 * Looks up this app's own package and returns its versionCode. If the package cannot be found,
	 * the method returns 0, and that 0 is what the "version" header then carries.
	 */
	public static int getVersionCode() {
		PackageManager packageManager = ApplicationHelper.getInstance().getContext().getPackageManager();
		PackageInfo packageInfo;
		int versionCode = 0;
		try {
			packageInfo = packageManager.getPackageInfo(ApplicationHelper.getInstance().getContext().getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			LogUtil.d("zdl_version", String.valueOf(packageInfo.versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			// falls back to version code 0
		}
		return versionCode;
	}

	///////////////////////////////////////////////////////////////////////////
	// http方法
	///////////////////////////////////////////////////////////////////////////

	public static void get(Context context, String url, ResponseHandlerInterface responseHandler) {
		// The handler's tag is cast to String for the event bus. A handler whose tag is a
		// non-String object would throw ClassCastException here. The same applies to every offline
		// branch below.
		if (!isNetworkConnected(context)) {
			EventBus.getDefault().post(generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
			return;
		}
		LogUtil.d("zdl_url", url);
		// Passes null params, so the URL is sent exactly as given.
		client.get(context, url, generateHeader(), null, responseHandler);
	}

	/**
	 * Unlike the other senders, this one returns the RequestHandle, or null when offline. Callers
	 * must handle null. The body is an empty RequestParams declared as application/json.
	 */
	public static RequestHandle post(Context context, String url, ResponseHandlerInterface responseHandler) {
		if (!isNetworkConnected(context)) {
			EventBus.getDefault().post(generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
			return null;
		}
		RequestParams params = new RequestParams();
		LogUtil.d("zdl_url", url);
		return client.post(context, url, generateHeader(), params, "application/json", responseHandler);
	}

	public static void post(Context context, String url, RequestParams prams, ResponseHandlerInterface responseHandler) {
		if (!isNetworkConnected(context)) {
			EventBus.getDefault().post(generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
			return;
		}
		LogUtil.d("zdl_url", url);
		// Sends the caller's RequestParams as given, under the application/json content type.
		client.post(context, url, generateHeader(), prams, "application/json", responseHandler);
	}

	public static void post(Context context, String url, Map<String, String> params, ResponseHandlerInterface responseHandler) {
		if (!isNetworkConnected(context)) {
			EventBus.getDefault().post(generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
			return;
		}
		LogUtil.d("zdl_url", url);

		// The map is converted to a JSON string by GsonUtils. That same text is logged, stored on
		// the handler through setParams, and sent as UTF-8 bytes. For example, {"id":"5"} is sent
		// as that exact JSON body.
		LogUtil.d("zdl_params", GsonUtils.parseToString(params));
		responseHandler.setParams(GsonUtils.parseToString(params));
		try {
			ByteArrayEntity entity = new ByteArrayEntity(GsonUtils.parseToString(params).getBytes("UTF-8"));
			client.post(context, url, generateHeader(), entity, "application/json", responseHandler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public static void postFormData(Context context, String url, Map<String, String> params, ResponseHandlerInterface responseHandler) {
		if (!isNetworkConnected(context)) {
			EventBus.getDefault().post(generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
			return;
		}
		LogUtil.d("zdl_url", url);

		LogUtil.d("zdl_params", GsonUtils.parseToString(params));
		responseHandler.setParams(GsonUtils.parseToString(params));
        // Unlike the JSON methods, the map entries go out as url-encoded form fields, while
        // setParams still records their JSON form.
        RequestParams requestParams = new RequestParams(params);
		client.post(context, url, generateHeader(), requestParams, "application/x-www-form-urlencoded", responseHandler);
	}

	public static void postJSONString(Context context, String url, String params, ResponseHandlerInterface responseHandler) {
		if (!isNetworkConnected(context)) {
			EventBus.getDefault().post(generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
			return;
		}
		LogUtil.d("zdl_url", url);
		LogUtil.d("zdl_params", params);
		// The string is neither parsed nor checked. Whatever text the caller passes becomes the
		// request body.
		responseHandler.setParams(params);
		try {
			ByteArrayEntity entity = new ByteArrayEntity(params.getBytes("UTF-8"));
			client.post(context, url, generateHeader(), entity, "application/json", responseHandler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	public static void postJSONMap(Context context, String url, Map<String, String> params, ResponseHandlerInterface responseHandler) {
		if (!isNetworkConnected(context)) {
			EventBus.getDefault().post(generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
			return;
		}
		LogUtil.d("zdl_url", url);

		LogUtil.d("zdl_params", GsonUtils.parseToString(params));
		responseHandler.setParams(GsonUtils.parseToString(params));
		try {
			ByteArrayEntity entity = new ByteArrayEntity(GsonUtils.parseToString(params).getBytes("UTF-8"));
			// Sends the same JSON body as the Map-based post above.
			client.post(context, url, generateHeader(), entity, "application/json", responseHandler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Accepts Object values, so nested maps or numbers are serialized by Gson rather than forced
	 * to strings. For example, a value of 5 is sent as 5, not "5".
	 */
	public static void postJSONObjectMap(Context context, String url, Map<String, Object> params, ResponseHandlerInterface responseHandler) {
		if (!isNetworkConnected(context)) {
			EventBus.getDefault().post(generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
			return;
		}
		LogUtil.d("zdl_url", url);

		LogUtil.d("zdl_params", GsonUtils.parseToString(params));
		responseHandler.setParams(GsonUtils.parseToString(params));
		try {
			ByteArrayEntity entity = new ByteArrayEntity(GsonUtils.parseToString(params).getBytes("UTF-8"));
			client.post(context, url, generateHeader(), entity, "application/json", responseHandler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public static void postJSONStringV2(Context context, String url, String params, ResponseHandlerInterface responseHandler) {
		if (!isNetworkConnected(context)) {
			EventBus.getDefault().post(generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
			return;
		}
		LogUtil.d("zdl_url", url);
		LogUtil.d("zdl_params", params);
		responseHandler.setParams(params);
		// Builds the body with StringEntity and an explicit charset instead of raw bytes. This
		// constructor throws no checked encoding exception, so no try block is needed.
		StringEntity entity = new StringEntity(params, "UTF-8");
		client.post(context, url, generateHeader(), entity, "application/json", responseHandler);
	}

	public static void downloadFile(Context context, String url, ResponseHandlerInterface responseHandlerInterface) {
		if (!isNetworkConnected(context)) {
			EventBus.getDefault().post(generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandlerInterface.getTag());
			return;
		}
		// Sends a plain GET with no custom headers and no URL logging. The handler therefore
		// receives the raw response without the session or authorization headers.
		client.get(context, url, responseHandlerInterface);
	}

	///////////////////////////////////////////////////////////////////////////
	// 取消网络请求
	///////////////////////////////////////////////////////////////////////////
	public static void cancelRequestHandleByContext(Context context) {
		// Cancels every request started with this context. Passing true allows requests already
		// running to be interrupted.
		client.cancelRequests(context, true);
	}

	public static void cancelRequestHandleByTag(String tag) {
		client.cancelRequestsByTAG(tag, true);
	}

	public static void cancelRequestHandleByFragment(Fragment fragment) {
		// Cancels by the fragment's toString() value. This only matches handlers whose tag was set
		// to that same string.
		client.cancelRequestsByTAG(fragment.toString(), true);
	}


	///////////////////////////////////////////////////////////////////////////
	// 网络判定
	///////////////////////////////////////////////////////////////////////////

	public static boolean isNetworkConnected(Context context) {
		// Returns true while a connection is still being set up as well as when it is fully up. It
		// returns false when there is no active network at all.
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
	}

	private static ErrorEntity generateErrorEntity(String errorCode, String jsonString) {
		ErrorEntity errorEntity = new ErrorEntity();
		// Sets the given code as the entity's status. The second argument holds the message text
		// shown for the failure.
		errorEntity.setStatus(String.valueOf(errorCode));
		errorEntity.setMessage(jsonString);
		return errorEntity;
	}

	/**
	 * Sets up SchemeRegistry for support both HTTP and HTTPS
	 *
	 * @return Supports Clients Schemes
	 */
	private static SchemeRegistry getSchemeRegistry() {
		// Registers plain sockets for http on port 80 and the default SSL socket factory for https
		// on port 443. Any exception makes this method return null instead of a registry.
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 30000);
			HttpConnectionParams.setSoTimeout(params, 30000);

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			return registry;
		} catch (Exception e) {
			return null;
		}
	}
}
