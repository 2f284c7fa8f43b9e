/*
 * Turns an OkHttp response into onSuccess or onFailure calls delivered on a chosen Looper.
 * sendResponseMessage runs on the OkHttp thread and reads the status, headers and whole body
 * there. It then posts the matching callback through postRunnable, and sendFailureMessage posts
 * onFailure the same way. The handler also stores the request headers and tag that AsyncHttpClient
 * and RequestHandle read.
 */
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.HttpResponseException;
import cz.msebera.android.httpclient.message.BasicHeader;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * 结果回到创建它的线程的 Looper（没有 Looper 时回到主线程）。状态码 2xx 走 onSuccess，其它走 onFailure。
 */
public abstract class AsyncHttpResponseHandler implements ResponseHandlerInterface {

    private final Handler handler;
    private boolean useSynchronousMode;
    private Object tag;
    private Header[] requestHeaders;

    public AsyncHttpResponseHandler() {
        this(null);
    }

    public AsyncHttpResponseHandler(Looper looper) {
        // Looper choice order is the given one, then the constructing thread's, then the main
        // Looper. A handler built on a plain background thread without a Looper therefore delivers
        // on the main thread.
        Looper target = looper != null ? looper : Looper.myLooper();
        handler = new Handler(target != null ? target : Looper.getMainLooper());
    }

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    /**
     * 在回调线程执行；同步模式下直接执行
     */
    protected void postRunnable(Runnable runnable) {
        if (useSynchronousMode) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    @Override
    public void sendResponseMessage(Response response) throws IOException {
        final int statusCode = response.code();
        final Header[] headers = toHeaders(response.headers());
        // The body is read fully here, so the posted runnable only uses the captured bytes. A read
        // failure throws to the caller instead of posting anything.
        final byte[] body = response.body() != null ? response.body().bytes() : null;
        if (response.isSuccessful()) {
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    onSuccess(statusCode, headers, body);
                }
            });
        } else {
            // A non-2xx response such as 404 keeps its headers and body and carries an
            // HttpResponseException with the code and reason phrase.
            sendFailureMessage(statusCode, headers, body, new HttpResponseException(statusCode, response.message()));
        }
    }

    @Override
    public void sendFailureMessage(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    static Header[] toHeaders(Headers headers) {
        // Keeps OkHttp's order and repeated names: two Set-Cookie lines become two entries.
        Header[] result = new Header[headers.size()];
        for (int i = 0; i < headers.size(); i++) {
            result[i] = new BasicHeader(headers.name(i), headers.value(i));
        }
        return result;
    }

    @Override
    public Header[] getRequestHeaders() {
        return requestHeaders;
    }

    @Override
    public void setRequestHeaders(Header[] requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    @Override
    public boolean getUseSynchronousMode() {
        return useSynchronousMode;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }
}
