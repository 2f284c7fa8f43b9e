/*
 * Downloads an image asynchronously with OkHttp and hands its bytes to a Handler in a message
 * Bundle; an invalid URL, a network failure or a non-success response only logs.
 */
package com.eldatia.b2b.shareSdk.widget_dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torsanix.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp.OkHttpUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 分享用的网络图片下载
 */
public class NetworkUtil {

    /**
     * 后台下载图片，成功后把图片字节放在消息数据的"imgdata"里交给handler；失败时不发消息
     *
     * @param handler 接收图片的handler
     * @param url     图片地址
     * @param timeout 超时时间（秒）
     */
    public static void getImage(final Handler handler, final String url, int timeout) {
        // newBuilder keeps the shared client's settings and pool but applies the timeout, in
        // seconds, to both connect and read for this download only.
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .build();
        Request request;
        try {
            // OkHttp rejects a malformed or non-HTTP URL here with IllegalArgumentException,
            // before any request is queued.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            LogUtil.e("NetworkUtil", "图片地址无效：" + url);
            return;
        }
        // The callbacks run on an OkHttp worker thread; sending through the handler moves the
        // bytes to the handler's own thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("NetworkUtil", "图片下载失败：" + url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        LogUtil.e("NetworkUtil", "图片下载失败：" + url);
                        return;
                    }
                    // bytes() reads the whole body into memory at once.
                    byte[] data = response.body().bytes();
                    Message msg = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("imgdata", data);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } finally {
                    // Closing in finally releases the connection on both the early return and the
                    // success path.
                    response.close();
                }
            }
        });
    }
}
