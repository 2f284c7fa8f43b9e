/*
 * Drives the seller's acceptance of an online-paid order end to end against the in-process
 * backend. The order is created in the store and forced to WAIT_CONFIRM, and the seller's home
 * screen is opened on its order tab. Then the confirm screen is opened as its button would open
 * it. A first tap without a deadline must be refused locally. A second tap, after a deadline and
 * remark are set, must send them, close the screen, move the order to WAIT_PAY and switch the open
 * order tab to its second page.
 */
package com.eldatia.b2b.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.wholesaler_module.StandInOrders;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.BackendRequest;
import backend.OrderStore;

/**
 * Accepting an incoming order (接单): an order paid online waits for the store's confirmation;
 * the seller sets the payment deadline and a remark, and the order goes on to wait for payment,
 * where the order tab moves.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    /**
     * Supplies the backend whose account data, order store and recorded requests every step below
     * reads and asserts on.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void acceptsAnOrderWithAPaymentDeadline() {
        // The seller must be logged in before any screen is built, because the home screen and the
        // confirm screen load on creation.
        StandInOrders.loginAsSeller();
        OrderStore store = OrderStore.of(backend.server());
        JSONObject buyer = backend.server().data().find("accounts.json", "phone", "13800000001");
        OrderStore.Address address = new OrderStore.Address();
        address.receiver = "王小明";
        address.mobile = "13800000001";
        address.fullAddress = "江苏省南京市玄武区中山路1号";
        OrderStore.Order order = store.create(buyer, StandInOrders.STORE,
                Collections.singletonList(store.line("p1002", 3)), OrderStore.ONLINE, 1, address, "");
        // Set directly on the stored order so the backend treats it as awaiting confirmation, a
        // state creation alone does not give it.
        order.status = OrderStore.WAIT_CONFIRM;
        // the seller's order tab stays open underneath
        ActivityController<WholesalerActivity> home = Robolectric.buildActivity(WholesalerActivity.class).setup();
        Async.settle();
        home.get().findViewById(R.id.tv_order).performClick();

        // as the order's 接单 button opens it for an online-paid order (pay mode "0")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra(OrderConfirmActivity.ORDER_ID, order.id).putExtra(OrderConfirmActivity.ORDER_TIME, true);
        Activity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        StandInOrders.tap(confirm.findViewById(R.id.forget_zhifu));
        // The toast with no request recorded proves the missing deadline is caught before any
        // network call.
        assertEquals("请选择支付截止时间", ShadowToast.getTextOfLatestToast());
        assertNull(backend.server().lastRequest("/v1/wait/order/confirm"));

        StandInOrders.tap(confirm.findViewById(R.id.ll_tade_layout));
        // Confirming the picker dialog without changing it takes its default choice, so the exact
        // deadline is not known in advance and is read back from the screen.
        Screens.latestDialog().findViewById(R.id.tvok_dg_areachose).performClick();
        String deadline = ((TextView) confirm.findViewById(R.id.tv_datetime)).getText().toString();
        // Whatever is picked, the format is a four-digit year, one- or two-digit month, day and
        // hour, two-digit minutes and seconds fixed at 00.
        assertTrue(deadline, deadline.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}:00"));
        ((EditText) confirm.findViewById(R.id.ev_remarks)).setText("请当天付款");
        StandInOrders.tap(confirm.findViewById(R.id.forget_zhifu));

        // Each parameter is compared with what the screen showed or was given, so the request must
        // carry the same deadline string as tv_datetime.
        BackendRequest sent = backend.awaitRequest("/v1/wait/order/confirm");
        assertEquals(order.id, sent.param("orderId"));
        assertEquals(deadline, sent.param("payTime"));
        assertEquals("请当天付款", sent.param("remark"));
        // The toast is read only after the screen is finishing, since the success toast and the
        // close come from the same response.
        Async.waitUntil("the accepted order to close the screen", confirm::isFinishing);
        assertEquals("您已确认接单！", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderStore.WAIT_PAY, order.status);
        ViewPager tabs = home.get().getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.pager);
        // Page 1 of the tab's pager is the waiting-for-payment list, where an accepted order now
        // sits.
        Async.waitUntil("the order tab on 待付款", () -> tabs.getCurrentItem() == 1);
        // The controller is torn down so the home screen does not outlive this test.
        home.pause().stop().destroy();
    }
}
