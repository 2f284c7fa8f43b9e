/*
 * Keeps one process-wide helper that holds the Application and runs the app's startup setup.
 * initApplicationFirst stores the Application and starts Fresco's image pipeline on the shared
 * OkHttp client from OkHttpUtils, with downsampling, a memory-trim registry and default disk
 * caches. initApplication then configures the OkHttp client, creates the APK and camera folders
 * under the app's own cache directory, turns logging on or off from a build flag, and sets up
 * display metrics and the X5 web layer. The getters read state that these calls set: getApkDir and
 * getCameraCacheDir need initApplication to have run, and getContext needs either init call.
 */
package com.eldatia.b2b.app_manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.eldatia.b2b.utils.FrescoMemoryManager;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.common.BuildConfig;
import com.eldatia.common.R;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.ext.MyDisplayMetrics;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

/**
 * Application简单的管理类
 * 初始化操作
 */
public class ApplicationHelper {
    private static final String TAG = "ApplicationHelper";
    private static ApplicationHelper instance = null;
    /**
     * application
     */
    private Application mApplication;
    /**
     * 缓存目录
     */
    private File cacheDir;

    private ApplicationHelper() {
    }

    /**
     * Locks on the class for every call, so concurrent first calls still create only one instance.
     */
    public static ApplicationHelper getInstance() {
        synchronized (ApplicationHelper.class) {
            if (instance == null) {
                instance = new ApplicationHelper();
            }
            return instance;
        }
    }

    public void initApplicationFirst(Application application) {
        mApplication = application;
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        Fresco.initialize(application, OkHttpImagePipelineConfigFactory
                .newBuilder(application,OkHttpUtils.getInstance().getOkHttpClient())
                .setDownsampleEnabled(true)
                .setMemoryTrimmableRegistry(FrescoMemoryManager.getInstance())
                .setSmallImageDiskCacheConfig(DiskCacheConfig.newBuilder(application).build())
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(application).build())
                .build());
    }

    /**
     * 依次初始化
     *
     * @param application
     */
    public void initApplication(Application application) {
        // Keeps the Application already stored by initApplicationFirst and fills the field only
        // when that call has not happened.
        if (mApplication == null) {
            mApplication = application;
        }

        initOkHttp(application);
        initCacheDir(application);
        initLog();
        MyDisplayMetrics.init(application);

        X5WebManager.initX5(application);
        initCameraCacheDir(application);
    }


    private void initOkHttp(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Starts from a fresh builder, so the client has only what OkHttpUtils.initClient adds to
        // it.
        OkHttpUtils.initClient(BuildConfig.DEBUG_CATCH, application.getApplicationContext(), builder);
    }

    private void initLog() {
        if (BuildConfig.DEBUG_LOG) {
            LogUtil.openAll();
        } else {
            LogUtil.closeAll();
        }
    }

    public Context getContext() {
        return mApplication.getApplicationContext();
    }

    public Application getApplication() {
        return mApplication;
    }

    private void initCacheDir(Context context) {
        // Both the APK and camera folders sit under this directory, named by the cache_name string
        // resource; mkdirs also creates missing parent folders, and its result is not checked.
        cacheDir = Utils.getOwnCacheDirectory(context, context.getResources().getString(R.string.cache_name));
        String path = cacheDir.getPath() + "/zdl_apks";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Adds a trailing slash so callers can append a file name directly, e.g. a cache directory of
     * /data/c gives "/data/c/zdl_apks/".
     */
    public String getApkDir() {
        return cacheDir.getPath() + "/zdl_apks/";
    }


    private void initCameraCacheDir(Context context) {
        // Recomputes the same directory as initCacheDir from the same resource, so reassigning
        // cacheDir leaves getApkDir pointing at the same parent.
        cacheDir = Utils.getOwnCacheDirectory(context, context.getResources().getString(R.string.cache_name));
        String path = cacheDir.getPath() + "/cameraCahce";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public String getCameraCacheDir() {
        return cacheDir.getPath() + "/cameraCahce/";
    }


    /**
     * 渠道标识（友盟）
     *
     * @return
     */
    public String getChannelInfo() {
        // Stays empty when the package lookup fails, so callers get "" instead of an exception.
        String umeng = "";
        try {
            ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            // Reads the UMENG_CHANNEL meta-data as an int and turns it into text, e.g. a value of
            // 12 gives "12"; Bundle.getInt yields 0 when the key is absent or not an int.
            umeng = appInfo.metaData.getInt("UMENG_CHANNEL") + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return umeng;

    }
}
