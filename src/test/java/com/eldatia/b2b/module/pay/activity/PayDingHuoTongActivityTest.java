/*
 * Opens the seller's subscription cashier after the first price request and checks the full price.
 * Typing a partner's invite code must trigger a second price request that carries the code as
 * salesman, a lower price and the inviter tip. An Alipay prepay then sends the lowered amount, and
 * nothing afterwards marks the purchase paid: no activity starts, the cashier stays open and no
 * payresult request is made.
 */
package com.eldatia.b2b.module.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.Screens;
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

import java.time.Duration;

import backend.BackendRequest;

/**
 * The seller's subscription cashier (购买订货通): the price, the partner discount, and a pay
 * attempt that the pay SDK stand-in leaves unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDingHuoTongActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private PayDingHuoTongActivity cashier;

    @Before
    public void openCashier() {
        Session.loginAs(Session.SELLER);
        // Clearing the queue lets the later assertNull see only activities started by this
        // cashier.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        cashier = Robolectric.buildActivity(PayDingHuoTongActivity.class).setup().get();
        // The first willpayinfo call, with no code, supplies the 2980 price the test starts from.
        backend.awaitRequest("/v2/shop/seller/willpayinfo");
        Async.settle();
    }

    @Test
    public void partnerCodeLowersThePriceAndPayingLeavesItUnpaid() {
        assertTrue(text(R.id.tv_discount_money).contains("2980"));
        ((EditText) cashier.findViewById(R.id.et_invitation_code)).setText("P30001");
        // Advances the main looper by 1100 ms so that work the text change schedules with a delay
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // A second willpayinfo request means the typed code was sent, and the test waits for
        // exactly that count.
        Async.waitUntil("the partner price", () -> backend.server().requests("/v2/shop/seller/willpayinfo").size() == 2);
        Async.settle();
        assertEquals("P30001", backend.server().lastRequest("/v2/shop/seller/willpayinfo").param("salesman"));
        assertTrue(text(R.id.tv_discount_money).contains("2680"));
        assertEquals("您的邀请人是：赵合伙", text(R.id.tv_tip));

        Screens.tap(Screens.findText(cashier.getWindow().getDecorView(), "支付宝支付"));
        BackendRequest prepay = backend.awaitRequest("/v2/shop/seller/payadvance");
        assertEquals("1", prepay.param("payWay"));
        // The prepay amount is the 2680 partner price, not the 2980 list price, compared within
        // 0.001.
        assertEquals(2680.0, Double.parseDouble(prepay.param("amount")), 0.001);
        Async.settle();
        // no payment is confirmed: no result page, the cashier stays open
        assertNull(shadowOf(cashier).getNextStartedActivity());
        assertFalse(cashier.isFinishing());
        // An empty payresult list confirms the client never reported a finished payment.
        assertTrue(backend.server().requests("/v1/order/payresult").isEmpty());
    }

    private String text(int id) {
        return ((TextView) cashier.findViewById(id)).getText().toString();
    }
}
