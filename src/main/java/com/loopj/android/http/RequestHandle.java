/*
 * Pairs one enqueued OkHttp call with the Context it was sent for and its handler; cancelling goes
 * straight to Call.cancel.
 */
package com.loopj.android.http;

import android.content.Context;

import java.lang.ref.WeakReference;

import okhttp3.Call;

/**
 * 一次已发出的请求，可按 Context 或 handler 的 tag 取消
 */
public class RequestHandle {

    private final Call call;
    /**
     * Held weakly so a pending request does not keep the Context alive; getContext returns null
     * once the Context is collected.
     */
    private final WeakReference<Context> context;
    private final ResponseHandlerInterface responseHandler;

    RequestHandle(Call call, Context context, ResponseHandlerInterface responseHandler) {
        this.call = call;
        this.context = new WeakReference<>(context);
        this.responseHandler = responseHandler;
    }

    /**
     * OkHttp 的取消会中断进行中的请求，mayInterruptIfRunning 不影响结果
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        call.cancel();
        // Reports true even if the call had already finished or been cancelled.
        return true;
    }

    public boolean isCancelled() {
        return call.isCanceled();
    }

    public Object getTag() {
        return responseHandler.getTag();
    }

    Context getContext() {
        return context.get();
    }
}
