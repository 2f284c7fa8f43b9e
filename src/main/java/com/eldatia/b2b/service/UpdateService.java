/*
 * Downloads an APK from a URL given in the start intent and shows its progress in an ongoing
 * notification built on one reused custom RemoteViews layout. onStartCommand checks the extras,
 * confines the target file to the download folder, posts the notification and starts an xUtils
 * download whose callback updates a shared progress field and redraws the notification. On success
 * it reposts the notification with an install action, asks AndPermission to install the file and
 * stops the service. On failure it shows a reload button whose broadcast is caught by a receiver
 * registered in onCreate and unregistered in onDestroy, and that receiver restarts the download
 * with the stored URL.
 */
package com.eldatia.b2b.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.eldatia.b2b.app_manager.FileManager;
import com.eldatia.common.R;

import java.io.File;
import java.io.IOException;

public class UpdateService extends Service {
    /**
     * Links the reload button to ButtonBroadcastReceiver; the PendingIntent and the IntentFilter
     * must use this same string or clicks are never delivered.
     */
    public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick.com.torsanix";
    /**
     * One id serves every update, so each notify replaces the previous progress notification
     * instead of adding another.
     */
    int mNotifyId = 102;
    /**
     * Percentage shared by the download callback and showCustomProgressNotify; 100 or more
     * switches the layout to its finished state. It is not reset when the download is reloaded.
     */
    int mProgress = 0;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Set only after the containment check in onStartCommand; the download, the install request
     * and the FileProvider URI all read it.
     */
    private File mFile;
    /**
     * Built once and changed on every redraw, so a view hidden or shown keeps that state until a
     * later call changes it.
     */
    RemoteViews mRemoteViews;
    /**
     * Kept from the last start intent so the reload button can restart the same download without a
     * new intent.
     */
    String url;
    public ButtonBroadcastReceiver bReceiver;

    public UpdateService() {
    }

