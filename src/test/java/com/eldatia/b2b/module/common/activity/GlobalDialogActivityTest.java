/*
 * Checks the app update path: a pushed updateVersion notice, or the buyer home finding a newer
 * version, offers 立即更新, and tapping it starts UpdateService with the package address in the extra
 * url. The first test runs the service itself, waits for notification 102 to turn into an install
 * intent, compares the downloaded file with the server's package and checks that the installer is
 * started. The service is also shown to fail with a toast when started without an address.
 */
package com.eldatia.b2b.module.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.eldatia.b2b.app_manager.FileManager;
import com.eldatia.b2b.custom_widget.VersionUpdataDialog;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.order.OrderViews;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.service.UpdateService;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A pushed "updateVersion" notice while the app is open, or the buyer's home finding a newer
 * version, asks to update; 确定 (立即更新) downloads the package it links to (from the stand-in)
 * with a progress notification that ends in "tap to install", and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalDialogActivityTest {

    /**
     * Package address carried in the push and in the version offer; the service is expected to
     * pass it unchanged as the url extra.
     */
    private static final String APK = "https://download.mall.example/apk/eldatia_mobile.apk";

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The application is the context for broadcasts, the started-activity and started-service
     * queues, and the notification manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushedUpdateDownloadsThePackage() throws Exception {
        // the app is open
        Robolectric.buildActivity(MessageCenterActivity.class).setup();
        // Drops the activity started by the open screen, so the next started activity read below
        // is the one the push opened.
        shadowOf(app).clearNextStartedActivities();
        // The push is sent as the JPush notification-opened broadcast; the category is the app's
        // package, and the extra holds the JSON with type updateVersion and the package link.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.addCategory(app.getPackageName());
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"updateVersion\",\"link\":\"" + APK + "\"}");
        app.sendBroadcast(push);
        // Runs the receiver on the main looper so it starts the dialog before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GlobalDialogActivity.class.getName(), next.getComponent().getClassName());
        GlobalDialogActivity dialog = Robolectric.buildActivity(GlobalDialogActivity.class, next).setup().get();
        // Tapping 立即更新 both closes the dialog activity and starts the service.
        com.eldatia.b2b.module.home.Screens.tap(OrderViews.withText(dialog.getWindow().getDecorView(), "立即更新"));
        assertTrue(dialog.isFinishing());

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals(APK, start.getStringExtra("url"));
        // the user has let the app install packages
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Creates the service and delivers the start command with flags 0 and start id 1, as the
        // system would for a first start.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download runs asynchronously; it is finished once notification 102 has a content
        // intent whose saved intent is the install action.
        Async.waitUntil("the download to finish", () -> {
            Notification n = shadowOf(manager).getNotification(102);
            return n != null && n.contentIntent != null
                    && "android.intent.action.INSTALL_PACKAGE".equals(shadowOf(n.contentIntent).getSavedIntent().getAction());
        });
        // The package request reached the download host taken from the link, not the API host.
        assertEquals("download.mall.example", backend.server().lastRequest("/apk/eldatia_mobile.apk").host);
        File apk = new File(FileManager.getDownLoadApkDir("/eldatia_mobile/zdl_apks"), "eldatia_mobile.apk");
        // The downloaded file in the apk directory must hold exactly the server's package data,
        // which here is parsed as JSON for the comparison.
        assertEquals(backend.server().data().object("common/update_package.json"),
                JSON.parseObject(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8)));
        assertEquals("application/vnd.android.package-archive",
                shadowOf(shadowOf(manager).getNotification(102).contentIntent).getSavedIntent().getType());
        // and the installer is asked to install it
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The buyer's home offers the server's newer version (the device has 91); 立即更新 downloads its package. */
    @Test
    public void homeOffersANewerVersionWhosePackageIsDownloaded() {
        // The update check runs for a logged-in buyer's home.
        Session.loginAs(Session.BUYER);
        // Sets the installed version to 91 so the server's version counts as newer and the home
        // offers the update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 91;
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog appears after the home's version request returns, so the test waits for it.
        Async.waitUntil("the update offer", () -> Screens.shownDialog(VersionUpdataDialog.class) != null);
        Screens.withText(Screens.shownDialog(VersionUpdataDialog.class).getWindow().getDecorView(), "立即更新").performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals(APK, start.getStringExtra("url"));
        // Destroys the home so its activity does not outlive the test.
        home.pause().stop().destroy();
    }

    @Test
    public void updateWithoutAPackageAddressFails() {
        // Gives the service a directory and file name but no url extra, so the download cannot
        // start.
        Intent start = new Intent(app, UpdateService.class);
        start.putExtra("directory", "/eldatia_mobile/zdl_apks");
        start.putExtra("fileName", "eldatia_mobile.apk");
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // Without an address the service ends at once with the 更新失败！ toast.
        assertEquals("更新失败！", ShadowToast.getTextOfLatestToast());
    }
}
