/*
 * Drives the account-safety screens under Robolectric against a test backend. Each test logs in a
 * buyer or seller, opens a screen, fills and taps its views, waits for the expected request path,
 * then checks toasts, dialogs, the next screen started, local user state and what the backend
 * kept. Screens are chained through next, which pops the intent the previous screen started,
 * checks its class and builds that activity with the same intent. openAccountSafe clears the
 * intents left by login, so the first next sees only what the tested screen started.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.common.account.activity.AccountCancellationActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.login_password_mag.activity.ChangeLoginPasswordActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ChangePayPasswordOneActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.SetPayPasswordOneActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.SetPayPasswordTwoActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ValidataCodeActivity;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.home.activity.BuyerHomeActivity;
import com.eldatia.b2b.module.order.OrderViews;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.utils.SecretUtils;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.home.activity.SettingNewActivity;
import com.eldatia.b2b.wholesaler_module.home.activity.StoreManagementActivity;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountJobRoutes;

/**
 * From 帐号管理 (settings → 账号设置): the account info, change the login password,
 * set the security question, set the pay/withdrawal password, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    /**
     * Backend for every test; tests read the requests it received through awaitRequest and its
     * stored accounts through server().
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void loginPasswordIsChangedWithAnSmsCode() {
        AccountSafeActivity safe = openAccountSafe(Session.BUYER);
        ValidataCodeActivity check = passSmsCheck(safe, R.id.tv_change_login_password, "/v1/shop/code");
        ChangeLoginPasswordActivity change = next(check, ChangeLoginPasswordActivity.class);

        // Mismatched entries must be refused on the device with a toast, before any update request
        // is sent.
        type(change, R.id.et_new_password, "buyer456");
        type(change, R.id.et_new_password_again, "buyer457");
        change.findViewById(R.id.btn_commit).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(change, R.id.et_new_password_again, "buyer456");
        change.findViewById(R.id.btn_commit).performClick();
        backend.awaitRequest("/v1/shop/updatepassword");
        Async.waitUntil("the screen to close", change::isFinishing);
        // After the update request, the screen closes and the next activity it started is
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        // Logging in with the new password proves the backend now holds it.
        Session.loginAs(Session.BUYER[0], "buyer456");
        assertTrue(UserOperation.getInstance().isUserLogin());
    }

    @Test
    public void securityQuestionIsSetAfterThePayPassword() {
        AccountSafeActivity safe = openAccountSafe(Session.SELLER);
        // a touch on each row's label reaches the row: 邮箱设置 first checks the pay password
        Screens.tap(Screens.findText(safe.getWindow().getDecorView(), "邮箱设置"));
        // Popping the email row's intent here leaves the question row's intent as the next one for
        // next to read.
        assertEquals(ChangePayPasswordOneActivity.TYPE_SET_EMAIL, shadowOf(safe).getNextStartedActivity().getIntExtra("type", -1));
        Screens.tap(Screens.findText(safe.getWindow().getDecorView(), "密保问题"));
        ChangePayPasswordOneActivity payCheck = next(safe, ChangePayPasswordOneActivity.class);
        // A wrong pay password is refused with a toast only after the check request has been
        // answered.
        grid(payCheck, "654321");
        payCheck.findViewById(R.id.btn_next).performClick();
        backend.awaitRequest("/life-app-user/apis/v2/users/mobile/userSafe/isPayPassword");
        Async.settle();
        assertEquals("支付提现密码错误", ShadowToast.getTextOfLatestToast());

        // The seller's pay password held by the backend passes the check and leads on to the
        // question screen.
        grid(payCheck, "123456");
        payCheck.findViewById(R.id.btn_next).performClick();
        // The start follows the backend reply, so the test waits for it; next would fail on an
        // empty queue.
        Async.waitUntil("the question screen", () -> shadowOf(payCheck).peekNextStartedActivity() != null);
        SetEncryptedQuestionActivity question = next(payCheck, SetEncryptedQuestionActivity.class);
        type(question, R.id.et_encrypted_question, "我的小学名字");
        type(question, R.id.et_anser, "育才小学");
        question.findViewById(R.id.btn_commit).performClick();
        backend.awaitRequest("/life-app-user/apis/v2/users/mobile/userSafe/setQuestion");
        // Both the local user record and the backend's account must hold the new question.
        Async.waitUntil("the question to be kept", () -> UserOperation.getInstance().getSecretQuestion() != null
                && "我的小学名字".equals(UserOperation.getInstance().getSecretQuestion().getQuestion()));
        assertEquals("我的小学名字", AccountJobRoutes.of(backend.server()).account(Session.SELLER[0])
                .getJSONObject("secretQuestion").getString("question"));
    }

    @Test
    public void forgottenPayPasswordStartsItsRecovery() {
        AccountSafeActivity safe = openAccountSafe(Session.SELLER);
        Screens.tap(Screens.findText(safe.getWindow().getDecorView(), "密保问题"));
        ChangePayPasswordOneActivity payCheck = next(safe, ChangePayPasswordOneActivity.class);
        // with neither a security question nor an email, only customer service can help
        payCheck.findViewById(R.id.tv_forget_password).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请联系客服找回") != null);
        ShadowDialog.getLatestDialog().dismiss();

        // with a security email the recovery starts with the SMS check
        UserOperation.getInstance().setEmail("seller@mall.example");
        // With an email set, the same button opens the SMS check, titled for pay-password
        // recovery.
        payCheck.findViewById(R.id.tv_forget_password).performClick();
        ValidataCodeActivity check = next(payCheck, ValidataCodeActivity.class);
        assertTrue(Screens.findText(check.getWindow().getDecorView(), "找回支付提现密码") != null);
    }

    @Test
    public void payPasswordIsSetTwiceTheSame() {
        AccountSafeActivity safe = openAccountSafe(Session.BUYER);
        // Setting the pay password begins with an SMS check that sends its code through the pay
        // send-code path.
        ValidataCodeActivity check = passSmsCheck(safe, R.id.tv_set_pay_password, "/v1/pay/sendcode");
        SetPayPasswordOneActivity first = next(check, SetPayPasswordOneActivity.class);
        grid(first, "246810");
        first.findViewById(R.id.btn_next).performClick();
        SetPayPasswordTwoActivity second = next(first, SetPayPasswordTwoActivity.class);
        // A second entry differing by one digit is refused on the device with a toast.
        grid(second, "246811");
        second.findViewById(R.id.btn_commit).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        grid(second, "246810");
        second.findViewById(R.id.btn_commit).performClick();
        backend.awaitRequest("/v1/pay/setpaypassword");
        Async.settle();
        // The backend keeps the Base64 form of the digits, the local user's set-pay-password value
        // becomes "1", and a dialog is shown.
        assertEquals(SecretUtils.getBase64("246810"), AccountJobRoutes.of(backend.server()).payPassword(Session.BUYER[0]));
        assertEquals("1", UserOperation.getInstance().getSetPayPassword());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountInfoShowsThePhoneAndTheRegion() {
        AccountSafeActivity safe = openAccountSafe(Session.BUYER);
        safe.findViewById(R.id.tv_account_info).performClick();
        MyInfoActivity info = next(safe, MyInfoActivity.class);
        // The info screen fills the buyer's phone, region and detail address from this reply.
        backend.awaitRequest("/v1/shop/info");
        Async.settle();
        assertEquals(Session.BUYER[0], ((EditText) info.findViewById(R.id.tv_person_phone)).getText().toString());
        assertEquals("江苏省南京市玄武区", ((TextView) info.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("中山路1号", ((EditText) info.findViewById(R.id.tv_detail_address)).getText().toString());
    }

    @Test
    public void logoutFromSettingsEndsTheSession() {
        Session.loginAs(Session.SELLER);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        StoreManagementActivity settings = Robolectric.buildActivity(StoreManagementActivity.class).setup().get();
        settings.findViewById(R.id.tv_account_setting).performClick();
        // This test reaches the account screen from the store settings instead of opening it
        // directly.
        AccountSafeActivity safe = next(settings, AccountSafeActivity.class);
        safe.findViewById(R.id.tv_login_out).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The tap waits until the dialog has been laid out, as a view not yet measured has zero
        // width.
        Screens.waitUntil("the dialog", () -> dialog.getWidth() > 0);
        Screens.tap(OrderViews.withText(dialog, "确定"));
        backend.awaitRequest("/v2/shop/logout");
        Async.waitUntil("the logout", () -> !UserOperation.getInstance().isUserLogin());
        Async.settle();
        assertEquals(BuyerHomeActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
        // Logout keeps the stored phone number while clearing the login flag.
        assertEquals(Session.SELLER[0], UserOperation.getInstance().getUserPhone());
        assertFalse(UserOperation.getInstance().isUserLogin());
    }

    @Test
    public void buyerSettingsOpenTheAccountCancellation() {
        Session.loginAs(Session.BUYER);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        Screens.findText(settings.getWindow().getDecorView(), "账号注销").performClick();
        // next fails unless the settings screen started AccountCancellationActivity.
        next(settings, AccountCancellationActivity.class);
    }

    private AccountSafeActivity openAccountSafe(String[] account) {
        Session.loginAs(account);
        // what the login screen started (the account's home) is not part of these paths
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
    }

    /** Opens the row's SMS check, sends the code and enters it. */
    private ValidataCodeActivity passSmsCheck(AccountSafeActivity safe, int row, String sendPath) {
        safe.findViewById(row).performClick();
        ValidataCodeActivity check = next(safe, ValidataCodeActivity.class);
        check.findViewById(R.id.btn_sendCode).performClick();
        backend.awaitRequest(sendPath);
        Async.settle();
        // The code typed is the one the backend issued for the logged-in user's phone.
        type(check, R.id.et_code, AccountJobRoutes.of(backend.server()).smsCode(UserOperation.getInstance().getUserPhone()));
        check.findViewById(R.id.btn_commit).performClick();
        backend.awaitRequest("/v1/pay/verifycode");
        // The check screen is returned with its started intent still queued, so the caller's next
        // pops it.
        Async.waitUntil("the next step", () -> shadowOf(check).peekNextStartedActivity() != null);
        return check;
    }

    private static void grid(Activity activity, String digits) {
        GridPasswordView grid = activity.findViewById(R.id.gridPassword);
        // Starts from an empty grid so a second attempt on the same screen holds only the new
        // digits.
        grid.clearPassword();
        grid.getmInputView().setText(digits);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Pops rather than peeks, so two next calls on one activity read two successive starts; if
     * nothing was started, the intent is null and the test fails here.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
