/*
 * Stands in for com.lidroid.xutils.HttpUtils of xUtils 2 (not served): file download only, done
 * on the app's own OkHttp client (okhttp.OkHttpUtils, so the b2b.backend setting covers it), with
 * the callbacks on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp.OkHttpUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    /** Progress is reported at most this often, and once more at the end. */
    private static final long PROGRESS_INTERVAL = 300;
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Downloads url into the file target.
     *
     * @param autoResume go on from the bytes target already holds, when the server allows
     * @param autoRename name the file as the server's Content-Disposition says
     */
    public void download(String url, String target, final boolean autoResume, final boolean autoRename,
            final RequestCallBack<File> callBack) {
        // Unlike xUtils 2, where download returns an HttpHandler whose cancel() stops the
        // transfer, this stub returns nothing, so a download cannot be stopped once it has
        // started.
        final File file = new File(target);
        final long existing = autoResume && file.isFile() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (existing > 0) {
            builder.header("Range", "bytes=" + existing + "-");
        }
        onStart(callBack);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e), String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 416 && existing > 0) {
                        // The file is already whole.
                        succeed(callBack, file, response.code());
                        return;
                    }
                    if (!response.isSuccessful()) {
                        fail(callBack, new HttpException(response.code(), response.message()), response.message());
                        return;
                    }
                    boolean append = existing > 0 && response.code() == 206;
                    File result = save(response.body(), file, append ? existing : 0, append, callBack);
                    if (autoRename) {
                        result = rename(result, response.header("Content-Disposition"));
                    }
                    succeed(callBack, result, response.code());
                } catch (IOException e) {
                    fail(callBack, new HttpException(e), String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    private File save(ResponseBody body, File file, long offset, boolean append,
            RequestCallBack<File> callBack) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long length = body.contentLength();
        long total = length < 0 ? -1 : length + offset;
        long current = offset;
        long lastReport = 0;
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                // Progress is paced by the fixed PROGRESS_INTERVAL. In xUtils 2 the pace comes
                // from the callback's own rate, set with RequestCallBack.setRate, but this stub's
                // RequestCallBack has no rate.
                if (now - lastReport >= PROGRESS_INTERVAL) {
                    lastReport = now;
                    loading(callBack, total, current);
                }
            }
        }
        loading(callBack, total < 0 ? current : total, current);
        return file;
    }

    private static File rename(File file, String disposition) {
        if (disposition == null) {
            return file;
        }
        Matcher m = FILE_NAME.matcher(disposition);
        if (!m.find()) {
            return file;
        }
        File renamed = new File(file.getParentFile(), m.group(1));
        return file.renameTo(renamed) ? renamed : file;
    }

    private void onStart(final RequestCallBack<File> callBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    private void loading(final RequestCallBack<File> callBack, final long total, final long current) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void succeed(final RequestCallBack<File> callBack, final File file, final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<>(file, code));
            }
        });
    }

    private void fail(final RequestCallBack<File> callBack, final HttpException error, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
