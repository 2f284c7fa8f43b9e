/*
 * Stands in for com.lidroid.xutils.http.ResponseInfo of xUtils 2 (not served): the result of a
 * finished request (for a download, the file) and its HTTP status.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
