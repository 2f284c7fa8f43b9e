/*
 * Checks the seller's order tab end to end under Robolectric: each test puts orders into the fake
 * backend through OrderStore or StandInOrders, opens the home screen, acts on the list, dialogs
 * and started activities, and then checks both the request sent and the order's state in the
 * store. login must run first, because the store is built from the rule's server. openOrderTab
 * fills the home and activity fields, which pager() and closeHome read. Network work is
 * asynchronous, so every check after an action waits with Async.waitUntil or Async.settle rather
 * than asserting at once.
 */
package com.eldatia.b2b.wholesaler_module.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.eldatia.b2b.wholesaler_module.order.activity.WholesalerDeliveryV3Activity;
import com.eldatia.b2b.wholesaler_module.order.activity.WholesalerOrderDetailActivity;
import com.eldatia.b2b.wholesaler_module.order.activity.WithdrawOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import backend.OrderStore;

/**
 * The orders buyers placed at the seller's store, in the order tab — marking an unpaid order
 * paid, shipping a paid one, closing one that waits for confirmation (a reason is required), and
 * agreeing to a buyer's cancellation; the tab moves to the status the order enters.
 */
@RunWith(RobolectricTestRunner.class)
public class WholesalerOrderManagerFragmentTest {

    /**
     * Gives each test its own fake server; server() is where orders, accounts and recorded
     * requests live, and awaitRequest blocks until a request to the given path has been made.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Built from the rule's server in login, so it only exists once the rule has started; tests
     * create orders and cancellation requests through it.
     */
    private OrderStore store;
    /**
     * Stays null in any test that never calls openOrderTab, which is why closeHome checks it
     * before tearing down.
     */
    private ActivityController<WholesalerActivity> home;
    /**
     * The built home activity; pager() and the tab lookups read it, so they only work after
     * openOrderTab.
     */
    private WholesalerActivity activity;

    @Before
    public void login() {
        Session.loginAs(Session.SELLER);
        store = OrderStore.of(backend.server());
    }

    @After
    public void closeHome() {
        // the home screen listens on the app-wide event bus until it is destroyed
        if (home != null) {
            // Steps the controller through pause, stop and destroy in that order, so each
            // lifecycle callback runs as it would on a device before the next test logs in.
            home.pause().stop().destroy();
        }
    }

    @Test
    public void marksAnOrderPaidAndShipsAnother() {
        // An online-payment order built as checkout does, so it starts unpaid and its row offers
        // 标记支付.
        OrderStore.Order unpaid = order(OrderStore.ONLINE, "p1002", 2);
        // Placed after the unpaid order, so it is the newer one and shows as row 0; the assertion
        // below finds it already in 待发货.
        OrderStore.Order cod = StandInOrders.placed(backend.server(), "p1003", 1);
        RecyclerView list = openOrderTab();
        // The list loads asynchronously, so the test waits for the adapter to hold both orders
        // before reading any row.
        Async.waitUntil("both orders", () -> rows(list) == 2);

        // newest first
        View codRow = StandInOrders.row(list, 0);
        assertEquals("订单编号：" + cod.no, text(codRow, R.id.dpName));
        assertEquals("待发货", text(codRow, R.id.ddStatus));
        View unpaidRow = StandInOrders.row(list, 1);
        assertEquals("待付款", text(unpaidRow, R.id.ddStatus));
        assertEquals("小明便利店", text(unpaidRow, R.id.tv_name));

        Screens.withText(unpaidRow, "标记支付").performClick();
        tap(Screens.latestDialog(), "确定");
        // The confirm dialog's 确定 must send the unpaid order's id to confirmPay; awaitRequest
        // blocks until that request arrives.
        assertEquals(unpaid.id, backend.awaitRequest("/v1/shop/order/confirmPay").param("id"));
        // Both the status and paid() are checked on the store's own order object, because the
        // screen only reflects what the backend changed.
        Async.waitUntil("the order paid", () -> unpaid.status == OrderStore.WAIT_SEND && unpaid.paid());
        // the tab moves on to 待发货, where the paid order joins the one paid on delivery
        Async.waitUntil("待发货", () -> pager().getCurrentItem() == 2);
        // Reads the list on page 2 through the pager's adapter; first() skips lists that are not
        // shown, so it picks the list of that page and not a hidden one.
        RecyclerView waitSend = (RecyclerView) first(((FragmentPagerAdapter) pager().getAdapter()).getItem(2).getView(), RecyclerView.class);
        Async.waitUntil("both orders to send", () -> rows(waitSend) == 2);
        // back on 全部 the page reloads: the paid order's row shows its own buttons only
        Screens.withText(activity.getSupportFragmentManager().findFragmentByTag("tab2").getView(), "全部").performClick();
        // Row 1 is still the once-unpaid order, because the order placed later stays at row 0
        // after the reload.
        Async.waitUntil("the paid row", () -> "待发货".equals(text(StandInOrders.row(list, 1), R.id.ddStatus)));
        // Screens.withText returns null when no view carries the text, so a null here means the
        // paid row no longer offers 标记支付.
        assertNull(Screens.withText(StandInOrders.row(list, 1), "标记支付"));

        Screens.withText(StandInOrders.row(list, 0), "立即发货").performClick();
        // The click only records the started intent under Robolectric; the delivery screen is
        // built from that intent by hand on the following step.
        Intent deliver = shadowOf(activity).getNextStartedActivity();
        assertEquals(WholesalerDeliveryV3Activity.class.getName(), deliver.getComponent().getClassName());
        Activity delivery = Robolectric.buildActivity(WholesalerDeliveryV3Activity.class, deliver).setup().get();
        // The form is ready only once it shows the order's number, and the submit button is
        // pressed after the screen settles.
        Async.waitUntil("the shipping form", () -> cod.no.equals(((TextView) delivery.findViewById(R.id.tv_order_id)).getText().toString()));
        Async.settle();
        delivery.findViewById(R.id.btn_delivery).performClick();
        JSONObject sent = backend.awaitRequest("/v1/shop/order/delivery").json;
        assertEquals(cod.id, sent.getString("sourceId"));
        assertEquals("4", sent.getString("TradeDeliveryType"));
        // The store moves the order to WAIT_RECEIVE once the delivery request has been handled.
        Async.waitUntil("the shipped order", () -> cod.status == OrderStore.WAIT_RECEIVE);
        Async.settle();
        // Dismissing the result dialog with 我知道了 is what finishes the delivery screen, as the last
        // assertion checks.
        tap(Screens.latestDialog(), "我知道了");
        assertTrue(delivery.isFinishing());
    }

