/*
 * Downloads an APK named by an "apk_url" intent extra into an app cache folder, as a started
 * service that refuses binding. Each start command builds a ".temp" target path from the URL's
 * file name and passes it to a range-capable download handler, so the file is written under a
 * temporary name and renamed without the suffix on success. While mServiceStarted is set, no new
 * download is begun; it is cleared on failure, on destroy, or when no temp file exists at the
 * path.
 */
package com.eldatia.b2b.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.utils.ext.FileUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class DownloadService extends Service {
    String path = "";
    private Context context;
    private String apkCacheDir;
    private boolean mServiceStarted = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = ApplicationHelper.getInstance().getContext();
        // Temp and finished APKs live in a zdl_apks subfolder of the cache directory named by the
        // cache_name string resource.
        apkCacheDir = Utils.getOwnCacheDirectory(context, context.getResources().getString(R.string.cache_name)).getPath() + "/zdl_apks";
        mServiceStarted = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent!=null){
            if (intent.hasExtra("apk_url")){
                final String urlStr=intent.getStringExtra("apk_url");
                if (urlStr!=null && urlStr.startsWith("http") && urlStr.endsWith(".apk")){
                    // A URL that fails this check leaves path as an earlier start command set it.
                    path=apkCacheDir+ File.separator+ FileUtils.getFileName(urlStr)+".temp";
                }

                // With no temp file on disk, the flag is cleared so a new download starts even if
                // one was flagged before.
                if (!FileUtils.isFileExist(path)){
                    mServiceStarted = false;
                }
                if (!mServiceStarted){
                    mServiceStarted = true;
                    // The handler writes into the given file, so a partial temp file can be
                    // resumed rather than restarted.
                    RestUtils.downloadFile(getApplicationContext(), urlStr, new RangeFileAsyncHttpResponseHandler(new File(path)){

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                            // Clearing the flag lets the next start command retry.
                            mServiceStarted = false;
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, File file) {
                            // strip the ".temp" suffix once the download is complete
                            if (file!=null && FileUtils.isFileExist(file.getPath())){
                                // For example, app.apk.temp becomes app.apk in the same folder.
                                file.renameTo(new File(file.getParentFile().getPath()+File.separator+file.getName().replace(".temp","")));
                            }
                        }

                        @Override
                        public String getParams() {
                            return null;
                        }

                        @Override
                        public void setParams(String tag) {

                        }
                    });
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mServiceStarted = false;
    }
}
