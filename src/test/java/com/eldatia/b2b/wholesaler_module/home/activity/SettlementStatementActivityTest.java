/*
 * Tests the seller's settlement statement and the lists it opens. The backend rule's server is
 * seeded with three orders: one received, one only placed, and one received then marked settled in
 * SettlementBook. The statement is opened from the home's entry, and its totals and counts are
 * compared with those orders. The test then drills into the 待结算 and 交易中 lists, the reward and
 * commission details, and the filters of BillingDetailsActivity. Helpers build each started intent
 * into its activity and read the first row of a list.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.torsanix.model.wholesaler_entity.BillingDetailBean;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.OrderStore;
import backend.SettlementBook;

/**
 * The seller opens the settlement statement from the home; it shows the figures of the sold
 * orders (waiting for settlement, settled, in transaction), and from it the seller opens the orders
 * that wait for settlement (received by the buyer) and the orders still in transaction (sold, not
 * yet received).
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementStatementActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void waitingAndInTransactionOrdersAreSeparated() {
        // Login comes first so every screen below loads as the seller.
        StandInOrders.loginAsSeller();
        // 预期收入 before anything is sold: its empty list shows none of the screen's row words
        Activity none = Robolectric.buildActivity(BillingDetailsActivity.class).setup().get();
        RecyclerView empty = none.findViewById(R.id.rv_list);
        // An empty view count of 1 means the adapter is showing its empty view. findText returning
        // null then shows that no row text was drawn.
        Screens.waitUntil("the empty expected income", () -> ((BaseQuickAdapter<?, ?>) empty.getAdapter()).getEmptyViewCount() == 1);
        assertNull(Screens.findText(none.getWindow().getDecorView(), "订单数量"));
        assertNull(Screens.findText(none.getWindow().getDecorView(), "详情"));
        // The orders are created only after the empty check, so the first BillingDetailsActivity
        // sees none of them.
        OrderStore.Order received = StandInOrders.received(backend.server(), "p1003", 2);
        OrderStore.Order open = StandInOrders.placed(backend.server(), "p1006", 4);
        // a third order was settled to the seller's card
        OrderStore.Order paidOut = StandInOrders.received(backend.server(), "p1001", 1);
        // The settlement request for paidOut is recorded under StandInOrders.STORE and then
        // switched to SETTLED. This makes the statement count it as settled rather than waiting.
        SettlementBook.of(backend.server()).request(StandInOrders.STORE, Collections.singletonList(paidOut), "S7001")
                .status = SettlementBook.SETTLED;
        Activity statement = fromHome();
        // Each figure is the money form of one order's amount. The sale total is the sum of all
        // three, so 2 received + 4 open + 1 paid out adds all three amounts.
        assertEquals(StandInOrders.money(received.amount()), text(statement, R.id.tv_wait_settlement));
        assertEquals(StandInOrders.money(paidOut.amount()), text(statement, R.id.tv_has_settlement));
        assertEquals(StandInOrders.money(open.amount()), text(statement, R.id.tv_transaction_in));
        assertEquals(StandInOrders.money(received.amount().add(open.amount()).add(paidOut.amount())),
                text(statement, R.id.tv_total_sale_money));
        // The order count includes the settled order as well, giving 3.
        assertEquals("3", text(statement, R.id.tv_order_num));
        assertEquals("0.00", text(statement, R.id.tv_total_royalty));

        // Tapping the 待结算 word starts a list screen; open() builds it from the statement's
        // recorded intent.
        Screens.tap(Screens.findText(statement.getWindow().getDecorView(), "待结算"));
        RecyclerView waiting = open(shadowOf(statement).getNextStartedActivity());
        assertEquals(1, rows(waiting).size());
        assertEquals("订单编号：" + received.no, text(waiting, R.id.tv_order_num));
        assertEquals("待结算", text(waiting, R.id.tv_billing_status));
        assertEquals("订单货款：¥" + StandInOrders.money(received.amount()), text(waiting, R.id.tv_order_money));
        // its 奖励收入: the seller's waiting reward by month; 奖励明细 opens the month's records (income.json)
        Screens.tap(Screens.findText(waiting.getRootView(), "订单收入"));
        Screens.tap(Screens.findText(popup(), "奖励收入"));
        Screens.waitUntil("the waiting reward", () -> rows(waiting).size() == 1);
        Screens.click(StandInOrders.row(waiting, 0).findViewById(R.id.tv_see_detail));
        // This start is read from the application's shadow, not the statement's.
        RecyclerView reward = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("奖励金额：¥80.00", text(reward, R.id.tv_order_money));
        // 提成收入: March's 提成明细 holds two orders; its search box, given one order number, lists only that one
        Screens.tap(Screens.findText(waiting.getRootView(), "奖励收入"));
        Screens.tap(Screens.findText(popup(), "提成收入"));
        Screens.waitUntil("the waiting commission", () -> rows(waiting).size() == 2);
        Screens.click(StandInOrders.row(waiting, 0).findViewById(R.id.tv_see_detail));
        RecyclerView commission = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        EditText search = commission.getRootView().findViewById(R.id.et_search);
        // Tapping, setting the text and sending IME_ACTION_SEARCH imitate the keyboard's search
        // key. The list must shrink from two rows to the one matching order.
        Screens.tap(search);
        search.setText("BT2024030802");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil("the searched order", () -> rows(commission).size() == 1);
        assertEquals("订单编号：BT2024030802", text(commission, R.id.tv_order_num));

        // The statement is still alive, so its 交易中 word can be tapped after the detail screens.
        Screens.tap(Screens.findText(statement.getWindow().getDecorView(), "交易中"));
        RecyclerView trading = open(shadowOf(statement).getNextStartedActivity());
        assertEquals(1, rows(trading).size());
        assertEquals("订单编号：" + open.no, text(trading, R.id.tv_order_num));
        assertEquals("订单收入：¥" + StandInOrders.money(open.amount()), text(trading, R.id.tv_order_money));

        // the home's 预期收入 entry: its first filter (待结算, 订单收入) leaves the settled order out
        BillingDetailsActivity.startMe(statement);
        Activity billing = Robolectric.buildActivity(BillingDetailsActivity.class, shadowOf(statement).getNextStartedActivity()).setup().get();
        RecyclerView expected = billing.findViewById(R.id.rv_list);
        Async.waitUntil("the expected income", () -> !rows(expected).isEmpty());
        // The first filter (待结算, 订单收入) gives two rows and leaves out the settled order.
        assertEquals(2, rows(expected).size());
        // its filters, touched on their words: 已结算 leaves the settled order, 提成收入 the settled commission
        Screens.tap(Screens.findText(billing.getWindow().getDecorView(), "待结算"));
        Screens.tap(Screens.findText(popup(), "已结算"));
        Screens.waitUntil("the settled income", () -> rows(expected).size() == 1);
        assertEquals(paidOut.no, ((BillingDetailBean) rows(expected).get(0)).getOrderNo());
        assertEquals("已结算", text(billing, R.id.tv_billing_status));
        Screens.tap(Screens.findText(billing.getWindow().getDecorView(), "订单收入"));
        Screens.tap(Screens.findText(popup(), "提成收入"));
        // Both conditions are needed: the 已结算 list already has one row, so checking the size alone
        // would pass before the commission list loads.
        Screens.waitUntil("the settled commission", () -> rows(expected).size() == 1
                && "BT2024012003".equals(((BillingDetailBean) rows(expected).get(0)).getOrderNo()));
    }

    /**
     * Returns the content of the most recently shown popup window, which the filter taps just
     * opened.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The statement as the home's 结算报表 entry opens it, with the home's figures. */
    private Activity fromHome() {
        // The home is built here and destroyed in finally, even when an assertion fails or the
        // statement is returned.
        ActivityController<WholesalerActivity> home = Robolectric.buildActivity(WholesalerActivity.class).setup();
        try {
            View page = home.get().getSupportFragmentManager().findFragmentByTag("tab1").getView();
            TextView name = page.findViewById(R.id.person_username);
            // The shop name appearing is the sign that the home has loaded before its settlement
            // entry is tapped.
            Async.waitUntil("the home", () -> "大海批发部".equals(name.getText().toString()));
            Async.settle();
            StandInOrders.tap(page.findViewById(R.id.iv_jump_settment));
            Intent intent = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(SettlementStatementActivity.class.getName(), intent.getComponent().getClassName());
            return Robolectric.buildActivity(SettlementStatementActivity.class, intent).setup().get();
        } finally {
            // the home screen listens on the app-wide event bus until it is destroyed
            home.pause().stop().destroy();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds whichever activity the intent names and waits until its recyclerView has an adapter
     * and at least one row. An empty list would therefore time out here.
     */
    private RecyclerView open(Intent intent) {
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Async.waitUntil("the list of " + intent.getComponent().getShortClassName(),
                () -> list.getAdapter() != null && !rows(list).isEmpty());
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the adapter's data list itself, so the wait lambdas see each reload.
     */
    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * Reads only row 0; callers use it where that row is the one expected.
     */
    private static String text(RecyclerView list, int id) {
        return ((TextView) StandInOrders.row(list, 0).findViewById(id)).getText().toString();
    }
}
