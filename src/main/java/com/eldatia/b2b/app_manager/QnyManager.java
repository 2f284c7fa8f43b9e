/*
 * Uploads images in two ways. The batch path first posts for an upload token. It then sends each
 * image, after passing its path through PictureUtils.scal, to Qiniu storage under the comment
 * directory and reports back the list of public URLs. The single-file path delegates to the app's
 * own upload manager and forwards its progress and result. The token and the success counter live
 * in instance fields that the completion handlers share. Every callback call is guarded, so a null
 * callback is allowed.
 */
package com.eldatia.b2b.app_manager;

import android.content.Context;

import com.loopj.android.http.ext.GsonObjectHttpResponseHandler;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.eldatia.b2b.CommonInterfaceValues;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.PictureUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.UploadImgBean;
import com.torsanix.model.user_entity.TokenEntity;
import com.torsanix.utils.ext.FileUtils;
import com.torsanix.utils.ext.ListUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import okhttp.callback.GenericsCallback;
import okhttp.request.RequestCall;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 七牛云图床
 */
public class QnyManager {

    private UploadManager uploadManager;
    private static QnyManager instance;
    private String mToken;
    private UploadFileCallback mCallback;
    private UploadFileCallback2 mCallback2;

    private int index = 0;
    /**
     * Public host prefix; joined with the storage key to form the URL returned for each uploaded
     * file.
     */
    private final String IMG_HOST = "https://img2.example/";

    /**
     * Key prefix for every batch upload: a path ending in a.jpg is stored as image/comment/a.jpg,
     * so two input paths with the same file name map to one key and one URL.
     */
    private final String TARGET_COMMENT_DIR = "image/comment/";

    public static QnyManager getInstance() {

        // Locking on the class keeps two threads that call at once from both seeing null and
        // creating separate instances.
        synchronized (QnyManager.class) {
            if (instance == null) {
                instance = new QnyManager();
            }
            return instance;
        }
    }

    public QnyManager() {

        // With a 512 KB threshold and 256 KB chunks, any file above 512 KB goes up in pieces, so a
        // 1 MB file is sent as four chunks. No recorder is set, so uploaded chunks are not
        // recorded for resuming.
        Configuration configuration = new Configuration.Builder()
                .chunkSize(256 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)    // 启用分片上传阀值
                // 网络连接超时时间
                .connectTimeout(10)
                // 响应超时时间
                .responseTimeout(60)
                // 分片上传时，已上传片记录器
                .recorder(null)
                .zone(Zone.zone0)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        uploadManager = new UploadManager(configuration);
    }

    /**
     * An empty list, as ListUtils.isEmpty judges it, does nothing and fires no callback. Otherwise
     * the token request runs first, and uploads start only inside its success handler, so no file
     * is sent without a freshly fetched token.
     */
    public void uploadFiles(final Context context, final List<String> fileList, final UploadFileCallback callback) {

        if (!ListUtils.isEmpty(fileList)) {
            GsonObjectHttpResponseHandler<TokenEntity> mHandler = new GsonObjectHttpResponseHandler<TokenEntity>(TokenEntity.class) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, TokenEntity entity) {

                    // Only status "1" counts as a usable token; any other status fails the whole
                    // batch.
                    if ("1".equals(entity.getStatus())) {

                        mToken = entity.getUptoken();
                        // Resets the shared counter for this batch; it counts successful
                        // completions and is compared with the list size.
                        index = 0;
                        final List<String> remoteList = new ArrayList<>();
                        for (int i = 0; i < fileList.size(); i++) {
                            final String filePath = fileList.get(i);
                            // Each put is started inside the loop without waiting for the previous
                            // one, so completions can arrive in any order. The key is the comment
                            // prefix plus the file name, and the result of PictureUtils.scal is
                            // what gets uploaded.
                            uploadManager.put(PictureUtils.scal(filePath), TARGET_COMMENT_DIR + FileUtils.getFileName(filePath), mToken,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {

                                            if (info.isOK()) {
                                                index++;
                                                // URLs are appended in completion order, which need
                                                // not match the order of fileList.
                                                remoteList.add(IMG_HOST + TARGET_COMMENT_DIR + FileUtils.getFileName(filePath));
                                                // Success is reported when the count reaches the
                                                // list size, for example on the third success of
                                                // three files. If any file fails, the count never
                                                // gets there and onUploadSuccess is not called.
                                                if (index == fileList.size() && callback != null) {
                                                    callback.onUploadSuccess(remoteList);
                                                }
                                            } else {
                                                if (callback != null) {
                                                    // Fires once per failed file, so a batch with two
                                                    // failures reports failure twice.
                                                    callback.onUploadFailed();
                                                }
                                            }
                                        }
                                    }, null
                            );
                        }
                    } else if (callback != null) {
                        callback.onUploadFailed();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String rawJsonData, Throwable throwable) {

                    // A failed token request fails the batch before any file is sent.
                    if (callback != null) {
                        callback.onUploadFailed();
                    }
                }
            };
            // Posts to the token endpoint; the handler above receives the parsed TokenEntity.
            RestUtils.post(context, CommonInterfaceValues.UserInterface.INIT_TOKEN, mHandler);
        }
    }

    /**
     * Returns the RequestCall so the caller keeps a handle on the upload; the four callback
     * methods are driven by the generic callback's events.
     */
    public RequestCall uploadSingleFile(final Context context, String url, final String filePath, final UploadFileCallback2 callback) {
        return com.eldatia.b2b.app_manager.upload.UploadManager.getInstance().uploadSingleFileV2(context, url, filePath, new GenericsCallback<UploadImgBean>() {

            @Override
            public void inProgress(float progress, long total, int id) {
                if (callback != null) {
                    // Progress arrives as a float and is widened to double for the callback.
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onAfter(int id) {
                if (callback != null) {
                    callback.onUploadStart();
                }
            }

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                if (callback != null) {
                    callback.onUploadFailed();
                }
            }

            @Override
            public void onSuccess(UploadImgBean result, int id) {
                if (callback != null) {
                    // Passes the data field of the parsed UploadImgBean on as the remote URL
                    // string.
                    callback.onUploadSuccess(result.getData());
                }
            }
        });

    }

    /**
     * Result callback for the batch upload: either the full URL list or a failure signal.
     */
    public interface UploadFileCallback {

        void onUploadSuccess(List<String> fileList);

        void onUploadFailed();
    }

    /**
     * Callback for the single-file upload, with progress updates.
     */
    public interface UploadFileCallback2 {

        void onUploadSuccess(String remoteUrl);

        void onProgress(double progress);

        void onUploadFailed();

        void onUploadStart();
    }
}
