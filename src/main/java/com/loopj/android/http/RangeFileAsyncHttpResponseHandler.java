/*
 * Downloads a response body into one file, resuming from the bytes already there. AsyncHttpClient
 * calls updateRequestHeaders before sending. sendResponseMessage then writes the body to the file
 * on the OkHttp thread and posts the file-based onSuccess. The base class's byte-array callbacks
 * are sealed here and forward to the file-based ones, which never see the body bytes.
 */
package com.loopj.android.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.HttpResponseException;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 断点续传下载：文件已有内容时带 Range 头，服务端返回 206 时接着写，200 时重写
 */
public abstract class RangeFileAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

    private final File file;

    public RangeFileAsyncHttpResponseHandler(File file) {
        super();
        this.file = file;
    }

    public abstract void onSuccess(int statusCode, Header[] headers, File file);

    public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable, File file);

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, file);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, error, file);
    }

    /**
     * 发请求前由 AsyncHttpClient 调用
     */
    public void updateRequestHeaders(Request.Builder builder) {
        if (file.exists() && file.length() > 0) {
            // Example: a 1000-byte file sends "bytes=1000-". header() replaces any Range that came
            // from the caller's headers. A missing or empty file sends no Range.
            builder.header("Range", "bytes=" + file.length() + "-");
        }
    }

    @Override
    public void sendResponseMessage(Response response) throws IOException {
        final int statusCode = response.code();
        final Header[] headers = toHeaders(response.headers());
        // 416：请求的起点已是文件末尾，即已下载完
        if (!response.isSuccessful() && statusCode != 416) {
            sendFailureMessage(statusCode, headers, null, new HttpResponseException(statusCode, response.message()));
            return;
        }
        if (response.isSuccessful()) {
            InputStream in = response.body().byteStream();
            // Appends only on 206; any other 2xx truncates the file and writes the whole body.
            FileOutputStream out = new FileOutputStream(file, statusCode == 206);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
        }
        // Reached for 2xx and for 416; on 416 the file is left untouched.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, headers, file);
            }
        });
    }
}
