/*
 * Opens the cashier for one unpaid order that a buyer has just created, with three pay ways passed
 * as name and value pairs. The @Before method creates the order through OrderStore, starts
 * PayActivity from a bare host activity, and builds the cashier from the captured intent. One test
 * checks that the WeChat tap only shows a toast and that the Alipay prepay leaves the order
 * unpaid. The other follows UnionPay to the waiting page, whose status check must also leave the
 * order unpaid.
 */
package com.eldatia.b2b.module.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.torsanix.model.basic_entity.ThreeItemEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendRequest;
import backend.OrderStore;

/**
 * The cashier (收银台) of an unpaid order. The pay providers are stand-ins that never take the
 * money: WeChat is not installed, Alipay gets its prepay and the order stays unpaid, UnionPay's H5
 * cashier leaves the waiting page with 未支付.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Both are set in openCashier before each test. The order is live backend data, so its paid
     * state and status can be read after the screens act on it.
     */
    private OrderStore.Order order;
    private PayActivity cashier;

    @Before
    public void openCashier() {
        Session.loginAs(Session.BUYER);
        OrderStore store = OrderStore.of(backend.server());
        JSONObject buyer = backend.server().data().find("accounts.json", "userId", "10001");
        // One line of two p1001 for store 1001, paid online. The order starts unpaid, which the
        // tests rely on.
        order = store.create(buyer, "1001", Collections.singletonList(store.line("p1001", 2)),
                OrderStore.ONLINE, 1, null, "");
        List<ThreeItemEntity> payWays = new ArrayList<>();
        // Each pair becomes a ThreeItemEntity with the label as name and the pay-way code as
        // value.
        for (String[] way : new String[][]{{"支付宝", "1"}, {"微信支付", "2"}, {"银联支付", "35"}}) {
            ThreeItemEntity entity = new ThreeItemEntity();
            entity.setName(way[0]);
            entity.setValue(way[1]);
            payWays.add(entity);
        }
        // A bare host activity gives startMe a context, so the intent it starts can be captured
        // and replayed.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // The same 57.6 is passed as both amounts, which the cashier shows as ¥ 57.60.
        PayActivity.startMe(app, order.id, order.no, 57.6, 57.6, payWays);
        Intent intent = shadowOf(app).getNextStartedActivity();
        cashier = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        Async.settle();
    }

    @Test
    public void providersLeaveTheOrderUnpaid() {
        assertEquals("收银台", ((TextView) cashier.findViewById(R.id.title)).getText().toString());
        assertEquals("¥ 57.60", ((TextView) cashier.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.rl_alipay).getVisibility());
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.rl_wxpay).getVisibility());

        Screens.tap(Screens.findText(cashier.getWindow().getDecorView(), "微信支付"));
        assertEquals("尚未安装微信客户端", ShadowToast.getTextOfLatestToast());

        Screens.tap(Screens.findText(cashier.getWindow().getDecorView(), "支付宝支付"));
        BackendRequest prepay = backend.awaitRequest("/v2/order/payadvance");
        assertEquals("1", prepay.param("payWay"));
        assertEquals(order.id, prepay.param("orderId"));
        Async.settle();
        // After the prepay settles, the order has neither a payment nor a status change from
        // WAIT_PAY.
        assertFalse(order.paid());
        assertEquals(OrderStore.WAIT_PAY, order.status);
    }

    @Test
    public void unionPayWaitingPageReportsUnpaid() {
        Screens.tap(Screens.findText(cashier.getWindow().getDecorView(), "银联支付"));
        Intent waiting = null;
        // All started intents are drained, and the last one for PayWaitActivity is kept. If none
        // is found, waiting stays null and building the page below fails.
        for (Intent started = shadowOf(cashier).getNextStartedActivity(); started != null;
             started = shadowOf(cashier).getNextStartedActivity()) {
            if (PayWaitActivity.class.getName().equals(started.getComponent().getClassName())) {
                waiting = started;
            }
        }
        // Launching the waiting page finishes the cashier.
        assertTrue(cashier.isFinishing());
        PayWaitActivity wait = Robolectric.buildActivity(PayWaitActivity.class, waiting).setup().get();
        wait.findViewById(R.id.btn_payed).performClick();
        // the waiting page asks by order number
        assertEquals(order.no, backend.awaitRequest("/v1/order/payStatus").param("id"));
        Async.waitUntil("the result dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertFalse(order.paid());
    }
}