    /**
     * Builds the shared layout and registers the receiver that the reload button's broadcast
     * PendingIntent targets; request code 1 with FLAG_UPDATE_CURRENT keeps a single PendingIntent
     * for that action.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.view_custom_progress);
        mRemoteViews.setImageViewResource(R.id.custom_progress_icon, R.drawable.ic_launcher);
        mRemoteViews.setTextViewText(R.id.tv_custom_progress_title, getString(R.string.app_name));

        initButtonReceiver();
        //点击的事件处理
        Intent buttonIntent = new Intent(ACTION_BUTTON);

        /*这里加了广播，所及INTENT的必须用getBroadcast方法*/
        PendingIntent intent_button = PendingIntent.getBroadcast(this, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_reload, intent_button);
    }

    /**
     * Listens for ACTION_BUTTON only; the registration lasts as long as the service and is paired
     * with unregisterReceiver in onDestroy.
     */
    public void initButtonReceiver() {
        bReceiver = new ButtonBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_BUTTON);
        registerReceiver(bReceiver, intentFilter);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null intent, as when the system restarts the service, does nothing. Any empty extra, or a
     * file name that resolves outside the folder, shows a failure toast and returns without
     * posting a notification. Every path returns the default start mode from Service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            url = intent.getStringExtra("url");
            String directory = intent.getStringExtra("directory");
            String fileName = intent.getStringExtra("fileName");
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(directory) || TextUtils.isEmpty(fileName)) {
                Toast.makeText(UpdateService.this, "更新失败！", Toast.LENGTH_SHORT).show();
                return super.onStartCommand(intent, flags, startId);
            }
            File downLoadPath = FileManager.getDownLoadApkDir(directory);
            if (!downLoadPath.exists()) {
                downLoadPath.mkdirs();
            }
            File target = new File(downLoadPath, fileName);
            // Rejects names such as ../x.apk that resolve outside the download folder.
            if (!isInsideDir(downLoadPath, target)) {
                Toast.makeText(UpdateService.this, "更新失败！", Toast.LENGTH_SHORT).show();
                return super.onStartCommand(intent, flags, startId);
            }
            mFile = target;
            // The old copy is removed so the resumable download starts from zero instead of
            // continuing onto a stale file.
            if (mFile.exists()) {
                mFile.delete();
            }
            showNotify();
            downLoadAPK(url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Compares canonical paths, so .. segments are resolved first. Example: base /d/apk with name
     * ../b.apk gives /d/b.apk, which does not start with /d/apk/ and fails; a.apk gives
     * /d/apk/a.apk and passes. Adding the separator stops a sibling such as /d/apkold from
     * matching. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * On Android O and later it first creates a high-importance channel whose id is the package
     * name plus update, because notifications there need a channel. The builder is ongoing and
     * alerts only once, so the user cannot swipe it away and progress redraws stay silent; the
     * first frame is then drawn at the current progress.
     */
    private void showNotify() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_ID = getPackageName() + "update";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "版本更新通知", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setShowBadge(true);
            notificationChannel.setDescription("应用有新版本时通知");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        } else {
            // Below O the channel argument is not used, so null is passed.
            mBuilder = new NotificationCompat.Builder(this, null);
        }
        mBuilder.setWhen(System.currentTimeMillis())
                .setVibrate(new long[]{0})
                .setContentIntent(getDefalutIntent(0))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.ic_launcher);
        showCustomProgressNotify("下载中...", false, false);
    }


    /**
     * Starts an asynchronous xUtils download into mFile with listener as the callback. The true
     * and false arguments are the library's autoResume and autoRename flags, so a partial file is
     * continued and the name is never changed.
     */
    private void downLoadAPK(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.download(url, mFile.getAbsolutePath(), true, false, listener);
    }

    /**
     * Shared by every attempt, including reloads, so all of them update the same progress field
     * and the same notification.
     */
    RequestCallBack<File> listener = new RequestCallBack<File>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Float division avoids integer truncation to 0: current 512000 of total 2048000 gives
            // 0.25, times 100, cast to 25. A total of 0 makes the quotient infinite or NaN, which
            // the int cast turns into Integer.MAX_VALUE or 0.
            mProgress = (int) (((float) current / total) * 100);
            showCustomProgressNotify("下载中...", false, false);
        }

        // Only a non-empty file counts as success; an empty file leaves the notification at its
        // last frame and the service running.
        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            mProgress = 100;
            if (mFile != null && mFile.length() != 0) {//大小不为0才是下载成功了
                AndPermission.with(UpdateService.this).install()
                        .file(mFile)
                        .onGranted(new Action<File>() {
                            @Override
                            public void onAction(File apkFile) {
                            }
                        })
                        .onDenied(new Action<File>() {
                            @Override
                            public void onAction(File apkFile) {
                            }
                        })
                        .start();
                // The ongoing notification is cancelled and reposted under the same id with the
                // install action. stopSelf then ends the service and unregisters the reload
                // receiver, but the reposted notification stays.
                mNotificationManager.cancel(mNotifyId);
                showCustomProgressNotify("下载完成,点击安装", true, false);
                stopSelf();
            }
        }

        // mProgress keeps its last value, and the reload button appears; the service keeps running
        // so it can receive that click.
        @Override
        public void onFailure(HttpException error, String msg) {
            showCustomProgressNotify("下载失败,请重试", false, true);
        }
    };

    /**
     * Tap action for an empty activity intent, used whenever the install action is not set.
     */
    public PendingIntent getDefalutIntent(int flags) {
        return PendingIntent.getActivity(this, 1, new Intent(), flags);
    }

    /**
     * Redraws the shared layout and reposts it under mNotifyId. Below 100 and not failed, the
     * status is replaced by the percentage, so 25 shows 下载25%. On failure the given text stays and
     * the bar is hidden. At 100 or more the bar is cleared and hidden. The reload button shows
     * only on failure, and isInstall makes a tap open the installer.
     */
    private void showCustomProgressNotify(String status, boolean isInstall, boolean isFail) {
        // 设置状态
        mRemoteViews.setTextViewText(R.id.tv_custom_progress_status, status);
        // 更新进度
        if (mProgress >= 100) {
            mRemoteViews.setProgressBar(R.id.custom_progressbar, 0, 0, false);
            mRemoteViews.setViewVisibility(R.id.custom_progressbar, View.GONE);
        } else {
            if (!isFail) {
                mRemoteViews.setTextViewText(R.id.tv_custom_progress_status, "下载" + mProgress + "%");
                mRemoteViews.setViewVisibility(R.id.custom_progressbar, View.VISIBLE);
            } else {
                mRemoteViews.setViewVisibility(R.id.custom_progressbar, View.GONE);
            }
            mRemoteViews.setProgressBar(R.id.custom_progressbar, 100, mProgress, false);

        }
        if (isFail) {
            mRemoteViews.setViewVisibility(R.id.btn_reload, View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the bar.
            mRemoteViews.setViewVisibility(R.id.btn_reload, View.INVISIBLE);
        }
        mBuilder.setContent(mRemoteViews)
                .setTicker(getString(R.string.app_name) + "更新");
        if (isInstall) {
            Uri uri;
            // From Android N onward a file URI cannot be passed to another app, so a FileProvider
            // content URI is built; this authority must match the provider declared for the app.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(getApplicationContext(), "com.eldatia.b2b.file_provider", mFile);
            } else {
                uri = Uri.fromFile(mFile);
            }
            Intent installAPKIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            installAPKIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installAPKIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            installAPKIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            PendingIntent pendingInstallIntent = PendingIntent.getActivity(this, 0, installAPKIntent, 0);
            mBuilder.setAutoCancel(true) // 用户点击后是否自动消失
                    .setContentIntent(
                            pendingInstallIntent);
        } else {
            mBuilder.setContentIntent(getDefalutIntent(0));
        }

        Notification notification = mBuilder.build();
        notification.contentView = mRemoteViews;
        mNotificationManager.notify(mNotifyId, notification);
    }

    private void startInstallPermissionSettingActivity(Context context) {
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //广播接受者
    public class ButtonBroadcastReceiver extends BroadcastReceiver {
        /**
         * Restarts the download into the same mFile without deleting it, so autoResume continues
         * the partial file; until the first onLoading, the redraw shows the percentage from the
         * failed attempt.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_BUTTON)) {
                downLoadAPK(url);
                showCustomProgressNotify("下载中...", false, false);
            }
        }
    }

    /**
     * Removes the receiver registered in onCreate so it does not outlive the service.
     */
    @Override
    public void onDestroy() {
        if (bReceiver != null) {
            unregisterReceiver(bReceiver);
        }
        super.onDestroy();
    }

}
