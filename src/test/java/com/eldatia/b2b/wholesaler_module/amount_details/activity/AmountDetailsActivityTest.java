/*
 * Follows a seller from the home screen's turnover entry into the turnover details, then into
 * sales statistics, with two orders created in the backend beforehand. Each next screen is built
 * from the intent the app itself started, so it gets the extras its caller put in. Expected money
 * strings come from StandInOrders.money applied to the orders' amounts, so the checks follow
 * whatever prices the backend data holds.
 */
package com.eldatia.b2b.wholesaler_module.amount_details.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.eldatia.b2b.wholesaler_module.home.activity.SalesStatisticsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.AccountJobRoutes;
import backend.OrderStore;

/** The seller's turnover details list the sold orders with their total. */
@RunWith(RobolectricTestRunner.class)
public class AmountDetailsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void turnoverListsSoldOrdersNewestFirst() {
        StandInOrders.loginAsSeller();
        // One order is received and one only placed. The one created second is expected at row 0,
        // newest first.
        OrderStore.Order first = StandInOrders.received(backend.server(), "p1004", 1);
        OrderStore.Order second = StandInOrders.placed(backend.server(), "p1002", 2);

        // a shared warehouse's home shows the 成交金额 entry that opens it
        AccountJobRoutes.of(backend.server()).account(Session.SELLER[0]).put("registerOrigin", 3);
        // The home screen is built after the account change so that its loading sees the changed
        // account.
        ActivityController<WholesalerActivity> home = Robolectric.buildActivity(WholesalerActivity.class).setup();
        View turnover = home.get().findViewById(R.id.ll_turnover);
        // The test waits for isShown because the entry only appears once the home screen has
        // loaded.
        Async.waitUntil("the turnover entry", turnover::isShown);
        turnover.performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // Destroying home first leaves the details screen as the only live one while the test
        // waits on requests and views.
        home.pause().stop().destroy();
        AmountDetailsActivity activity = Robolectric.buildActivity(AmountDetailsActivity.class, intent).setup().get();
        backend.awaitRequest("/v1/shop/syncStorageTurnoverList");
        TextView total = activity.findViewById(R.id.tv_total_turnover);
        String sum = StandInOrders.money(first.amount().add(second.amount()));
        // The expected total is the two order amounts added, formatted by money, and shown after
        // the currency sign and a space.
        Async.waitUntil("the turnover total", () -> total.getText().toString().equals("¥ " + sum));

        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Exactly two rows are expected: both the received and the placed order are listed.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals("订单编号：" + second.no, text(list, 0, R.id.tv_order_num));
        assertEquals("订单金额：¥ " + StandInOrders.money(second.amount()), text(list, 0, R.id.tv_order_money));
        assertEquals("订单编号：" + first.no, text(list, 1, R.id.tv_order_num));
        // the screen's own views carry no row word
        assertNull(Screens.findText(activity.getWindow().getDecorView(), "订单数量"));

        // 销售统计 counts the same two orders, today's too, in its 订单数 cell
        SalesStatisticsActivity.startMeTotal(activity);
        // startMeTotal only records an intent under Robolectric. The statistics screen is built
        // from that recorded intent.
        Activity statistics = Robolectric.buildActivity(SalesStatisticsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView label = Screens.awaitText(statistics, "订单数");
        // The number is read from the first child of the label's parent, so the test relies on the
        // cell's child order.
        TextView count = (TextView) ((ViewGroup) label.getParent()).getChildAt(0);
        Screens.waitUntil("the order count", () -> "2".equals(count.getText().toString()));
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) StandInOrders.row(list, position).findViewById(id)).getText().toString();
    }
}
