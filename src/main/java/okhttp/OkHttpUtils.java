package okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torsanix.model.basic_entity.ErrorEntity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp.builder.GetBuilder;
import okhttp.builder.PostFormBuilder;
import okhttp.builder.PostStringBuilder;
import okhttp.callback.Callback;
import okhttp.excption.BussinessException;
import okhttp.request.RequestCall;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求入口：OkHttpUtils.get()/post()/postString() 构造请求，
 * 结果通过 Callback 在主线程返回。整个应用（含 Fresco、上传、loopj）共用这里的 OkHttpClient。
 */
public class OkHttpUtils {

    public static final String NETWORK_ERROR_CODE = "10000";
    public static final String NETWORK_ERROR_MESSAGE = "网络请求失败，请检查您的网络";

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile OkHttpUtils mInstance;

    /**
     * volatile, because initClient can swap the client after the singleton has been handed out.
     * Calls already started stay on the old client, and cancelTag only sees the current client's
     * dispatcher.
     */
    private volatile OkHttpClient mOkHttpClient;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    /**
     * 用应用的 Builder 建 client；调用前已经取过的 getInstance() 也换成新的 client
     *
     * @param debugCatch 为 true 时走系统代理，便于抓包
     */
    public static OkHttpUtils initClient(Boolean debugCatch, Context context, OkHttpClient.Builder builder) {
        // A null Boolean counts as false.
        if (debugCatch != null && debugCatch) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            int proxyPort = android.net.Proxy.getDefaultPort();
            // With no system proxy, the host is empty or the port is not positive, and the builder
            // is left unchanged.
            if (!TextUtils.isEmpty(proxyHost) && proxyPort > 0) {
                builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort)));
            }
        }
        // This adds an interceptor to the caller's builder, so building it again would chain a
        // second BackendInterceptor.
        OkHttpClient client = builder.addInterceptor(new BackendInterceptor()).build();
        // Same lock as getInstance, so the two cannot each create an instance.
        synchronized (OkHttpUtils.class) {
            if (mInstance == null) {
                mInstance = new OkHttpUtils(client);
            } else {
                // The client is swapped in place, so references to the singleton taken earlier use
                // the new client.
                mInstance.mOkHttpClient = client;
            }
        }
        return mInstance;
    }

    /**
     * 未调用 initClient 时使用默认配置的 client（Fresco 初始化早于 initClient）
     */
    public static OkHttpUtils getInstance() {
        // Lock-free fast path once the instance exists.
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(new OkHttpClient.Builder()
                            .addInterceptor(new BackendInterceptor())
                            .build());
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 主线程 Handler
     */
    public Handler getDelivery() {
        return mDelivery;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * 发出请求，结果在主线程交给 callback；已取消的请求不再回调
     */
    @SuppressWarnings("unchecked")
    public void execute(final RequestCall requestCall, final Callback callback) {
        final int id = requestCall.getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls fail with an IOException, and that failure is not reported.
                if (!call.isCanceled()) {
                    sendFailResult(call, new ErrorEntity(NETWORK_ERROR_CODE, NETWORK_ERROR_MESSAGE, ""), callback, id);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        // 404 gets a message suggesting a client update; every other non-2xx code
                        // gets the generic busy message.
                        String message = response.code() == 404 ? "系统繁忙，请稍后再试或检查客户端是否有更新" : "业务繁忙,请稍后再试";
                        sendFailResult(call, new ErrorEntity(String.valueOf(response.code()), message, ""), callback, id);
                        return;
                    }
                    // With a null callback the body is still closed in finally.
                    if (callback == null) {
                        return;
                    }
                    // Parsing runs on OkHttp's worker thread; only the delivery below moves to the
                    // main thread.
                    Object result = callback.parseNetworkResponse(response, id);
                    sendSuccessResult(call, result, callback, id);
                } catch (BussinessException e) {
                    sendFailResult(call, e.getErrorEntity(), callback, id);
                } catch (IOException e) {
                    // An IOException while reading the body is reported like a network failure.
                    if (!call.isCanceled()) {
                        sendFailResult(call, new ErrorEntity(NETWORK_ERROR_CODE, NETWORK_ERROR_MESSAGE, ""), callback, id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any other exception from parsing is reported with the HTTP code.
                    sendFailResult(call, new ErrorEntity(String.valueOf(response.code()), "数据解析异常", ""), callback, id);
                } finally {
                    // The body is closed on every path, including the early returns.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResult(final Call call, final ErrorEntity error, final Callback callback, final int id) {
        // A null callback means nothing is posted.
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, because the call may be cancelled between post
                // and run.
                if (call.isCanceled()) {
                    return;
                }
                callback.onError(call, error, id);
                // onAfter always follows onError, and is skipped together with it when the call
                // was cancelled.
                callback.onAfter(id);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResult(final Call call, final Object result, final Callback callback, final int id) {
        // The callback is non-null here, because execute returns before parsing when it is null.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                callback.onSuccess(result, id);
                // onAfter always follows onSuccess, and is skipped together with it when the call
                // was cancelled.
                callback.onAfter(id);
            }
        });
    }

    /**
     * 取消 tag 相同的请求（排队中和进行中的）
     */
    public void cancelTag(Object tag) {
        // tag must be non-null; it is compared with equals against each request's tag, both queued
        // and running.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
