package com.eldatia.b2b.wholesaler_module.bind_card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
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

import backend.SettlementBook;

/** J58: the seller sees the bound settlement card and unbinds it; the card is gone on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showAndUnbindSettlementCard() {
        StandInOrders.loginAsSeller();
        ActivityController<MyCardActivity> controller = Robolectric.buildActivity(MyCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCardActivity.class)).setup();
        MyCardActivity activity = controller.get();
        TextView bank = activity.findViewById(R.id.tv_bank_name);
        Async.waitUntil("the bound card", () -> "建设银行".equals(bank.getText().toString()));
        assertEquals("621700******2045", ((TextView) activity.findViewById(R.id.tv_card_no)).getText().toString());

        StandInOrders.tap(activity.findViewById(R.id.tv_unbind_card));
        assertEquals("S7001", backend.awaitRequest("/v1/finance/settlement/bankcards/remove").param("id"));
        View add = activity.findViewById(R.id.tv_add_card);
        Async.waitUntil("the add-card entry", () -> add.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_card_container).getVisibility());
        assertTrue(SettlementBook.of(backend.server()).cards("20001").cards.isEmpty());

        // back on the screen: bound before, none now
        controller.pause().resume();
        Async.settle();
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals("0", add.getTag());
    }
}
