/*
 * Subclasses implement the String overloads; the byte overloads decode the body and forward on the
 * same callback thread.
 */
package com.loopj.android.http;

import android.os.Looper;

import java.nio.charset.Charset;

import cz.msebera.android.httpclient.Header;

/**
 * 把响应体按 UTF-8 转成字符串再回调
 */
public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public TextHttpResponseHandler() {
        super();
    }

    public TextHttpResponseHandler(Looper looper) {
        super(looper);
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, toString(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, toString(responseBody), error);
    }

    private static String toString(byte[] bytes) {
        // UTF-8 is used whatever charset the response declares. A null body, such as a network
        // failure with status 0, stays null instead of becoming an empty string.
        return bytes == null ? null : new String(bytes, UTF_8);
    }
}
