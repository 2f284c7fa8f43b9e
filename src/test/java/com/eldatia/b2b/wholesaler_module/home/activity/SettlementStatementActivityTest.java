package com.eldatia.b2b.wholesaler_module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.wholesaler_module.StandInOrders;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.OrderStore;

/**
 * J56: from the settlement statement the seller opens the orders that wait for settlement (received
 * by the buyer) and the orders still in transaction (sold, not yet received).
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementStatementActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void waitingAndInTransactionOrdersAreSeparated() {
        StandInOrders.loginAsSeller();
        OrderStore.Order received = StandInOrders.received(backend.server(), "p1003", 2);
        OrderStore.Order open = StandInOrders.placed(backend.server(), "p1006", 4);
        Activity statement = Robolectric.buildActivity(SettlementStatementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettlementStatementActivity.class)).setup().get();

        StandInOrders.tap(statement.findViewById(R.id.linear_wait_settlement));
        RecyclerView waiting = open(shadowOf(statement).getNextStartedActivity());
        assertEquals(1, rows(waiting).size());
        assertEquals("订单编号：" + received.no, text(waiting, R.id.tv_order_num));
        assertEquals("待结算", text(waiting, R.id.tv_billing_status));
        assertEquals("订单货款：¥" + StandInOrders.money(received.amount()), text(waiting, R.id.tv_order_money));

        StandInOrders.tap(statement.findViewById(R.id.linear_transaction_in));
        RecyclerView trading = open(shadowOf(statement).getNextStartedActivity());
        assertEquals(1, rows(trading).size());
        assertEquals("订单编号：" + open.no, text(trading, R.id.tv_order_num));
        assertEquals("订单收入：¥" + StandInOrders.money(open.amount()), text(trading, R.id.tv_order_money));
    }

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

    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String text(RecyclerView list, int id) {
        return ((TextView) StandInOrders.row(list, 0).findViewById(id)).getText().toString();
    }
}
