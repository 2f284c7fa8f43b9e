/*
 * Sends a file to a server endpoint as a multipart form part named files. One path goes directly
 * through the shared OkHttp client with progress reporting; the other goes through the OkHttpUtils
 * request builder. Both methods return a handle to the in-flight request and deliver results
 * through the given callback.
 */
package com.eldatia.b2b.app_manager.upload;

import android.content.Context;
import android.provider.Settings;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.utils.ext.AppTools;

import java.io.File;

import okhttp.OkHttpUtils;
import okhttp.request.RequestCall;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 文件上传
 */

public class UploadManager {

    /**
     * Loading the holder class defers creating the single instance until getInstance is first
     * called, and class initialisation makes that creation happen once.
     */
    public static final class Holder{
        private static final UploadManager INSTANCE = new UploadManager();
    }

    public static UploadManager getInstance(){

        return Holder.INSTANCE;
    }

    private OkHttpClient mClient = OkHttpUtils.getInstance().getOkHttpClient();

    private UploadManager() {

    }

    public Call uploadSingleFile(String url, String filePath, Callback callback, final ProgressListener progressListener) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        File file = new File(filePath);
        // The whole file is sent as application/octet-stream under its own file name.
        builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));

        MultipartBody requestBody = builder.build();

        // Wrapping the body in ProgressRequestBody lets the listener see bytes written. The
        // headers carry the authorization, the device ANDROID_ID, and the app version code.
        Request request = new Request.Builder()
                .url(url)
                .post(new ProgressRequestBody(requestBody, progressListener))
                .addHeader("Authorization", UserOperation.getInstance().getAuthorization())
                .addHeader("os", "android")
                .addHeader("uuid",  Settings.Secure.getString(ApplicationHelper.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID))
                .addHeader("version", String.valueOf(AppTools.getVersionCode(ApplicationHelper.getInstance().getContext())))
                .addHeader("appCode", "007")
                .build();

        Call call = mClient.newCall(request);
        // Enqueued asynchronously; the returned Call lets the caller cancel it.
        call.enqueue(callback);

        return call;
    }

    public RequestCall uploadSingleFileV2(Context context, String url, String filePath, okhttp.callback.Callback callback) {
        File file = new File(filePath);
        RequestCall requestCall = OkHttpUtils.post()
                .addFile("files", file.getName(), file)
                .headers(OkRestUtils.generateHeader())
                .tag(context.toString())
                .url(url)
                .build();
        // The callback receives the outcome, and the RequestCall is returned for the caller to
        // hold.
        requestCall.execute(callback);

        return requestCall;
    }

}
