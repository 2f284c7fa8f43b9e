/*
 * Opens MessageCenterActivity as the seeded buyer, waits for its unread counts, and follows the
 * notice and order message lists from it. The notice test reads the list requested with
 * messageType 5, taps a notice to open its product and send one read request, taps again to see no
 * second read, and resumes the centre to see the badge drop from 2 to 1. Two more tests on fresh
 * screens check the network bar driven by connectivity broadcasts and the theme colour taken from
 * ThemeDataUtil.
 */
package com.eldatia.b2b.module.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.account.user_mag.activity.PrivacyPermissionActivity;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.theme.ThemeDataUtil;
import com.torsanix.model.common_entity.ActivityBeanData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The message centre. Its badges count the buyer's unread notices and order messages; the
 * buyer opens the notices from it, sees the stand-in's notices, taps one: its target opens and the
 * message is marked read, once, and back in the centre the notice badge counts one less. Also, on this screen, two things
 * every screen does (the network bar, the theme colour).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The controller is kept so a test can pause and resume the centre, which makes it fetch its
     * counts again.
     */
    private ActivityController<MessageCenterActivity> controller;
    private MessageCenterActivity centre;

    /**
     * Every test starts with the centre open and its unread counts applied; settle runs the
     * callbacks after the count request has been seen.
     */
    @Before
    public void openMessageCentre() {
        Session.loginAs(Session.BUYER);
        controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        centre = controller.get();
        backend.awaitRequest("/v1/message/unreadnum");
        Async.settle();
    }

    @Test
    public void tappingANoticeOpensItsTargetAndMarksItReadOnce() {
        TextView noticeBadge = centre.findViewById(R.id.tv_notice_num);
        // The badges show the server's unread counts: 2 notices and 1 order message.
        assertEquals("2", noticeBadge.getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.tv_logistics_num)).getText().toString());
        centre.findViewById(R.id.rl_notice).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(NoticeListActivity.class.getName(), next.getComponent().getClassName());

        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class, next).setup().get();
        Async.settle();
        // The notice list is requested with messageType 5; the order list further down uses 6.
        assertEquals("5", backend.server().lastRequest("/v1/message/list").param("messageType"));
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertTrue(text(first, R.id.tv_content).contains("饮用天然水550ml*24瓶到货了"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_see_detail).getVisibility());
        // a notice without a target has no "see detail" link
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_see_detail).getVisibility());

        first.performClick();
        Intent product = shadowOf(notices).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The notice's target product p1001 is passed under EXTRA_SKU_CODE.
        assertEquals("p1001", product.getStringExtra(ProductDetailActivity.EXTRA_SKU_CODE));
        // Opening the notice also sends a read request with its message id, m5001.
        assertEquals("m5001", backend.awaitRequest("/v1/message/read").param("id"));
        Async.settle();

        // read now: a second tap opens the target again but sends no second read
        row(list, 0).performClick();
        Async.settle();
        assertEquals(ProductDetailActivity.class.getName(),
                shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        // Only the first tap sends a read request; the notice now counts as read, so the count
        // stays at 1.
        assertEquals(1, backend.server().requests("/v1/message/read").size());

        // back in the centre, one notice is left unread
        controller.pause().resume();
        Async.waitUntil("the notice badge", () -> "1".equals(noticeBadge.getText().toString()));
        assertEquals(View.VISIBLE, noticeBadge.getVisibility());
    }

    @Test
    public void orderMessagesAreTheSecondList() {
        centre.findViewById(R.id.rl_logistics).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(OrderMessageActivity.class.getName(), next.getComponent().getClassName());
        OrderMessageActivity orders = Robolectric.buildActivity(OrderMessageActivity.class, next).setup().get();
        Async.settle();
        // Order messages are the list with messageType 6.
        assertEquals("6", backend.server().lastRequest("/v1/message/list").param("messageType"));
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(text(row(list, 0), R.id.tv_content).contains("202405180001已发货"));
    }

    /** The "no network" bar under the title follows the connection. */
    @Test
    public void noNetworkBarFollowsTheConnection() {
        // agreed on the first launch's privacy screen
        Robolectric.buildActivity(PrivacyPermissionActivity.class).setup().get().findViewById(R.id.tv_agree).performClick();
        // A new screen is built after agreeing to the privacy screen, so its network bar is set up
        // on a screen past the first-launch step.
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        View bar = screen.findViewById(R.id.img_par_network_error);
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored to bring the connection back.
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();

        // No active network plus a connectivity broadcast makes the bar visible; restoring the
        // network and broadcasting again hides it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** The theme colour of the store's page replaces the app's primary colour on a new screen. */
    @Test
    public void storeThemeColoursNewScreens() {
        // The theme's first button colour, #2E7D32, is the one expected as the primary colour.
        ActivityBeanData.ThemeInfo theme = new ActivityBeanData.ThemeInfo();
        theme.setDefaultBtnColor(Arrays.asList("#2E7D32", "#66BB6A"));
        ThemeDataUtil.getInstance().setThemeInfo(theme);
        try {
            MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
            // colorPrimary resolves to 0xFF2E7D32, the theme's first colour with full alpha, on a
            // screen created after the theme was set.
            assertEquals(0xFF2E7D32, screen.getResources().getColor(com.eldatia.common.R.color.colorPrimary));
        } finally {
            // The theme lives in a singleton, so it is cleared even if the assertion fails, or
            // later screens in other tests would pick up the colour.
            ThemeDataUtil.getInstance().setThemeInfo(null);
        }
    }

    /**
     * Measures and lays the list out at 1080 by 1920 on every poll, because Robolectric creates
     * view holders only after layout; the wait ends once the row at the position has one.
     */
    private static View row(RecyclerView list, int position) {
        Async.waitUntil("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a text view inside a row as a plain string.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
