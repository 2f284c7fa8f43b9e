/*
 * Wraps one prepared OkHttp Request with an id and creates the okhttp3 Call only when an execute
 * method runs, keeping it in the call field so cancel() and getCall() reach the call actually
 * sent. The asynchronous path may wrap a multipart body so upload progress reaches the callback,
 * then hands this object and the callback to OkHttpUtils.execute. The synchronous path sends the
 * unwrapped request on the calling thread. Calling cancel() before either execute method does
 * nothing, because call is still null.
 */
package okhttp.request;

import java.io.IOException;

import okhttp.OkHttpUtils;
import okhttp.callback.Callback;
import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一次请求：execute(callback) 异步，execute() 同步，cancel() 取消
 */
public class RequestCall {

    private final Request request;
    private final int id;
    /**
     * Null until an execute method runs; each execute replaces it with a new Call.
     */
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /**
     * 异步执行，结果在主线程回调
     */
    public void execute(final Callback callback) {
        Request toSend = request;
        // Only a multipart body with a non-null callback is counted; any other request is sent
        // exactly as built.
        if (callback != null && request.body() instanceof MultipartBody) {
            // 上传文件时把进度交给 callback.inProgress
            toSend = request.newBuilder().method(request.method(), new CountingRequestBody(request.body(),
                    new CountingRequestBody.Listener() {
                        @Override
                        public void onRequestProgress(final long bytesWritten, final long contentLength) {
                            // Progress is posted through the shared delivery object, so inProgress
                            // runs wherever that delivery posts rather than on the thread writing
                            // the body.
                            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The float multiply avoids integer division; for example, 512
                                    // of 2048 bytes gives 0.25f.
                                    callback.inProgress(bytesWritten * 1.0f / contentLength, contentLength, id);
                                }
                            });
                        }
                    })).build();
        }
        // The call must be set before OkHttpUtils.execute, which receives this object rather than
        // the Call.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(toSend);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    /**
     * 同步执行，不能在主线程调用
     */
    public Response execute() throws IOException {
        // Sends the original request, with no progress counting.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call.execute();
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }

    public int getId() {
        return id;
    }
}
