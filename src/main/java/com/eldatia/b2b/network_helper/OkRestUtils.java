/*
 * Static helpers that send HTTP GET and JSON POST requests through OkHttpUtils, every request
 * carrying the header map built by generateHeader. The callback-based methods check connectivity
 * first. When offline they send nothing and report NETWORK_ERROR_CODE to the callback at once. The
 * postObjectJson overloads also reject an empty URL first. Requests are tagged with a Context's
 * toString or a caller string, and the cancel methods drop requests by that same tag. The
 * synchronous variants block on execute(), parse the body with fastjson, and return null or
 * "error" instead of calling back.
 */
package com.eldatia.b2b.network_helper;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.databases.business.UserPurchaseOperation;
import com.eldatia.b2b.utils.DeviceUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.NetworkUtils;
import com.torsanix.utils.ext.AppTools;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.OkHttpUtils;
import okhttp.callback.Callback;
import okhttp.callback.ParameterizedTypeImpl;
import okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Response;

@SuppressWarnings({"rawtypes", "unchecked"})
public class OkRestUtils {

    // Local failure codes, passed as ErrorEntity codes for problems found before any request is
    // sent. The callback then gets a null call and id 0.
    public static final String NETWORK_ERROR_CODE = "10000";
    public static final String URL_EMPTY_CODE = "10001";
    public static final String SUCCESS_CODE = "1";

    // Read on every generateHeader call and sent as "1" or "0" in the emulator and moreOpen
    // headers. As boxed Booleans, setting either to null makes the unboxing at the header step
    // throw NullPointerException.
    public static Boolean sEmulator = false;
    public static Boolean sVirtual = false;

    // Created lazily once and then reused, so every caller receives the same map object. Keys
    // written on later calls overwrite earlier values in place.
    private static Map<String, String> mHeader = null;


    /**
     * description：生成请求header
     */
    public static Map<String, String> generateHeader() {
        // version, os, deviceId2 and deviceId are written only when the map is first created, so
        // they keep their first values for as long as mHeader lives.
        if (mHeader == null) {
            mHeader = new HashMap<>();
            mHeader.put("version", String.valueOf(AppTools.getVersionCode(ApplicationHelper.getInstance().getContext())));
            mHeader.put("os", "android");
            mHeader.put("deviceId2", "");
            mHeader.put("deviceId", DeviceUtils.getDeviceId(ApplicationHelper.getInstance().getContext()));
        }
        // Falls back to the purchase-user session when the main user's session is null or empty.
        // The header can still end up empty if both are.
        String sessionId = UserOperation.getInstance().getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UserPurchaseOperation.getInstance().getSessionId();
        }
        mHeader.put("sessionId", sessionId);
        mHeader.put("appCode", "007");
        // ANDROID_ID is re-read on each call rather than cached with the first-time fields.
        String uuid = Settings.Secure.getString(ApplicationHelper.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // 设置设备的ANDROID_ID
        mHeader.put("uuid", uuid);
        // Coordinates are sent exactly as the strings stored under these TinyDB keys.
        mHeader.put("Lng", ConfigOperation.getInstance().getTinyDB().getString("common_lontitude"));
        mHeader.put("Lat", ConfigOperation.getInstance().getTinyDB().getString("common_latitude"));
        mHeader.put("Authorization", UserOperation.getInstance().getAuthorization());
        mHeader.put("emulator", sEmulator ? "1" : "0");
        mHeader.put("moreOpen", sVirtual ? "1" : "0");


        LogUtil.d("uuid", uuid);

        LogUtil.d("userId", UserOperation.getInstance().getUserId());
        return mHeader;
    }

