/*
 * Stands in for com.lidroid.xutils.http.callback.RequestCallBack of xUtils 2 (not served): what a
 * request reports, on the main thread: its start, its progress, then success or failure.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /**
     * @param total   bytes in all, -1 when the server does not say
     * @param current bytes done so far
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
