/*
 * Sends GET and POST requests through the shared OkHttpClient from OkHttpUtils and hands each
 * outcome to a ResponseHandlerInterface. Every public request method builds an OkHttp
 * Request.Builder and passes it to sendRequest. sendRequest copies the headers, lets a
 * RangeFileAsyncHttpResponseHandler add its Range header, enqueues the call and records a
 * RequestHandle in requestList. The OkHttp callback removes that handle once the call ends, so
 * requestList holds only calls still in flight. The cancel methods walk a copy of that list.
 * requestList is touched from the caller's thread and from OkHttp worker threads, so every access
 * synchronizes on it.
 */
package com.loopj.android.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import okhttp.OkHttpUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 异步请求，底层使用 OkHttpUtils 的 OkHttpClient（与 OkRestUtils 同一连接池和拦截器）。
 * 结果交给 ResponseHandlerInterface，已取消的请求不再回调。
 */
public class AsyncHttpClient {

    private final List<RequestHandle> requestList = new ArrayList<>();
    /**
     * Null until setProxy is called; once set, each later request uses a client derived from the
     * shared one with this proxy.
     */
    private Proxy proxy;

    /**
     * http/https 的端口与 SSL 由 OkHttp 按 url 处理
     */
    public AsyncHttpClient(SchemeRegistry schemeRegistry) {
    }

    /**
     * Affects only requests sent after this call; calls already enqueued keep the client they were
     * built with.
     */
    public void setProxy(String hostname, int port) {
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(hostname, port));
    }

    public RequestHandle get(Context context, String url, ResponseHandlerInterface responseHandler) {
        return get(context, url, null, null, responseHandler);
    }

    public RequestHandle get(Context context, String url, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
        String query = params == null ? "" : params.toString();
        if (!query.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        return sendRequest(context, new Request.Builder().url(url).get(), headers, responseHandler);
    }

    /**
     * 参数按表单编码，Content-Type 用传入的 contentType
     */
    public RequestHandle post(Context context, String url, Header[] headers, RequestParams params, String contentType, ResponseHandlerInterface responseHandler) {
        // Null params send an empty body rather than no body.
        byte[] content = params == null ? new byte[0] : params.toString().getBytes();
        RequestBody body = RequestBody.create(MediaType.parse(contentType), content);
        return sendRequest(context, new Request.Builder().url(url).post(body), headers, responseHandler);
    }

    public RequestHandle post(Context context, String url, Header[] headers, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        // The whole entity is written into memory so OkHttp gets a fixed byte body.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            entity.writeTo(out);
        } catch (IOException e) {
            // A write failure is reported like a network failure, with status 0. No call is made,
            // so the caller gets null instead of a handle.
            responseHandler.sendFailureMessage(0, null, null, e);
            return null;
        }
        RequestBody body = RequestBody.create(MediaType.parse(contentType), out.toByteArray());
        return sendRequest(context, new Request.Builder().url(url).post(body), headers, responseHandler);
    }

    /**
     * Matches handles by reference equality. A handle whose Context has been garbage collected
     * returns null, so passing null cancels those handles.
     */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        for (RequestHandle handle : snapshot()) {
            if (handle.getContext() == context) {
                handle.cancel(mayInterruptIfRunning);
            }
        }
    }

    /**
     * A null tag cancels nothing. Otherwise each handle whose handler tag equals this one, read at
     * cancel time, is cancelled.
     */
    public void cancelRequestsByTAG(Object tag, boolean mayInterruptIfRunning) {
        for (RequestHandle handle : snapshot()) {
            if (tag != null && tag.equals(handle.getTag())) {
                handle.cancel(mayInterruptIfRunning);
            }
        }
    }

    /**
     * Order matters here. Headers go onto the builder before the range handler may replace Range.
     * The handle is listed before enqueue, so a fast callback's remove always finds it.
     */
    protected RequestHandle sendRequest(Context context, Request.Builder builder, Header[] headers, final ResponseHandlerInterface responseHandler) {
        if (headers != null) {
            for (Header header : headers) {
                // OkHttp 不接受 null 值（未取到的设备号等），这类头不发送
                if (header.getValue() != null) {
                    builder.addHeader(header.getName(), header.getValue());
                }
            }
        }
        // The handler receives the array as passed, including headers skipped above for a null
        // value.
        responseHandler.setRequestHeaders(headers);
        if (responseHandler instanceof RangeFileAsyncHttpResponseHandler) {
            ((RangeFileAsyncHttpResponseHandler) responseHandler).updateRequestHeaders(builder);
        }
        // newBuilder shares the base client's connection pool and dispatcher and overrides only
        // the proxy.
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (proxy != null) {
            client = client.newBuilder().proxy(proxy).build();
        }
        Call call = client.newCall(builder.build());
        final RequestHandle handle = new RequestHandle(call, context, responseHandler);
        synchronized (requestList) {
            requestList.add(handle);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Removed first, so a cancelled call also leaves requestList even though it gets
                // no callback.
                remove(handle);
                if (!call.isCanceled()) {
                    responseHandler.sendFailureMessage(0, null, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived skips the handler, but the
                    // response is still closed below.
                    if (!call.isCanceled()) {
                        responseHandler.sendResponseMessage(response);
                    }
                } catch (IOException e) {
                    // Covers body-read or file-write errors thrown out of sendResponseMessage.
                    if (!call.isCanceled()) {
                        responseHandler.sendFailureMessage(0, null, null, e);
                    }
                } finally {
                    // Closing in finally releases the connection even when the handler read
                    // nothing or threw.
                    response.close();
                    remove(handle);
                }
            }
        });
        return handle;
    }

    /**
     * The copy is taken under the lock, so cancel runs without holding it and removals from
     * callbacks cannot disturb the loop.
     */
    private List<RequestHandle> snapshot() {
        synchronized (requestList) {
            return new ArrayList<>(requestList);
        }
    }

    private void remove(RequestHandle handle) {
        synchronized (requestList) {
            requestList.remove(handle);
        }
    }
}
