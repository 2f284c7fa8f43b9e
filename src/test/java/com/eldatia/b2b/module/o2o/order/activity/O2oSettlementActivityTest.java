/*
 * Opens O2oSettlementActivity the way a product page does, through startMe, against BackendRule's
 * server. It checks the preview, address, delivery choice, submission and card-wallet payment.
 * Backend state (addresses, store settings, orders, wallets) is seeded or read through
 * AddressRoutes, StoreSettingRoutes and OrderStore for buyer 10001 and store 1001. Seeding must
 * come before open, because open waits for the preview request that the checkout makes as it is
 * created. open keeps its ActivityController in a field, so a test can destroy the checkout and
 * open a new one after changing data.
 */
package com.eldatia.b2b.module.o2o.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.InputPasswordDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.order.OrderViews;
import com.eldatia.b2b.module.order.activity.BalancePayResultActivity;
import com.eldatia.b2b.module.pay.activity.PayActivity;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.torsanix.ui.PasswordView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import backend.AddressRoutes;
import backend.BackendRequest;
import backend.OrderStore;
import backend.StoreSettingRoutes;

/**
 * Checkout (preview, address, submit; a store that confirms its orders gets them before the
 * buyer pays) and the card-wallet payment, from 填写订单.
 */
@RunWith(RobolectricTestRunner.class)
public class O2oSettlementActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Controller of the checkout most recently built by open; each call replaces it.
     */
    private ActivityController<O2oSettlementActivity> checkout;

    @Before
    public void login() {
        Session.loginAs(Session.BUYER);
    }

    @Test
    public void submitOrderAndGoToTheCashier() {
        // Seeded before open, so the preview already carries the address.
        addAddress();
        O2oSettlementActivity settlement = open("p1001", 2);
        assertTrue(text(settlement, R.id.tv_name_phone).startsWith("王小明"));
        assertEquals("江苏省南京市玄武区中山路1号", text(settlement, R.id.tv_address));
        // the checkout's invoice notice (v1/notice/list, Type 1)
        assertNotNull(OrderViews.withText(settlement.getWindow().getDecorView(), "发票须知：订单完成后可在订单详情中申请开具发票"));
        // 支付方式 lists the store's ways; 确定 keeps 在线支付
        settlement.findViewById(R.id.id_rl_pay_way).performClick();
        OrderViews.tapInDialog("货到付款", R.id.tv_submit);

        // without the card wallet the whole 57.60 is paid online
        ((CheckBox) settlement.findViewById(R.id.cb_card)).setChecked(false);
        assertTrue(text(settlement, R.id.tv_alltotlemoney).contains("57.60"));
        settlement.findViewById(R.id.tv_summit).performClick();
        BackendRequest submit = backend.awaitRequest("/v5/order");
        // Compared by sign, so any zero such as 0, 0.0 or 0.00 passes.
        assertEquals(0, new BigDecimal(submit.param("cardPayPrice")).signum());
        // Submission is asynchronous; peek leaves the started intent queued for the next line to
        // take.
        Async.waitUntil("the cashier", () -> shadowOf(settlement).peekNextStartedActivity() != null);

        Intent cashier = shadowOf(settlement).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), cashier.getComponent().getClassName());
        // Read back from the server for buyer 10001: exactly one order waiting for payment, whose
        // id and 57.6 total, within 0.001, are what the cashier was given.
        List<OrderStore.Order> orders = OrderStore.of(backend.server()).ofBuyer("10001");
        assertEquals(1, orders.size());
        assertEquals(OrderStore.WAIT_PAY, orders.get(0).status);
        assertEquals(orders.get(0).id, cashier.getStringExtra(PayActivity.ORDER_ID));
        assertEquals(57.6, cashier.getDoubleExtra(PayActivity.TOTAL_PAY, 0), 0.001);
    }

    @Test
    public void storeThatConfirmsOrdersGetsThemBeforePayment() {
        addAddress();
        // the seller turned order confirmation on
        StoreSettingRoutes.settings(backend.server(), "1001").put("openConfirmOrder", "1");
        O2oSettlementActivity settlement = open("p1001", 2);
        ((CheckBox) settlement.findViewById(R.id.cb_card)).setChecked(false);
        settlement.findViewById(R.id.tv_summit).performClick();
        backend.awaitRequest("/v5/order");
        Async.waitUntil("the next screen", () -> shadowOf(settlement).peekNextStartedActivity() != null);

        // nothing is paid before the store confirms: no cashier, the order waits for the store
        assertEquals(BalancePayResultActivity.class.getName(),
                shadowOf(settlement).getNextStartedActivity().getComponent().getClassName());
        // The order exists, but its status is WAIT_CONFIRM and paid() is false.
        OrderStore.Order order = OrderStore.of(backend.server()).ofBuyer("10001").get(0);
        assertEquals(OrderStore.WAIT_CONFIRM, order.status);
        assertFalse(order.paid());
    }

    @Test
    public void cardWalletPaysWithThePayPassword() {
        addAddress();
        // The pay password is set only in the server's wallet, not in the app's login data.
        OrderStore.of(backend.server()).wallet("10001").payPassword = "123456";
        O2oSettlementActivity settlement = open("p1003", 2);
        assertTrue(((CheckBox) settlement.findViewById(R.id.cb_card)).isChecked());
        // The card box starts checked, and the deductible amount comes from the preview.
        assertEquals("本次最多可抵扣￥124.80", text(settlement, R.id.tv_card_money));

        settlement.findViewById(R.id.tv_summit).performClick();
        // the cached login data has no pay password yet, so the app asks the stand-in first
        backend.awaitRequest("/v1/pay/checkpaypassword");
        InputPasswordDialog dialog = OrderViews.awaitDialog(InputPasswordDialog.class);
        PasswordView password = find(dialog.getWindow().getDecorView(), PasswordView.class);
        // Digit key codes are consecutive, so KEYCODE_0 + digit gives each key; for example, '5'
        // becomes KEYCODE_0 + 5, which is KEYCODE_5.
        for (char c : "123456".toCharArray()) {
            password.onKeyDown(KeyEvent.KEYCODE_0 + (c - '0'), new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        // No confirm click follows the sixth digit; the order request must come from the password
        // entry alone.
        BackendRequest submit = backend.awaitRequest("/v5/order");
        // compareTo ignores scale, so 124.8 and 124.80 both match.
        assertEquals(0, new BigDecimal("124.8").compareTo(new BigDecimal(submit.param("cardPayPrice"))));
        Async.waitUntil("the pay result", () -> shadowOf(settlement).peekNextStartedActivity() != null);

        assertEquals(BalancePayResultActivity.class.getName(),
                shadowOf(settlement).getNextStartedActivity().getComponent().getClassName());
        OrderStore.Order order = OrderStore.of(backend.server()).ofBuyer("10001").get(0);
        // Paid fully from the wallet, the order is already waiting to be sent, and the wallet is
        // left with 175.20 after the 124.80 deduction.
        assertEquals(OrderStore.WAIT_SEND, order.status);
        assertEquals(new BigDecimal("175.20"), OrderStore.of(backend.server()).wallet("10001").cardPacketMoney);
    }

    @Test
    public void addressAndPayPasswordAreRequired() {
        // No address is seeded, so submitting only raises a toast and no order request reaches the
        // server.
        O2oSettlementActivity settlement = open("p1001", 1);
        settlement.findViewById(R.id.tv_summit).performClick();
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(backend.server().lastRequest("/v5/order"));

        addAddress();
        // Destroys the first checkout so that a fresh one loads the address added after it; open
        // then replaces checkout.
        checkout.pause().stop().destroy(); // the buyer leaves the checkout and comes back
        settlement = open("p1001", 1);
        settlement.findViewById(R.id.tv_summit).performClick();
        // With an address, submitting first checks the pay password. The set-password prompt must
        // appear, and neither an order request nor a stored order may follow.
        backend.awaitRequest("/v1/pay/checkpaypassword");
        Dialog prompt = OrderViews.awaitDialog(TipDialog.class);
        assertTrue(find(prompt.getWindow().getDecorView(), "您的支付提现密码未设置，请先设置"));
        assertNull(backend.server().lastRequest("/v5/order"));
        assertFalse(OrderStore.of(backend.server()).all().iterator().hasNext());
    }

    @Test
    public void chooseDeliveryMethodOfTheShop() {
        O2oSettlementActivity settlement = open("p1001", 2);
        // Robolectric records the started intent instead of launching it, so the chooser is built
        // by hand from that intent.
        settlement.findViewById(R.id.peisong).performClick();
        Intent intent = shadowOf(settlement).getNextStartedActivity();
        ChooseDeliveryMethodActivity choose = Robolectric.buildActivity(ChooseDeliveryMethodActivity.class, intent).setup().get();
        assertEquals("共2件", text(choose, R.id.tv_allProduct));

        choose.findViewById(R.id.cb_ziti).performClick();
        choose.findViewById(R.id.tv_summit).performClick();
        assertTrue(choose.isFinishing());
        // The chooser finishes and returns SELF as send_way.
        assertEquals(O2oSettlementActivity.SELF, shadowOf(choose).getResultIntent().getIntExtra("send_way", 0));

        // picked up at the store: no freight is added or taken off, the goods' 57.60 stay to pay
        ((CheckBox) settlement.findViewById(R.id.cb_card)).setChecked(false);
        // Feeds the chooser's result back to the checkout, paired with the intent that started the
        // chooser.
        shadowOf(settlement).receiveResult(intent, android.app.Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertTrue(text(settlement, R.id.tv_alltotlemoney).contains("57.60"));
    }

    /**
     * Starts the checkout from a bare Activity through startMe, so the intent is built as the app
     * builds it. It creates the checkout from that intent, waits for the preview request, then
     * settles pending async work so the preview is applied before the caller reads views.
     */
    private O2oSettlementActivity open(String skuCode, int quantity) {
        android.app.Activity product = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        O2oSettlementActivity.startMe(product, skuCode, quantity, "1001", "1001");
        Intent intent = shadowOf(product).getNextStartedActivity();
        checkout = Robolectric.buildActivity(O2oSettlementActivity.class, intent).setup();
        backend.awaitRequest("/v5/order/preview");
        Async.settle();
        return checkout.get();
    }

    /**
     * Seeds one default address, with defaultStatus 1, for buyer 10001 on the server; the keys are
     * used as they stand.
     */
    private void addAddress() {
        JSONObject address = new JSONObject();
        address.put("id", "A1");
        address.put("recevier", "王小明");
        address.put("reMobile", "13800000001");
        address.put("reFullAddress", "江苏省南京市玄武区中山路1号");
        address.put("defaultStatus", "1");
        AddressRoutes.of(backend.server()).of("10001").add(address);
    }

    /**
     * Reads the text of the TextView with this id in the activity.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search, root included, that returns the first view of the given type or null
     * when there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same walk for a TextView whose text equals the string exactly; contentEquals compares
     * against any CharSequence, styled text included.
     */
    private static boolean find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (find(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
