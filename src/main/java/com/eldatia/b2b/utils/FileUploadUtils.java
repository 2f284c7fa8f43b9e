/*
 * Uploads image files, one request per file, through UploadManager and reports the server
 * addresses that come back. Both multi-file methods start all their uploads in one loop without
 * waiting for earlier ones, and match each result to its map key through the captured entry. They
 * differ in delivery: one callback per file, or one combined map after all files succeed.
 * singleFileUpload and the first overload use UPLOAD_CERTIFICATIONINFO; the second overload takes
 * any url.
 */
package com.eldatia.b2b.utils;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.app_manager.upload.UploadManager;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.UploadImgBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp3.Call;

/**
 * 图片上传：每个文件单独上传，返回服务器上的地址
 */
public class FileUploadUtils {

    /**
     * Created on the first getInstance call; the class keeps no other state.
     */
    private static FileUploadUtils instance;

    private FileUploadUtils() {
    }

    public static FileUploadUtils getInstance() {
        synchronized (FileUploadUtils.class) {
            if (instance == null) {
                instance = new FileUploadUtils();
            }
            return instance;
        }
    }

    /**
     * 逐个上传资质图片。每个文件成功后回调一次 onCallback，参数只含这个文件：
     * key 为 fileMap 中的 key，value 为图片地址；某个文件失败时回调 onError。
     */
    public void multipleFileUpload(Context context, Map<String, File> fileMap, final MultipilCallback callback) {
        // The uploads are independent: a failure doesn't stop the others, so onError can fire once
        // per failed file and successes are still reported after it. An empty map produces no
        // callback at all.
        for (final Map.Entry<String, File> entry : fileMap.entrySet()) {
            upload(context, B2bInterfaceValues.CommonInterface.UPLOAD_CERTIFICATIONINFO, entry.getValue(), new SingleCallback() {
                @Override
                public void onCallback(String Url) {
                    Map<String, String> result = new HashMap<>();
                    result.put(entry.getKey(), Url);
                    callback.onCallback(result);
                }

                @Override
                public void onError() {
                    callback.onError();
                }
            });
        }
    }

    /**
     * 把 fileMap 中的文件逐个上传到 url，全部成功后回调一次 onCallback，参数的 key 为 fileMap 中的
     * key，value 为图片地址；任一文件失败时回调一次 onError，其余结果不再回调。
     */
    public void multipleFileUpload(Context context, final Map<String, File> fileMap, String url, final MultipilCallback callback) {
        // result and the one-element failed array are shared by all callbacks of this call; the
        // array form lets the anonymous classes change the flag.
        final Map<String, String> result = new HashMap<>();
        final boolean[] failed = {false};
        for (final Map.Entry<String, File> entry : fileMap.entrySet()) {
            upload(context, url, entry.getValue(), new SingleCallback() {
                @Override
                public void onCallback(String Url) {
                    // Once any file has failed, later successes are dropped, so onCallback never
                    // follows onError within one call.
                    if (failed[0]) {
                        return;
                    }
                    result.put(entry.getKey(), Url);
                    // With three files, the third success brings the size to 3 and fires
                    // onCallback once with all three addresses. An empty fileMap never fires any
                    // callback.
                    if (result.size() == fileMap.size()) {
                        callback.onCallback(result);
                    }
                }

                @Override
                public void onError() {
                    // Only the first failure is reported.
                    if (!failed[0]) {
                        failed[0] = true;
                        callback.onError();
                    }
                }
            });
        }
    }

    /**
     * 上传单个文件，type 为图片用途（仅用于区分调用方），上传到资质图片地址
     */
    public void singleFileUpload(Context context, String type, File file, SingleCallback callback) {
        upload(context, B2bInterfaceValues.CommonInterface.UPLOAD_CERTIFICATIONINFO, file, callback);
    }

    private void upload(Context context, String url, File file, final SingleCallback callback) {
        UploadManager.getInstance().uploadSingleFileV2(context, url, file.getPath(), new GenericsCallback<UploadImgBean>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                callback.onError();
            }

            @Override
            public void onSuccess(UploadImgBean response, int id) {
                // The address passed on is the response's data field.
                callback.onCallback(response.getData());
            }
        });
    }

    /**
     * 多文件上传回调
     */
    public interface MultipilCallback {
        void onCallback(Map<String, String> data);

        void onError();
    }

    /**
     * 单文件上传回调
     */
    public interface SingleCallback {
        void onCallback(String Url);

        void onError();
    }
}
