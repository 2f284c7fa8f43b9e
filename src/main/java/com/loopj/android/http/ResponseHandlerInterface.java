/*
 * Declares the two delivery calls AsyncHttpClient makes, plus the state that it and RequestHandle
 * read from a handler.
 */
package com.loopj.android.http;

import java.io.IOException;

import cz.msebera.android.httpclient.Header;
import okhttp3.Response;

/**
 * 请求结果的接收方。AsyncHttpClient 在子线程调用 send*Message，实现类再切回自己的 Looper。
 * params 为本次请求的参数原文，供回调里上报使用。
 */
public interface ResponseHandlerInterface {

    /**
     * 收到响应（任意状态码），由实现类读取响应体
     */
    void sendResponseMessage(Response response) throws IOException;

    /**
     * 请求失败；没有响应时 statusCode 为 0
     */
    void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    /**
     * Set by AsyncHttpClient.sendRequest to the caller's array before the call is enqueued.
     */
    Header[] getRequestHeaders();

    void setRequestHeaders(Header[] requestHeaders);

    boolean getUseSynchronousMode();

    /**
     * RequestHandle.getTag reads this when cancelRequestsByTAG runs, so a tag set after sending
     * still counts.
     */
    Object getTag();

    void setTag(Object tag);

    String getParams();

    void setParams(String params);
}
