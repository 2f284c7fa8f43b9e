/*
 * Stand-in for com.pingan.bank.libs.pavolley.PAVolley, the request queue of the fund-verify SDK (not
 * served): hands the requests on to the app's OkHttp client.
 */
package com.pingan.bank.libs.pavolley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.VolleyLog;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp.OkHttpUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The request queue of the fund-verify pages: sends each StringRequest as a form POST on the
 * app's OkHttp client (with its own cookie store and user agent) and delivers the answer or the
 * error on the main thread.
 */
public class PAVolley {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Cookie> COOKIES = new ArrayList<Cookie>();
    private static final List<Call> PENDING = new ArrayList<Call>();
    private static OkHttpClient client;
    private static String userAgent = "";

    public static synchronized void init(Context context, String agent, boolean debug) {
        userAgent = agent;
        VolleyLog.a = debug;
        client = OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        synchronized (COOKIES) {
                            for (Cookie cookie : cookies) {
                                removeCookie(cookie.name(), cookie.domain());
                                COOKIES.add(cookie);
                            }
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> result = new ArrayList<Cookie>();
                        synchronized (COOKIES) {
                            for (Cookie cookie : COOKIES) {
                                if (cookie.matches(url)) {
                                    result.add(cookie);
                                }
                            }
                        }
                        return result;
                    }
                })
                .build();
    }

    public static void addToRequestQueue(final StringRequest request) {
        if (client == null) {
            throw new IllegalStateException("PAVolley not initialized");
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : request.getBody().entrySet()) {
            form.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        Request httpRequest = new Request.Builder()
                .url(request.getUrl())
                .header("User-Agent", userAgent)
                .post(form.build())
                .tag(request)
                .build();
        final Call call = client.newCall(httpRequest);
        synchronized (PENDING) {
            PENDING.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(call);
                final VolleyError error = new VolleyError(e);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliverError(error);
                    }
                });
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) throws IOException {
                finish(call);
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            request.deliverResponse(body);
                        } else {
                            request.deliverError(new VolleyError("HTTP " + code, code));
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels the requests with this tag, or every pending request when tag is null.
     */
    public static void cancelPendingRequests(Object tag) {
        synchronized (PENDING) {
            Iterator<Call> it = PENDING.iterator();
            while (it.hasNext()) {
                Call call = it.next();
                StringRequest request = (StringRequest) call.request().tag();
                if (tag == null || (request != null && tag.equals(request.getTag()))) {
                    if (request != null) {
                        request.cancel();
                    }
                    call.cancel();
                    it.remove();
                }
            }
        }
    }

    /**
     * Drops the expired cookies of the session (kept in memory only).
     */
    public static void syncCookies(Context context) {
        synchronized (COOKIES) {
            long now = System.currentTimeMillis();
            Iterator<Cookie> it = COOKIES.iterator();
            while (it.hasNext()) {
                if (it.next().expiresAt() < now) {
                    it.remove();
                }
            }
        }
    }

    public static void clearCookies(Context context) {
        synchronized (COOKIES) {
            COOKIES.clear();
        }
    }

    private static void removeCookie(String name, String domain) {
        Iterator<Cookie> it = COOKIES.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.name().equals(name) && cookie.domain().equals(domain)) {
                it.remove();
            }
        }
    }

    private static void finish(Call call) {
        synchronized (PENDING) {
            PENDING.remove(call);
        }
    }
}
