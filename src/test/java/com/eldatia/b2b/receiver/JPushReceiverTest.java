/*
 * Feeds the app push broadcasts shaped like the push SDK's and checks which screen starts and
 * which notification is posted. Each broadcast carries an action, the app's package as category,
 * and a JSON payload. Broadcasts are delivered on the main looper, so every send is followed by
 * idle() before results are read. The notice test runs three steps in order. First, the
 * notification is posted. Second, its content intent reports the message read and starts
 * EmptyActivity. Third, EmptyActivity turns the jump type into the order screen.
 */
package com.eldatia.b2b.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.eldatia.b2b.module.common.activity.EmptyActivity;
import com.eldatia.b2b.module.common.activity.MessageCenterActivity;
import com.eldatia.b2b.module.order.activity.OrderDetailActivity;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push notices as the push service delivers them (the broadcasts JPushReceiver is
 * registered for in the manifest): an order push opens that order; a pushed notice is shown as a
 * notification, and tapping it marks the message read and opens its target.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /**
     * These are the two broadcast actions used here: OPENED leads straight to a screen, while
     * RECEIVED leads to a notification the app posts.
     */
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void orderPushOpensThatOrder() {
        // The payload's orderId reaches the detail screen as dId, and its orderState as status.
        app.sendBroadcast(push(OPENED, "{\"type\":\"orderStatus\",\"orderId\":\"202405180001\",\"orderState\":\"2\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("202405180001", started.getStringExtra("dId"));
        assertEquals("2", started.getStringExtra("status"));
    }

    @Test
    public void noticeIsShownAndTappingItMarksItReadAndOpensItsTarget() throws Exception {
        Session.loginAs(Session.BUYER);
        // the app is in the foreground
        Robolectric.buildActivity(MessageCenterActivity.class).setup();
        // Settling lets the message centre finish its own loading. Clearing started activities
        // afterwards keeps anything it launched from being taken as the notification's target.
        Async.settle();
        shadowOf(app).clearNextStartedActivities();

        Intent received = push(RECEIVED, "{\"type\":\"pushNotice\",\"jumpType\":\"28\",\"messageId\":\"m6001\","
                + "\"title\":\"订单发货\",\"params\":\"[\\\"202405180001\\\"]\"}");
        // The notification id extra sets the id the app posts under, which is how the notification
        // is fetched back as 7. The title and alert extras become its title and text.
        received.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        received.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "订单发货");
        received.putExtra("cn.jpush.android.ALERT", "您的订单202405180001已发货");
        app.sendBroadcast(received);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app posts on a channel whose id is its package name with a fixed suffix, and the
        // channel carries a visible name.
        assertEquals("消息通知", manager.getNotificationChannel(app.getPackageName() + "jpush").getName().toString());
        Notification notification = shadowOf(manager).getNotification(7);
        assertNotNull(notification);
        assertEquals("订单发货", shadowOf(notification).getContentTitle().toString());
        assertEquals("您的订单202405180001已发货", shadowOf(notification).getContentText().toString());

        // the user taps the notification
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping sends the notice's messageId m6001 as the id parameter of /v1/message/read.
        assertEquals("m6001", backend.awaitRequest("/v1/message/read").param("id"));
        Intent relay = shadowOf(app).getNextStartedActivity();
        // The tap first reaches EmptyActivity carrying the jumpType. Only when that activity is
        // created does jumpType 28, with the params list, lead to the order detail.
        assertEquals(EmptyActivity.class.getName(), relay.getComponent().getClassName());
        assertEquals("28", relay.getStringExtra("jumpType"));

        // create() alone is enough here, because EmptyActivity starts the next screen during
        // onCreate.
        Robolectric.buildActivity(EmptyActivity.class, relay).create();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("202405180001", order.getStringExtra("dId"));
    }

    @Test
    public void tappingTheOlderOfTwoNoticesMarksThatOneRead() throws Exception {
        // Two notices are posted under ids 7 and 8 with different messageIds. Tapping id 7 must
        // report m6001, so each notification's pending intent has to keep its own extras rather
        // than take the later notice's.
        app.sendBroadcast(notice(7, "m6001"));
        app.sendBroadcast(notice(8, "m6002"));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getNotification(7).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("m6001", backend.awaitRequest("/v1/message/read").param("id"));
    }

    /**
     * Builds a minimal RECEIVED notice with only type, jumpType and messageId, plus the
     * notification id it is to be posted under.
     */
    private Intent notice(int id, String messageId) {
        Intent received = push(RECEIVED, "{\"type\":\"pushNotice\",\"jumpType\":\"28\",\"messageId\":\"" + messageId + "\"}");
        received.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
        return received;
    }

    /**
     * Every push carries the app's package as a category and its JSON payload as a string extra.
     * Inner JSON strings, such as params, are escaped twice in the Java literals above.
     */
    private Intent push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        return intent;
    }
}
