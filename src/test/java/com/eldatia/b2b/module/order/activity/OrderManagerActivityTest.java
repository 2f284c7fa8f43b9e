/*
 * Exercises the buyer's order list and order detail against one order placed before each test. The
 * first test opens the waiting-for-payment tab, checks that the order is shown as a header row,
 * product rows and a footer row, and cancels it from the footer. The second moves the order
 * through payment and shipping in the store, then confirms receipt from the detail. That must
 * close the detail and return to the order manager, and the reopened finished order must offer
 * 再次购买, which fills the cart with its products.
 */
package com.eldatia.b2b.module.order.activity;

import static com.eldatia.b2b.module.order.OrderViews.orderList;
import static com.eldatia.b2b.module.order.OrderViews.row;
import static com.eldatia.b2b.module.order.OrderViews.rows;
import static com.eldatia.b2b.module.order.OrderViews.tapInDialog;
import static com.eldatia.b2b.module.order.OrderViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.shopping_car.ShopCartActivity;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.OrderStore;

/** My orders — find an order in its tab, cancel it; on the detail confirm receipt and buy again. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Created anew in placeOrder before each test, so each test starts from a fresh order in the
     * unpaid state.
     */
    private OrderStore store;
    private OrderStore.Order order;

    @Before
    public void placeOrder() {
        Session.loginAs(Session.BUYER);
        store = OrderStore.of(backend.server());
        JSONObject buyer = backend.server().data().find("accounts.json", "userId", "10001");
        // Two lines, two of p1001 and one of p1003, give the two product rows both tests count;
        // the remark is later checked on the detail.
        order = store.create(buyer, "1001", Arrays.asList(store.line("p1001", 2), store.line("p1003", 1)),
                OrderStore.ONLINE, 1, null, "请尽快送货");
    }

    @Test
    public void findTheUnpaidOrderAndCancelIt() {
        // A plain started Activity stands as the caller because startMe needs an activity to start
        // from.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        OrderManagerActivity.startMe(from, OrderManagerActivity.TYPE_WAIT_PAY);
        Intent intent = shadowOf(from).getNextStartedActivity();
        OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class, intent).setup().get();
        // The waiting-for-payment tab must ask the backend for orderStatus "1"; the request is
        // awaited before settling so the list has its data.
        assertEquals("1", backend.awaitRequest("/v5/order/list").param("orderStatus"));
        Async.settle();

        ListView list = orderList(orders);
        // the order as header, its two products and its footer
        assertEquals(4, rows(list));
        View header = row(list, 0);
        assertEquals("订单编号：" + order.no, ((TextView) header.findViewById(R.id.dpName)).getText().toString());
        assertEquals("待付款", ((TextView) header.findViewById(R.id.ddStatus)).getText().toString());

        View footer = row(list, 3);
        // The footer's total must include 120.00, the amount of both lines together.
        assertTrue(((TextView) footer.findViewById(R.id.ddHeji)).getText().toString().contains("120.00"));
        withText(footer, "取消订单").performClick();
        // The cancel is confirmed in the dialog whose message matches, by tapping its 确定 button.
        tapInDialog("是否取消订单？", "确定");
        assertEquals(order.id, backend.awaitRequest("/v2/order/cancel").param("id"));
        Async.settle();
        assertEquals(OrderStore.CLOSED, order.status);
        // After the cancel the list reloads, and the closed order no longer belongs in the
        // waiting-for-payment tab, so it is empty.
        assertEquals(0, rows(orderList(orders)));
    }

    @Test
    public void confirmReceiptThenBuyAgain() {
        // Paid with its own amount and then shipped, so the detail offers 确认收货.
        store.pay(order, "1", order.amount());
        store.ship(order);
        OrderDetailActivity.start(RuntimeEnvironment.getApplication(), order.no);
        // Started from the application context, so the intent is read from the application's
        // shadow, not an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        backend.awaitRequest("/v4/order/view");
        Async.settle();
        View screen = detail.getWindow().getDecorView();
        ListView products = detail.findViewById(R.id.listview);
        // One row per order line; the second row must show the text given here.
        assertEquals(2, rows(products));
        assertNotNull(withText(row(products, 1), "红烧牛肉面*24袋"));
        // the total is the goods plus the freight (none), not the goods twice
        assertEquals("¥ 120.00", ((TextView) detail.findViewById(R.id.tv_total_pay)).getText().toString());
        assertEquals("请尽快送货", ((TextView) detail.findViewById(R.id.tv_leave_message)).getText().toString());

        withText(screen, "确认收货").performClick();
        // Tapping 确认收货 first asks /v2/order/isconfirm; the confirmation dialog is tapped only
        // after that check has answered.
        backend.awaitRequest("/v2/order/isconfirm");
        tapInDialog("请确认已收到全部商品", "确认收货");
        assertEquals(order.id, backend.awaitRequest("/v2/order/confirm").param("id"));
        Async.settle();
        assertEquals(OrderStore.DONE, order.status);
        // A confirmed receipt closes the detail and returns to the order manager.
        assertTrue(detail.isFinishing());
        assertEquals(OrderManagerActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // the finished order, opened again, can be bought again: its products go into the cart
        OrderDetailActivity again = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        Async.settle();
        withText(again.getWindow().getDecorView(), "再次购买").performClick();
        backend.awaitRequest("/v2/order/canrepurchase");
        // peekNextStartedActivity does not consume the intent, so the following get still finds
        // the cart screen.
        Async.waitUntil("the cart", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ShopCartActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Two lines from the order give a cart count of 2.
        assertEquals(2, backend.server().state().getCartCount());
    }
}
