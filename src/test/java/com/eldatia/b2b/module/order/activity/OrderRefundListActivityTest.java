/*
 * Follows a paid order from the buyer's cancel request to the refund list and the closed detail.
 * The order is created and paid in the store, found as the last footer row of the
 * waiting-for-shipment tab, and its cancel button opens a dialog fragment of reasons. The dialog
 * must refuse an empty reason without a request. With the third reason picked it must send
 * /v3/order/cancel and then /v2/order/cancel. After that the order stays paid with cancelRequested
 * set, the refund list shows it as 取消中, and once the store approves, the detail shows the reason.
 */
package com.eldatia.b2b.module.order.activity;

import static com.eldatia.b2b.module.order.OrderViews.ofType;
import static com.eldatia.b2b.module.order.OrderViews.orderList;
import static com.eldatia.b2b.module.order.OrderViews.row;
import static com.eldatia.b2b.module.order.OrderViews.rows;
import static com.eldatia.b2b.module.order.OrderViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.BackendRequest;
import backend.OrderStore;

/** Asking to cancel a paid order (a reason is required) puts it into 退换/售后. */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundListActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void cancelRequestShowsInTheRefundList() {
        Session.loginAs(Session.BUYER);
        OrderStore store = OrderStore.of(backend.server());
        JSONObject buyer = backend.server().data().find("accounts.json", "userId", "10001");
        // Three of p1004, paid in full through pay mode "2", so the order sits in the
        // waiting-for-shipment tab.
        OrderStore.Order order = store.create(buyer, "1001", Collections.singletonList(store.line("p1004", 3)),
                OrderStore.ONLINE, 1, null, "");
        store.pay(order, "2", order.amount());

        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        OrderManagerActivity.startMe(from, OrderManagerActivity.TYPE_WAIT_SEND_GOOD);
        Intent intent = shadowOf(from).getNextStartedActivity();
        OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class, intent).setup().get();
        Async.settle();
        ListView list = orderList(orders);
        // The last row is the order's footer, which holds the cancel button.
        withText(row(list, rows(list) - 1), "取消订单").performClick();
        Async.settle();

        // The reasons dialog is a DialogFragment of the order screen, so its view is found through
        // the fragment manager rather than the latest dialog.
        View dialog = requestDialog(orders).getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择理由", ShadowToast.getTextOfLatestToast());
        // No request may go out while no reason is chosen.
        assertNull(backend.server().lastRequest("/v3/order/cancel"));
        Async.settle();

        RecyclerView reasons = ofType(dialog, RecyclerView.class);
        // A RecyclerView makes no view holders until it is measured and laid out, so without this
        // the lookup by position below would find nothing.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 1080, 1440);
        // Position 2 is the reason asserted below as the request's reason.
        reasons.findViewHolderForAdapterPosition(2).itemView.performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        BackendRequest request = backend.awaitRequest("/v3/order/cancel");
        assertEquals("商家缺货", request.param("reason"));
        Async.settle();
        assertTrue(order.cancelRequested);
        // the app follows the request with v2/order/cancel: the request stands, the order stays paid
        assertEquals(order.id, backend.awaitRequest("/v2/order/cancel").param("id"));
        Async.settle();
        assertEquals("取消申请已提交，请等待商家处理", ShadowToast.getTextOfLatestToast());
        // The request alone does not change the order's status; it is still waiting for shipment.
        assertEquals(OrderStore.WAIT_SEND, order.status);

        OrderRefundListActivity refunds = Robolectric.buildActivity(OrderRefundListActivity.class).setup().get();
        // The refund list is ready once its list request carries refundType "0".
        Async.waitUntil("the refund list", () -> {
            BackendRequest last = backend.server().lastRequest("/v5/order/list");
            return "0".equals(last.param("refundType"));
        });
        Async.settle();
        ListView refundList = orderList(refunds);
        View header = row(refundList, 0);
        assertEquals(order.storageName, ((TextView) header.findViewById(R.id.dpName)).getText().toString());
        // The header names the store and marks the order as 取消中.
        assertEquals("(取消中)", ((TextView) header.findViewById(R.id.id_tv_refund_status)).getText().toString());

        // the seller agrees: the closed order's detail shows the buyer's reason as its close reason
        store.approveCancel(order, true);
        // The starter activity from before is reused to start the detail.
        OrderDetailActivity.start(from, order.no);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        backend.awaitRequest("/v4/order/view");
        Async.settle();
        assertNotNull(withText(detail.getWindow().getDecorView(), "商家缺货"));
    }

    /**
     * Returns the first DialogFragment the order screen holds, which is the cancel-request dialog;
     * when there is none it fails with a clear message rather than a null pointer later.
     */
    private static DialogFragment requestDialog(OrderManagerActivity orders) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no cancel request dialog");
    }
}