    /**
     * post请求参数以json的方式
     *
     * @param context
     * @param url
     * @param params
     * @return
     */
    public static RequestCall postJson(Context context, String url, Map<String, String> params, final Callback callback) {
        // Returns the built call so the caller keeps a handle. Returns null when offline, after
        // invoking the callback's onError directly on the calling thread. With a null callback,
        // the offline case just returns null.
        if (NetworkUtils.isNetworkConnected(context)) {
            LogUtil.d("url===》", url);
            LogUtil.d("params===》", JSON.toJSONString(params));
            RequestCall call = OkHttpUtils.postString()
                    .headers(generateHeader())
                    .tag(context.toString())
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(JSON.toJSONString(params))
                    .build();
            // Results reach the caller through callback. The returned object is the same call that
            // was executed.
            call.execute(callback);
            return call;
        } else {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络", ""), 0);
            }
            return null;
        }
    }

    /**
     * post请求参数以json的方式
     *
     * @param context
     * @param url
     * @param params
     * @param id
     */
    public static void postJsonWithId(Context context, String url, Map<String, String> params, int id, final Callback callback) {
        // The id is set on the request, but the offline error path reports id 0, not this id.
        if (NetworkUtils.isNetworkConnected(context)) {
            OkHttpUtils.postString()
                    .headers(generateHeader())
                    .tag(context.toString())
                    .url(url).id(id)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(JSON.toJSONString(params))
                    .build()
                    .execute(callback);
        } else {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络", ""), 0);
            }
        }
    }

    /**
     * post请求参数以json的方式
     *
     * @param context
     * @param url
     * @param params
     */
    public static void postObjectJson(Context context, String url, Map<String, Object> params, final Callback callback) {
        // The URL check runs before the connectivity check, so a null or empty URL reports
        // URL_EMPTY_CODE even when offline, and nothing is sent.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(URL_EMPTY_CODE, "请求连接为空", ""), 0);
            }
            return;
        }
        if (NetworkUtils.isNetworkConnected(context)) {
            OkHttpUtils.postString()
                    .headers(generateHeader())
                    .tag(context.toString())
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(JSON.toJSONString(params))
                    .build()
                    .execute(callback);
        } else {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络", ""), 0);
            }
        }
    }

    /**
     * post请求参数以json的方式
     *
     * @param context
     * @param url
     * @param params
     */
    public static void postJsonString(Context context, String url, String params, final Callback callback) {
        // The params string is sent unchanged as the request body. The caller must supply the JSON
        // text.
        if (NetworkUtils.isNetworkConnected(context)) {
            OkHttpUtils.postString()
                    .headers(generateHeader())
                    .tag(context.toString())
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(params)
                    .build()
                    .execute(callback);
        } else {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络", ""), 0);
            }
        }
    }

    /**
     * get请求
     *
     * @param context
     * @param url
     * @param callback
     */
    public static void getJson(Context context, String url, final Callback callback) {
        // Sends no body. Any query parameters must already be in url.
        if (NetworkUtils.isNetworkConnected(context)) {
            OkHttpUtils.get().headers(generateHeader())
                    .tag(context.toString())
                    .url(url)
                    .build()
                    .execute(callback);
        } else {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络", ""), 0);
            }
        }
    }

    /**
     * get请求
     *
     * @param context
     * @param url
     */
    public static String getJsonSyn(Context context, String url) {
        // Blocks the calling thread, so it belongs off the Android main thread. Returns the raw
        // body for any HTTP status, since isSuccessful is not checked. Returns "error" when
        // offline or on IOException.
        if (NetworkUtils.isNetworkConnected(context)) {
            try {
                Response response = OkHttpUtils.get()
                        .headers(generateHeader())
                        .tag(context.toString())
                        .url(url)
                        .build()
                        .execute();
                // string() reads the whole body into memory and consumes it. It can only be read
                // once.
                String string = response.body().string();
                return string;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "error";
    }

    /**
     * post请求参数以json的方式
     * 英文解释：synchronous的意思是同步，“synchronous execution”是同步执行
     *
     * @param params
     * @return
     */
    public static <T> Result<T> postJsonSyn(String cancelTag, Map<String, Object> params, String url, Class<T> clazz) {
        // Returns null when offline, on IOException, on an error status or on a body that is not
        // JSON; callers must handle null as well as a failed Result.
        if (!NetworkUtils.isNetworkConnected(ApplicationHelper.getInstance().getContext())) {
            return null;
        }
        try {
            // Uses the application context for the connectivity check and cancelTag as the request
            // tag, so cancelRequestHandleByTag with the same string can abort it.
            Response response = OkHttpUtils.postString()
                    .headers(generateHeader())
                    .tag(cancelTag)
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(params == null ? "" : JSON.toJSONString(params))
                    .build()
                    .execute();
            // A non-2xx response is closed without reading its body, freeing the connection, and
            // null is returned.
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            String string = response.body().string();
            // ParameterizedTypeImpl builds the generic type Result<clazz> at runtime. For example,
            // clazz = ProductBean makes fastjson fill a Result whose type parameter is
            // ProductBean.
            return JSON.parseObject(string, new ParameterizedTypeImpl(Result.class, new Type[]{clazz}));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * post请求参数以json的方式
     * 英文解释：synchronous的意思是同步，“synchronous execution”是同步执行
     *
     * @param params
     * @return
     */
    public static <T> T postJsonSyn(String cancelTag, Map<String, Object> params, String url, TypeReference<T> typeReference) {
        // Unlike the Class overload, it parses the body whatever the HTTP status. Only IOException
        // is caught, so a fastjson JSONException from a non-JSON body propagates to the caller.
        if (!NetworkUtils.isNetworkConnected(ApplicationHelper.getInstance().getContext())) {
            return null;
        }
        try {
            Response response = OkHttpUtils.postString()
                    .headers(generateHeader())
                    .tag(cancelTag)
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(params == null ? "" : JSON.toJSONString(params))
                    .build()
                    .execute();
            // The TypeReference carries the full generic target type, so the result need not be
            // wrapped in Result.
            String string = response.body().string();
            return JSON.parseObject(string, typeReference);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * post请求参数以json的方式
     * 英文解释：synchronous的意思是同步，“synchronous execution”是同步执行
     *
     * @param params
     * @return
     */
    public static <T> T postJsonSyn(String cancelTag, String params, String url, TypeReference<T> typeReference) {
        // Same flow as the Class-based overload, but takes a prepared JSON string. A null string
        // becomes an empty body.
        if (!NetworkUtils.isNetworkConnected(ApplicationHelper.getInstance().getContext())) {
            return null;
        }
        try {
            Response response = OkHttpUtils.postString()
                    .headers(generateHeader())
                    .tag(cancelTag)
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(params == null ? "" : params)
                    .build()
                    .execute();
            // Non-2xx responses are closed and yield null, as in the Class-based overload.
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            String string = response.body().string();
            return JSON.parseObject(string, typeReference);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * get请求，同步执行
     *
     * @param url
     * @return
     */
    public static <T> Result<T> getJsonSyn(String cancelTag, String url, Class<T> clazz) {
        // Parses the body into Result<clazz> without checking the HTTP status. Only IOException is
        // caught, so a JSONException from malformed text reaches the caller.
        if (!NetworkUtils.isNetworkConnected(ApplicationHelper.getInstance().getContext())) {
            return null;
        }

        try {
            Response response = OkHttpUtils.get()
                    .headers(generateHeader())
                    .tag(cancelTag)
                    .url(url)
                    .build()
                    .execute();
            String string = response.body().string();
            return JSON.parseObject(string, new ParameterizedTypeImpl(Result.class, new Type[]{clazz}));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * post请求参数以json的方式
     *
     * @param tag
     * @param params
     * @return
     */
    public static RequestCall postJson(String tag, String url, Map<String, String> params, final Callback callback) {
        // Same as the Context overload, but tagged with a caller string and checking connectivity
        // through the application context. This lets it be used where no Activity context exists.
        if (NetworkUtils.isNetworkConnected(ApplicationHelper.getInstance().getContext())) {
            RequestCall call = OkHttpUtils.postString()
                    .headers(generateHeader())
                    .tag(tag)
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content((params != null ? JSON.toJSONString(params) : ""))
                    .build();
            call.execute(callback);
            return call;
        } else {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络", ""), 0);
            }
            return null;
        }
    }

    /**
     * post请求参数以json的方式
     *
     * @param tag
     * @param params
     * @return
     */
    public static RequestCall postObjectJson(String tag, String url, Map<String, Object> params, final Callback callback) {
        // Returns null for an empty URL or when offline, after reporting through the callback.
        // Otherwise it returns the executed call.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(URL_EMPTY_CODE, "请求连接为空", ""), 0);
            }
            return null;
        }
        if (NetworkUtils.isNetworkConnected(ApplicationHelper.getInstance().getContext())) {
            RequestCall call = OkHttpUtils.postString()
                    .headers(generateHeader())
                    .tag(tag)
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(JSON.toJSONString(params))
                    .build();
            call.execute(callback);
            return call;
        } else {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络", ""), 0);
            }
            return null;
        }
    }

    /**
     * post请求参数以json的方式
     *
     * @param tag
     * @param params
     * @return
     */
    public static RequestCall postJsonString(String tag, String url, String params, final Callback callback) {
        // Sends params verbatim as the body and returns the executed call, or null when offline.
        if (NetworkUtils.isNetworkConnected(ApplicationHelper.getInstance().getContext())) {
            RequestCall call = OkHttpUtils.postString()
                    .headers(generateHeader())
                    .tag(tag)
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(params)
                    .build();
            call.execute(callback);
            return call;
        } else {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络", ""), 0);
            }
            return null;
        }
    }

    /**
     * get请求
     *
     * @param tag
     * @param callback
     */
    public static void getJson(String tag, String url, final Callback callback) {
        // Tagged with the caller's string, so cancelRequestHandleByTag with that string cancels
        // it.
        if (NetworkUtils.isNetworkConnected(ApplicationHelper.getInstance().getContext())) {
            OkHttpUtils.get().headers(generateHeader())
                    .tag(tag)
                    .url(url)
                    .build()
                    .execute(callback);
        } else {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络", ""), 0);
            }
        }
    }

    /**
     * 取消发送的请求
     *
     * @param context
     */
    public static void cancelRequestHandleByContext(Context context) {
        // Matches only requests sent by the Context overloads with this same Context instance,
        // because the tag is its toString() value.
        OkHttpUtils.getInstance().cancelTag(context.toString());
    }

    /**
     * 取消发送的请求
     *
     * @param tag
     */
    public static void cancelRequestHandleByFragment(Fragment tag) {
        // Cancels by the fragment's toString(), so it only affects requests sent with that exact
        // string as the tag through the String-tag overloads.
        OkHttpUtils.getInstance().cancelTag(tag.toString());
    }

    /**
     * 取消发送的请求
     */
    public static void cancelRequestHandleByTag(String tag) {
        // The tag must equal the string passed when the request was sent.
        OkHttpUtils.getInstance().cancelTag(tag);
    }
}