    @Test
    public void shipsTheCountTypedForAProduct() {
        // Three units of p1003 are ordered, so one press of "-" below leaves 2 to ship.
        OrderStore.Order cod = StandInOrders.placed(backend.server(), "p1003", 3);
        Activity delivery = Robolectric.buildActivity(WholesalerDeliveryV3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), WholesalerDeliveryV3Activity.class).putExtra("order_id", cod.id)).setup().get();
        Async.waitUntil("the shipping form", () -> cod.no.equals(((TextView) delivery.findViewById(R.id.tv_order_id)).getText().toString()));
        Async.settle();
        // After this click the count of each product row can be opened for editing, which the
        // row's num view does on the next step.
        delivery.findViewById(R.id.tv_differ_delivery).performClick();
        StandInOrders.row(delivery.findViewById(R.id.recyclerView), 0).findViewById(R.id.num).performClick();
        Dialog count = Screens.latestDialog();
        // One press of "-" lowers the count from 3 to 2, the shipedQuantity asserted at the end.
        tap(count, "-");
        tap(count, "确定");
        delivery.findViewById(R.id.btn_delivery).performClick();
        // Shipping fewer units than ordered brings up a second dialog, and only 继续发货 lets the
        // delivery request go out.
        tap(Screens.latestDialog(), "继续发货");
        JSONObject sent = backend.awaitRequest("/v1/shop/order/delivery").json;
        assertEquals(2, sent.getJSONArray("details").getJSONObject(0).getIntValue("shipedQuantity"));
    }

    @Test
    public void closingAnOrderNeedsAReason() {
        OrderStore.Order waiting = order(OrderStore.ONLINE, "p1004", 1);
        // The status is set on the store's object before the tab opens, so the list loads the
        // order already in 待确认.
        waiting.status = OrderStore.WAIT_CONFIRM; // the store confirms orders before the buyer pays
        RecyclerView list = openOrderTab();
        Async.waitUntil("the order", () -> rows(list) == 1);
        View row = StandInOrders.row(list, 0);
        assertEquals("待确认", text(row, R.id.ddStatus));

        Screens.withText(row, "关闭订单").performClick();
        Dialog close = Screens.latestDialog();
        // Confirming with the reason field still empty must keep the dialog open and only show a
        // toast; nothing is sent.
        close.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请填写关闭原因", ShadowToast.getTextOfLatestToast());
        assertTrue(close.isShowing());

        ((EditText) close.findViewById(R.id.et_cause)).setText("客户电话确认不要了");
        close.findViewById(R.id.btn_confirm).performClick();
        // The typed reason travels as the reason parameter of the cancel request and is then
        // stored as the order's cancelReason.
        assertEquals("客户电话确认不要了", backend.awaitRequest("/v1/wait/order/cancel").param("reason"));
        Async.waitUntil("the closed order", () -> waiting.status == OrderStore.CLOSED);
        assertEquals("客户电话确认不要了", waiting.cancelReason);
        // Page 7 of the status pager is the 已关闭 page that the closed order moves to.
        Async.waitUntil("已关闭", () -> pager().getCurrentItem() == 7);
        WholesalerOrderDetailActivity.startMe(activity, waiting.id, null);
        // startMe only records the intent; the detail screen is built from the next started
        // activity so the test can read the reason it shows.
        Activity detail = Robolectric.buildActivity(WholesalerOrderDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Async.settle();
        assertEquals("客户电话确认不要了", text(detail.getWindow().getDecorView(), R.id.tv_leave_message));
    }

    @Test
    public void agreesToTheBuyersCancellation() {
        OrderStore.Order asked = StandInOrders.placed(backend.server(), "p1004", 1);
        // A buyer's cancellation request is put on the order in the store, which makes its row
        // offer 退款审核.
        store.requestCancel(asked, "商家缺货", "");
        RecyclerView list = openOrderTab();
        Async.waitUntil("the order", () -> rows(list) == 1);
        Screens.withText(StandInOrders.row(list, 0), "退款审核").performClick();
        Intent review = shadowOf(activity).getNextStartedActivity();
        Activity withdraw = Robolectric.buildActivity(WithdrawOrderActivity.class, review).setup().get();
        Async.settle();
        // Agreeing sends isAgree "1" to reviewCancel, after which the store closes the order.
        StandInOrders.tap(withdraw.findViewById(R.id.bt_agree));
        assertEquals("1", backend.awaitRequest("/v1/order/reviewCancel").param("isAgree"));
        Async.waitUntil("the cancelled order", () -> asked.status == OrderStore.CLOSED);
    }

    @Test
    public void searchingTheSameKeyAgainGoesOnToTheNextPage() {
        // Twenty-five orders fill two full pages of 10 and leave 5 for a third page.
        for (int i = 0; i < 25; i++) {
            StandInOrders.placed(backend.server(), "p1003", 1);
        }
        RecyclerView list = openOrderTab();
        Async.waitUntil("the first page", () -> rows(list) == 10);
        // Lets the pull-to-refresh header finish closing, since a search started while it is still
        // moving would not be handled the same way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the refresh header closes
        EditText search = activity.findViewById(R.id.cet_global_search);
        search.setText("小明"); // the buyer's shop
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the header opens
        // The search has run once the last list request carries the typed key.
        Async.waitUntil("the search", () -> "小明".equals(backend.server().lastRequest("/v3/shop/order/list").param("searchKey")));
        Async.settle();
        scrollToEnd(list);
        // The scroll asks for page 2, so the rows grow from 10 to 20.
        Async.waitUntil("the second page", () -> rows(list) == 20);

        // the same key again reloads nothing, and the next page is the third
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The same key again must not reset paging; the next scroll therefore asks for page 3 and
        // adds the last 5 orders, making 10 + 10 + 5 = 25 rows.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scrollToEnd(list);
        Async.waitUntil("the third page", () -> rows(list) > 20);
        Async.settle();
        assertEquals("3", backend.server().lastRequest("/v3/shop/order/list").param("pageIndex"));
        assertEquals(25, rows(list));
    }

    /**
     * Scrolls to the adapter's final position and fetches that row through StandInOrders.row; the
     * caller then waits for the row count to grow, so this scroll is what asks for the next page.
     */
    private static void scrollToEnd(RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        StandInOrders.row(list, last);
    }

    /**
     * Builds the home screen, switches to the order tab and returns the list that is shown on its
     * current page; it also stores the controller and activity in fields for closeHome and
     * pager().
     */
    private RecyclerView openOrderTab() {
        home = Robolectric.buildActivity(WholesalerActivity.class).setup();
        activity = home.get();
        Async.settle();
        activity.findViewById(R.id.tv_order).performClick();
        Async.settle();
        // The order tab's fragment is looked up by its tag "tab2"; pager() relies on the same tag.
        View tab = activity.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        RecyclerView list = (RecyclerView) first(tab, RecyclerView.class);
        assertNotNull(list);
        return list;
    }

    /**
     * Works only after openOrderTab has set activity; it returns the status pager inside the order
     * tab.
     */
    private ViewPager pager() {
        return activity.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.pager);
    }

    /** An order of the buyer 13800000001 at the seller's store, as checkout makes it. */
    private OrderStore.Order order(int payMode, String sku, int quantity) {
        // Looks up the buyer's account record in accounts.json by its phone number, so the order
        // belongs to that buyer.
        JSONObject buyer = backend.server().data().find("accounts.json", "phone", "13800000001");
        OrderStore.Address address = new OrderStore.Address();
        address.receiver = "王小明";
        address.mobile = "13800000001";
        address.fullAddress = "江苏省南京市玄武区中山路1号";
        // The order has a single line of the given sku and quantity, and payMode decides whether
        // it starts unpaid.
        return store.create(buyer, StandInOrders.STORE, Collections.singletonList(store.line(sku, quantity)),
                payMode, 1, address, "");
    }

    /**
     * Counts the adapter's data and not the laid-out children, so rows scrolled off screen still
     * count; the list's adapter must be a BaseQuickAdapter.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches the dialog's whole window, and the assertion message names the missing text so a
     * failed tap is easy to read.
     */
    private static void tap(Dialog dialog, String text) {
        View view = Screens.withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        view.performClick();
    }

    /** The first view of this class in the tree (the list of the shown order page). */
    private static View first(View root, Class<?> type) {
        // Requires isShown so that lists on hidden pager pages are skipped; the search is
        // depth-first in child order and ends at the first match, or null if none.
        if (type.isInstance(root) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
