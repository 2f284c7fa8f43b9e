/*
 * Delivers one customer-service message straight to SobotReceiver.onReceive while the message
 * centre is open. It then checks the three places the message lands: the stored unread count, a
 * notification under id 110, and the centre's unread line and badge. The centre is built before
 * the message, so the check covers a screen that is already showing. Idling the main looper lets
 * posted UI work run before the views are read.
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
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.module.common.activity.MessageCenterActivity;
import com.eldatia.b2b.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A customer-service message (the broadcast the customer-service SDK sends) is kept as the
 * unread count, shown as a notification and in the message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class SobotReceiverTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void serviceMessageIsCountedNotifiedAndShownInTheMessageCentre() {
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();

        Intent message = new Intent(app, SobotReceiver.class);
        message.putExtra("noReadCount", 3);
        message.putExtra("content", "您好，您的问题已处理");
        // onReceive is called directly rather than through sendBroadcast, so no manifest matching
        // is involved.
        new SobotReceiver().onReceive(app, message);
        shadowOf(Looper.getMainLooper()).idle();

        // The noReadCount extra of 3 is stored under unReadCount in the app's TinyDB.
        assertEquals(3, ConfigOperation.getInstance().getTinyDB().getInt("unReadCount"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(110);
        assertNotNull(notification);
        assertEquals("星桥客服", shadowOf(notification).getContentTitle().toString());
        assertEquals("您好，您的问题已处理", shadowOf(notification).getContentText().toString());
        // The unread line joins the count and the content: 3 and the message give the text below,
        // while the badge shows the count alone.
        assertEquals("3条未读消息：您好，您的问题已处理",
                ((TextView) centre.findViewById(R.id.tv_unread_message)).getText().toString());
        assertEquals("3", ((TextView) centre.findViewById(R.id.tv_message_num)).getText().toString());
    }
}
