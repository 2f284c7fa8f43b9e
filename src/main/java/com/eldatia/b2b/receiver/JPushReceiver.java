/*
 * Handles JPush broadcasts by reading the JSON in the "cn.jpush.android.EXTRA" extra into a
 * PushMessageBean and branching on the intent action. For an opened notification, the message type
 * chooses which screen to start, depending on login state and whether any activity is alive. For a
 * received notification, it may start printing an order over Bluetooth. On Android O and later it
 * also posts its own notification on a dedicated channel, and tapping it is routed back into this
 * receiver as an opened event. markRead and isBackground are small helpers used by the opened
 * branch.
 */
package com.eldatia.b2b.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.activity.EmptyActivity;
import com.eldatia.b2b.module.common.activity.GlobalDialogActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.order.activity.OrderDetailActivity;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util.BtRealService;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.PushMessageBean;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    /**
     * 首页
     */
    public static final String PUSH_TYPE_INDEX = "index";

    /**
     * 订单
     */
    public static final String PUSH_TYPE_ORDER = "orderStatus";

    /**
     * 红包
     */
    public static final String PUSH_TYPE_PACKET = "redPacket";

    /**
     * 活动
     */
    public static final String PUSH_TYPE_ACTIVITY = "activity";

    /**
     * 检测新版本
     */
    public static final String CHECK_VERSION = "updateVersion";

    /**
     * 通知
     */
    public static final String PUSH_TYPE_NOTICE = "pushNotice";

    /**
     * Nothing happens at all, including no notification, when the extra is missing, empty, or does
     * not parse into a PushMessageBean.
     */
    @Override public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String extra = "";
        if (bundle != null) {
            extra = bundle.getString("cn.jpush.android.EXTRA");
        }
        if (!TextUtils.isEmpty(extra)) {
            PushMessageBean pushMessageBean =
                    GsonUtils.parseFromString(extra, PushMessageBean.class);
            if (pushMessageBean == null) {
                return;
            }
            // Tap handling: the type string is matched against the constants above, and unknown
            // types do nothing.
            if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                if (pushMessageBean.type == null)
                    return;
                switch (pushMessageBean.type) {
                    case PUSH_TYPE_INDEX:
                        // When MainActivity is already in the activity stack and the app is in the
                        // foreground, this branch starts nothing.
                        if (ActivityManager.getInstance()
                                .isContainsActivity(MainActivity.class.getSimpleName())) {
                            boolean inBackground = !AppTools.isForeground(context);
                            if (inBackground) {
                                // An empty auth token means no logged-in user, so the main screen
                                // is shown; otherwise the wholesaler screen opens.
                                if (TextUtils.isEmpty(UserOperation.getInstance().getAuth())) {
                                    // The launcher category and MAIN action with
                                    // RESET_TASK_IF_NEEDED bring the existing task forward, as a
                                    // launcher tap would.
                                    Intent mainIntent = new Intent(context, MainActivity.class);
                                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    mainIntent.setAction(Intent.ACTION_MAIN);
                                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    context.startActivity(mainIntent);
                                } else {
                                    WholesalerActivity.start(context);
                                }
                            }
                        } else {
                            // No MainActivity is tracked here, so the choice between screens is
                            // made regardless of foreground state.
                            if (TextUtils.isEmpty(UserOperation.getInstance().getAuth())) {
                                Intent mainIntent = new Intent(context, MainActivity.class);
                                mainIntent.setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(mainIntent);
                            } else {
                                WholesalerActivity.start(context);
                            }
                        }
                        break;
                    case PUSH_TYPE_ORDER:
                        OrderDetailActivity.startMe(context, pushMessageBean.orderId,
                                pushMessageBean.orderState);
                        break;
                    // Red-packet messages are accepted but deliberately do nothing when tapped.
                    case PUSH_TYPE_PACKET:
                        break;
                    case PUSH_TYPE_ACTIVITY:
                        ShowHtml5Activity.startMeInNewTask(context, pushMessageBean.title, pushMessageBean.link);
                        break;
                    case CHECK_VERSION:
                        // isBackground counts tracked activities rather than checking process
                        // foreground state, so it differs from the AppTools.isForeground test used
                        // above.
                        if (isBackground()) {
                            // APP处于后台时启动主页
                            Intent mainIntent = new Intent(context, MainActivity.class);
                            // The boolean extra keyed by CHECK_VERSION tells MainActivity to run
                            // the update check once it starts.
                            mainIntent.putExtra(CHECK_VERSION, true);
                            mainIntent.setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(mainIntent);
                        } else {
                            //去检测版本更新
                            GlobalDialogActivity.startMe(context, pushMessageBean);
                        }
                        break;
                    case PUSH_TYPE_NOTICE:
                        // A notice with no jumpType is ignored on tap.
                        if (!TextUtils.isEmpty(pushMessageBean.jumpType)) {
                            if (CHECK_VERSION.equals(pushMessageBean.jumpType)) {
                                if (isBackground()) {
                                    // APP处于后台时启动主页
                                    Intent mainIntent = new Intent(context, MainActivity.class);
                                    mainIntent.putExtra(PUSH_TYPE_NOTICE, true);
                                    mainIntent.setFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(mainIntent);
                                    // The notice is handed to EventManager right after
                                    // MainActivity is launched, so both happen in the same call.
                                    EventManager.showNotice(pushMessageBean);
                                } else {
                                    //去检测版本更新
                                    GlobalDialogActivity.startMe(context, pushMessageBean);
                                }
                            } else {
                                // The read mark is sent before navigating, and its result is not
                                // awaited.
                                markRead(pushMessageBean.messageId);
                                List<String> objects = null;
                                // The "{" test comes first, so a JSON object holding an array
                                // stays one element; "[\"A1\",\"B2\"]" becomes two strings, and
                                // anything else leaves objects null.
                                if (!TextUtils.isEmpty(pushMessageBean.params)) {
                                    if (pushMessageBean.params.contains("{")) {
                                        objects = new ArrayList<>();
                                        objects.add(pushMessageBean.params);
                                    } else if (pushMessageBean.params.contains("[")) {
                                        objects = GsonUtils.parseArrayFromString(pushMessageBean.params,
                                                String.class);
                                    }
                                }
                                // 类型30时追加结算类型
                                if ("30".equals(pushMessageBean.jumpType)
                                        && objects != null) {
                                    objects.add(String.valueOf(pushMessageBean.settmentType));
                                }
                                EmptyActivity.startMe(context, pushMessageBean.title, pushMessageBean.jumpType,
                                        objects);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // A message without a type returns here, so no notification is posted for it on
                // Android O and later.
                if (pushMessageBean.type == null)
                    return;
                switch (pushMessageBean.type) {
                    case PUSH_TYPE_NOTICE:
                        // 是否需要打印
                        if (pushMessageBean.needPrint) {
                            // 接收到推送直接打印
                            List<String> objects = null;
                            if (!TextUtils.isEmpty(pushMessageBean.params)) {
                                if (pushMessageBean.params.contains("{")) {
                                    objects = new ArrayList<>();
                                    objects.add(pushMessageBean.params);
                                } else if (pushMessageBean.params.contains("[")) {
                                    objects = GsonUtils.parseArrayFromString(pushMessageBean.params,
                                            String.class);
                                }
                            }
                            // 传递orderId
                            String orderId = "";
                            // The first parsed element is taken as the order id; when params are
                            // empty or unparseable, an empty string is passed.
                            if (!ListUtils.isEmpty(objects)) {
                                orderId = objects.get(0);
                            }
                            BtRealService.startPrintPushOrder(context, orderId, pushMessageBean.buyerId);
                        }
                        break;
                }
                //设置通知栏通知
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager manager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // bundle is non-null here because the extra could only be non-empty if it
                    // existed.
                    int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                    // The channel id is derived from the package name, so it stays distinct for
                    // each app.
                    String channelId = context.getPackageName() + "jpush";
                    NotificationChannel channel = new NotificationChannel(channelId, "消息通知",
                            NotificationManager.IMPORTANCE_HIGH);
                    channel.enableLights(true);
                    channel.setLightColor(Color.GREEN);
                    channel.enableVibration(true);
                    channel.setShowBadge(true);
                    channel.setDescription("商城活动等通知");
                    if (manager != null) {
                        // The "JPush" channel is removed before this app's own channel is created.
                        // Creating a channel that already exists only updates its name and
                        // description, not its importance.
                        manager.deleteNotificationChannel("JPush");
                        manager.createNotificationChannel(channel);
                    }
                    Notification.Builder builder = new Notification.Builder(context, channelId);
                    // The tap intent is explicit to this receiver, with the OPENED action and the
                    // original extras, so tapping runs the opened branch above with the same
                    // payload.
                    Intent clickIntent = new Intent();
                    clickIntent.setAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
                    clickIntent.addCategory(context.getPackageName());
                    clickIntent.setClass(context, JPushReceiver.class);
                    clickIntent.putExtras(bundle);
                    String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                    String alert = bundle.getString("cn.jpush.android.ALERT");

                    // Using notificationId as the request code keeps one PendingIntent per
                    // notification; FLAG_UPDATE_CURRENT replaces the extras of an existing one
                    // with the same id.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId,
                            clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentTitle(title)
                            .setContentText(alert)
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentIntent(pendingIntent);
                    Notification notification = builder.build();
                    //自动取消 FLAG_AUTO_CANCEL
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;

                    if (manager != null) {
                        // Posting reuses JPush's notification id, so a later post with the same id
                        // replaces this one.
                        manager.notify(notificationId, notification);
                    }
                }
            }
        }
    }

    /**
     * 标记已读
     */
    private void markRead(String messagegId) {
        // The message id is sent under the key "id"; both callbacks are empty, so success and
        // failure are equally ignored.
        Map<String, String> objectObjectMap = new HashMap<>();
        objectObjectMap.put("id", messagegId);
        OkRestUtils.postJson("", B2bInterfaceValues.CommonInterface.MARK_READ_MESSAGE,
                objectObjectMap, new GenericsV2Callback() {
                    @Override public void onError(Call call, ErrorEntity e, int id) {
                    }

                    @Override public void onSuccess(Object response, int id) {
                    }

                });
    }

    private boolean isBackground() {
        // A count of zero or less means no tracked activity is open, even if the process itself is
        // alive.
        return ActivityManager.getInstance().getActivityNum() <= 0;
    }
}
