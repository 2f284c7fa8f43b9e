/*
 * Withdraws from the partner's balance on the screen opened with CASH_TYPE 0. Setup waits until
 * the 800.00 balance and the bound card label appear, then keeps the amount field; the controller
 * is kept so the screen can be destroyed after each test. A tap on the withdraw button checks the
 * amount on the screen, asks for an SMS code and shows the verify dialog, whose confirm with the
 * right code sends the withdrawal. The test reads the issued code from the backend's account
 * routes instead of knowing it.
 */
package com.eldatia.b2b.module.account.cash_poster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.CashPosterVerfyDialog;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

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

import java.math.BigDecimal;

import backend.AccountJobRoutes;
import backend.BackendRequest;
import backend.MoneyRoutes;

/**
 * The partner withdraws part of the balance to the bound card: the amount is checked against
 * the balance, the fee is fetched, an SMS code is sent to the account's phone and checked, then
 * v3/bank/withdraw takes the amount from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class CashPosterActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private ActivityController<CashPosterActivity> controller;
    private CashPosterActivity activity;
    private EditText amount;

    @Before
    public void openWithdrawal() {
        Session.loginAs(Session.PARTNER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashPosterActivity.class)
                .putExtra(CashPosterActivity.CASH_TYPE, 0);
        controller = Robolectric.buildActivity(CashPosterActivity.class, intent).setup();
        activity = controller.get();
        TextView available = activity.findViewById(R.id.txt_available_money);
        // The balance arrives asynchronously, so setup polls the label until it shows it.
        Async.waitUntil("the balance", () -> "¥ 800.00".equals(available.getText().toString()));
        assertEquals("工商银行-赵合伙(尾号4642)", ((TextView) activity.findViewById(R.id.txt_cash_poster_account)).getText().toString());
        amount = activity.findViewById(R.id.edit_cash_post_money);
    }

    /** Ends the screen's debounced fee lookup, so that it does not reach the next test's stand-in. */
    @After
    public void closeWithdrawal() {
        // The lifecycle is stepped in its normal order so the screen's stop and destroy handling
        // both run.
        controller.pause().stop().destroy();
    }

    @Test
    public void withdrawsToTheBoundCardWithTheSmsCode() {
        amount.setText("100");
        activity.findViewById(R.id.btn_cash_poster).performClick();

        // The code goes to the phone on the partner's account, not to one typed on this screen.
        assertEquals("13800000003", backend.awaitRequest("/v1/shop/code").param("phone"));
        Async.settle();
        Dialog dialog = Screens.shownDialog(CashPosterVerfyDialog.class);
        assertNotNull(dialog);
        String code = AccountJobRoutes.of(backend.server()).smsCode("13800000003");
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code);
        dialog.findViewById(R.id.btn_commit).performClick();

        BackendRequest withdraw = backend.awaitRequest("/v3/bank/withdraw");
        // The amount is sent as typed, "100", without decimals.
        assertEquals("100", withdraw.param("applyAmount"));
        assertEquals("card-1", withdraw.param("cardId"));
        Async.settle();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashPosterResultActivity.class.getName(), result.getComponent().getClassName());
        // compareTo is used because BigDecimal.equals also compares scale, so 700.00 would not
        // equal 700.0; 800.00 minus 100 leaves 700.00.
        assertEquals(0, new BigDecimal("700.00").compareTo(MoneyRoutes.of(backend.server()).cashAmount("30001")));
    }

    @Test
    public void aWithdrawalAfterACancelledOneShowsItsOwnAmount() {
        amount.setText("100");
        activity.findViewById(R.id.btn_cash_poster).performClick();
        backend.awaitRequest("/v1/shop/code");
        Async.settle();
        Dialog dialog = Screens.shownDialog(CashPosterVerfyDialog.class);
        // Cancelling hides the dialog, and the second tap shows the same dialog object again, so
        // its texts must be refreshed for the new amount.
        dialog.findViewById(R.id.iv_cancel).performClick();

        amount.setText("200");
        activity.findViewById(R.id.btn_cash_poster).performClick();
        Async.waitUntil("the dialog again", dialog::isShowing);
        assertEquals("¥ 200.00", ((TextView) dialog.findViewById(R.id.tv_take_money)).getText().toString());
        // 200.00 requested and 198.00 received leaves 2.00 taken as the fee fetched for this
        // amount.
        assertEquals("¥198.00", ((TextView) dialog.findViewById(R.id.tv_real_take_money)).getText().toString());
    }

    @Test
    public void refusesAnAmountAboveTheBalanceOrBelowTheMinimum() {
        // 900 is above the 800.00 balance and 5 is below the 10.0 minimum; both are refused with a
        // toast.
        amount.setText("900");
        activity.findViewById(R.id.btn_cash_poster).performClick();
        assertEquals("可提金额不能大于可结账款！", ShadowToast.getTextOfLatestToast());

        amount.setText("5");
        activity.findViewById(R.id.btn_cash_poster).performClick();
        assertEquals("单次提现不能低于10.0元，请重新输入", ShadowToast.getTextOfLatestToast());

        // After the settle neither the code request nor the withdrawal was ever sent, so both
        // checks run before any call.
        Async.settle();
        assertNull(backend.server().lastRequest("/v1/shop/code"));
        assertNull(backend.server().lastRequest("/v3/bank/withdraw"));
    }
}
