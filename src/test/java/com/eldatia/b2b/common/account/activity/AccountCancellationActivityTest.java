/*
 * Drives account cancellation as the buyer through the screens themselves under Robolectric. Setup
 * follows the account safety screen's cancellation row to the intent it started and builds the
 * cancellation screen from it. confirm() types a password, taps the confirm button and then 确定 in
 * the dialog that pops up. The backend rule records requests so each step can wait for the call it
 * expects, and its account routes show whether the account still exists on the server.
 */
package com.eldatia.b2b.common.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.AccountSafeActivity;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.order.OrderViews;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountJobRoutes;

/** Cancelling the account from 帐号管理 → 账号注销, with the login password. */
@RunWith(RobolectricTestRunner.class)
public class AccountCancellationActivityTest {

    /**
     * JUnit builds a new test instance and so a new rule for every test, so each test starts with
     * its own backend and request log.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    private AccountCancellationActivity cancel;

    @Before
    public void openCancellation() {
        Session.loginAs(Session.BUYER);
        // Empties the queue of started activities, so the intent read after the row click can only
        // be the one that click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        safe.findViewById(R.id.tv_account_cancellation).performClick();
        Intent next = shadowOf(safe).getNextStartedActivity();
        assertEquals(AccountCancellationActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, so any extras the safety screen put in it reach the
        // cancellation screen.
        cancel = Robolectric.buildActivity(AccountCancellationActivity.class, next).setup().get();
    }

    @Test
    public void cancelledAccountCannotLogInAgain() {
        ((CheckBox) cancel.findViewById(R.id.cb_agree)).setChecked(true);
        confirm("buyer123");
        // The test waits for the destroy request and then polls, because the result screen is not
        // started synchronously by the tap.
        backend.awaitRequest("/v1/shop/destroy");
        Async.waitUntil("the result screen", () -> shadowOf(cancel).peekNextStartedActivity() != null);
        assertEquals(AccountCancellationResultActivity.class.getName(),
                shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
        // A successful cancel must both clear the local login and remove the account, keyed by the
        // phone in BUYER[0], from the server.
        assertFalse(UserOperation.getInstance().isUserLogin());
        assertNull(AccountJobRoutes.of(backend.server()).account(Session.BUYER[0]));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("is_back", false)).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(Session.BUYER[0]);
        ((EditText) login.findViewById(R.id.et_password)).setText(Session.BUYER[1]);
        login.findViewById(R.id.btn_login).performClick();
        // A fresh login with the same phone and password reaches the server and gets the not-found
        // toast back.
        backend.awaitRequest("/v2/shop/login");
        Async.settle();
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementAndPasswordAreChecked() {
        // With the checkbox unticked, the confirm only toasts; the destroy request is first
        // awaited later, after the box is ticked.
        confirm("buyer123");
        assertEquals("需同意注销协议才可注销", ShadowToast.getTextOfLatestToast());

        ((CheckBox) cancel.findViewById(R.id.cb_agree)).setChecked(true);
        confirm("wrong-password");
        backend.awaitRequest("/v1/shop/destroy");
        Async.settle();
        // A wrong password is reported in the screen's tip text rather than a toast, and the
        // screen stays open.
        assertEquals("密码错误", ((TextView) cancel.findViewById(R.id.tv_tip)).getText().toString());
        assertFalse(cancel.isFinishing());
    }

    /** 确认注销 → the dialog's 确定. */
    private void confirm(String password) {
        ((EditText) cancel.findViewById(R.id.et_password)).setText(password);
        cancel.findViewById(R.id.tv_sure).performClick();
        // The dialog is read straight after the click, so this relies on the click showing it at
        // once; waiting for a non-zero width makes sure it is laid out before the tap lands.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.waitUntil("the dialog", () -> dialog.getWidth() > 0);
        Screens.tap(OrderViews.withText(dialog, "确定"));
    }
}
