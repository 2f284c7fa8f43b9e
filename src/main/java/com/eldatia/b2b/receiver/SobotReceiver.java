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

import androidx.core.app.NotificationCompat;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.common_entity.MessageBean;

/**
 * <pre>
 *     desc   : 接收客服sdk回调过来的broadcast
 * </pre>
 */

public class SobotReceiver extends BroadcastReceiver {
    private int countNum;

    public static final String TO_CHAT = "to_chat";
    private Context mContext;
    public static final String ACTION_TO_SOBOTCHAT = "action_goto_chat";


    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        if (ACTION_TO_SOBOTCHAT.equals(intent.getAction())) {
            // Launches MainActivity only when the app is not running; otherwise the click does
            // nothing here. NEW_TASK is required when starting an activity from a receiver
            // context.
            if (!Utils.isAppRunning(mContext, mContext.getPackageName())) {
                Intent activityIntent = new Intent(mContext, MainActivity.class);
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                mContext.startActivity(activityIntent);
            }
        } else {
            // Any other action is treated as a new message: the unread count is stored, posted
            // under the "UNREAD_MESSAGE" tag and shown as a notification.
            int noReadCount = intent.getIntExtra("noReadCount", 0);
            String content = intent.getStringExtra("content");
            ConfigOperation.getInstance().getTinyDB().putInt("unReadCount", noReadCount);

            MessageBean messageBean = new MessageBean();
            messageBean.setMessage(content);
            messageBean.setUnReadCount(noReadCount);
            EventBus.getDefault().post(messageBean, "UNREAD_MESSAGE");

            buildNotification(context, content);
        }

    }

    private void buildNotification(Context context, String content) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;

        String channelId;
        // From Android O a channel is required; creating it again with the same id is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = context.getPackageName() + "sobot";
            NotificationChannel mChannel = new NotificationChannel(channelId, "客服聊天", NotificationManager.IMPORTANCE_HIGH);
            //设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableVibration(false);
            //设置是否显示角标
            mChannel.setShowBadge(true);

            mChannel.setDescription("客服聊天");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
            mBuilder = new NotificationCompat.Builder(context, channelId);
        } else {
            mBuilder = new NotificationCompat.Builder(context, null);
        }

        mBuilder.setContentTitle("星桥客服") // 设置通知栏标题
          .setContentText(content)
          .setContentIntent(getDefaultIntent(Notification.FLAG_AUTO_CANCEL)) //设置通知栏点击意图
          .setTicker("星桥客服") //通知首次出现在通知栏，带上升动画效果的
          .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
          .setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
          .setAutoCancel(true)//用户单击面板时自动取消通知
          .setOngoing(false)
          .setDefaults(Notification.DEFAULT_VIBRATE)//使用默认振动效果
          .setSmallIcon(R.drawable.ic_launcher);//设置通知小ICON


        // Sets flags on a throwaway Notification; the one actually posted comes from the
        // setAutoCancel call above.
        mBuilder.build().flags = Notification.FLAG_AUTO_CANCEL;

        // Fixed id 110 means each new message replaces the previous notification.
        notificationManager.notify(110, mBuilder.build());

    }

    /**
     * 点击通知时发往本receiver的意图
     *
     * @return 返回一个PendingIntent意图
     */
    public PendingIntent getDefaultIntent(int flags) {
        Intent intent = new Intent();
        intent.setClass(mContext, SobotReceiver.class);
        intent.setAction(ACTION_TO_SOBOTCHAT);
        intent.putExtra(TO_CHAT, true);
        // Request code 1 with the same intent yields the same PendingIntent each time; flags here
        // is FLAG_AUTO_CANCEL as passed by the caller.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, flags);
        return pendingIntent;
    }

}
