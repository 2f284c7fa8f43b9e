/*
 * Opens the password reset from the login screen and checks it against the SMS code the backend
 * issues. Setup types the buyer phone, requests a code and settles, so a code exists before any
 * test runs. The tests read that code from the backend account data, submit it with two passwords,
 * and judge the outcome by the findpassword request, the toast, and whether the screen closes.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.torsanix.model.user_entity.UserEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.AccountJobRoutes;

/** A forgotten login password is reset with an SMS code; the new one signs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetLoginPasswordActivityTest {

    /**
     * The fixture buyer, so that after the reset the same phone can sign in with the new password.
     */
    private static final String PHONE = Session.BUYER[0];

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Reset screen built in setup from the login's intent, with a code already sent to PHONE.
     */
    private ForgetLoginPasswordActivity forget;

    @Before
    public void openFromLogin() {
        // An empty user keeps the login signed out, so its forgotten-password link is available.
        UserOperation.getInstance().setUserInfo(new UserEntity());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("is_back", false)).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetLoginPasswordActivity.class.getName(), next.getComponent().getClassName());
        forget = Robolectric.buildActivity(ForgetLoginPasswordActivity.class, next).setup().get();
        // The phone must be typed before sending the code, because the code is issued for this
        // number.
        type(R.id.phone, PHONE);
        forget.findViewById(R.id.btn_sendCode).performClick();
        backend.awaitRequest("/v1/shop/code");
        // Settles after the code request so its response is handled before the tests type
        // anything.
        Async.settle();
    }

    @Test
    public void newPasswordSignsIn() {
        // Uses the code the backend actually issued, with both passwords equal, so only a
        // successful reset can follow.
        submit(AccountJobRoutes.of(backend.server()).smsCode(PHONE), "newpass1", "newpass1");
        assertEquals(PHONE, backend.awaitRequest("/v1/shop/findpassword").param("phone"));
        // The screen finishes itself once the reset succeeds.
        Async.waitUntil("the screen to close", () -> forget.isFinishing());

        // Signing in again with the new password shows that the backend stored it.
        Session.loginAs(PHONE, "newpass1");
        assertTrue(UserOperation.getInstance().isUserLogin());
    }

    @Test
    public void mismatchedPasswordsAndWrongCodeAreRefused() {
        String code = AccountJobRoutes.of(backend.server()).smsCode(PHONE);
        // Mismatched passwords are caught on the device; the next assertions show no request was
        // sent.
        submit(code, "newpass1", "newpass2");
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server().requests("/v1/shop/findpassword").isEmpty());

        // Picks a code that surely differs from the issued one: 111111 if the issued code is
        // 000000, otherwise 000000.
        submit("000000".equals(code) ? "111111" : "000000", "newpass1", "newpass1");
        backend.awaitRequest("/v1/shop/findpassword");
        Async.settle();
        // Here the backend refuses the code, and the screen stays open for another try.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }

    /**
     * Fills the code and both password fields, then submits.
     */
    private void submit(String code, String password, String again) {
        type(R.id.code, code);
        type(R.id.password, password);
        type(R.id.password1, again);
        forget.findViewById(R.id.btn_commit).performClick();
    }

    private void type(int id, String text) {
        ((EditText) forget.findViewById(id)).setText(text);
    }
}
