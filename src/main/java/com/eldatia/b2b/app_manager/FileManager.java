/*
 * Finds and creates on demand the folders for camera captures and downloaded APKs, using the
 * context from ApplicationHelper, which must therefore be set up first. Each method picks a
 * storage root by what is available, appends a fixed or given folder name and creates it when
 * missing.
 */
package com.eldatia.b2b.app_manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

import java.io.File;

/**
 * File管理
 */

public class FileManager {

    public static File getCameraCacheDir() {
        Context context = ApplicationHelper.getInstance().getContext();
        File cacheDir = null;
        // The shared external storage root is used only when media is mounted and write permission
        // is granted; otherwise the app's own external cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), "cameraCache");
        } else {
            cacheDir = new File(context.getExternalCacheDir(), "cameraCache");
        }
        // Falls back to the internal cache directory when the chosen folder is missing and cannot
        // be created.
        if (cacheDir == null || (!cacheDir.exists() && !cacheDir.mkdirs())) {
            cacheDir = new File(context.getCacheDir(), "cameraCache");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        return cacheDir;
    }

    public static File getDownLoadApkDir(String fileDir) {
        File rootDir = null;
        // Order of preference: the app's external Downloads directory when media is mounted, then
        // the internal files directory on Android N (API 24) and later, else the system root
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            rootDir = ApplicationHelper.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rootDir = ApplicationHelper.getInstance().getContext().getFilesDir();
        } else {
            rootDir = Environment.getRootDirectory();
        }
        File cacheDir = new File(rootDir, fileDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }
}
