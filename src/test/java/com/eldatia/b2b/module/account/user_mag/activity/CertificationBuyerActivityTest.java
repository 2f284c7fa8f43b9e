/*
 * Drives the real login and buyer-certification screens under Robolectric against the backend
 * rule, checking that an uncertified account is routed to the certification form and what that
 * form sends. Setup signs in with an empty local user, waits for the login to start its next
 * screen and builds that screen from the exact intent, so each test starts on a form already
 * showing the login phone. Each test types a passphrase, lets the form look it up, then submits.
 * Backend requests are awaited before the main looper is settled, and the backend account is read
 * back afterwards.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.torsanix.model.user_entity.UserEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.AccountJobRoutes;

/**
 * An account whose buyer identity is not certified is sent from the login to the buyer
 * certification; with a wholesaler's passphrase it becomes that wholesaler's buyer.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationBuyerActivityTest {

    /**
     * Setup asserts that this login leads to CertificationBuyerActivity, so the backend must hold
     * this phone as an account whose buyer identity is not certified.
     */
    private static final String PHONE = "13700000001";

    /**
     * Serves the screens' requests, records them for awaitRequest and requests(), and exposes the
     * server so that account data can be read back.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Built in setup from the intent the login started; both tests act on this instance.
     */
    private CertificationBuyerActivity form;

    @Before
    public void loginUncertified() {
        // An empty UserEntity leaves the UserOperation singleton signed out, so the login does not
        // start from a user left by an earlier test.
        UserOperation.getInstance().setUserInfo(new UserEntity());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("is_back", false)).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText("join123");
        login.findViewById(R.id.btn_login).performClick();
        // The login answers asynchronously. Peeking waits without consuming the start, and the
        // next line then takes it.
        Async.waitUntil("the certification", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CertificationBuyerActivity.class.getName(), next.getComponent().getClassName());
        // Building from the login's own intent carries its extras, which is how the phone reaches
        // edt_linkphone.
        form = Robolectric.buildActivity(CertificationBuyerActivity.class, next).setup().get();
        assertEquals(PHONE, text(R.id.edt_linkphone));
    }

    @Test
    public void passphraseMakesTheAccountThatWholesalersBuyer() {
        typePassphrase("NJ1001");
        // The name label is filled only by the lookup that typePassphrase waits for. On this
        // backend, NJ1001 resolves to a wholesaler.
        assertEquals("您输入的批发商为：南京中心仓", text(R.id.tv_wholesale_name));
        type(R.id.edt_shopname, "周记便利店");
        type(R.id.edt_linkman, "周仓主");
        type(R.id.edt_detailaddr, "仙林大道10号");
        ((CheckBox) form.findViewById(R.id.id_agree)).setChecked(true);
        form.findViewById(R.id.btn_certification_commit).performClick();

        // The passphrase is sent again with the certification itself as storagePassword, apart
        // from the earlier name lookup.
        assertEquals("NJ1001", backend.awaitRequest("/v4/shop/verifystorage").param("storagePassword"));
        // The store screen opens only after the certification response, so this waits on the
        // start.
        Async.waitUntil("the store", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // After success the local user is marked with verify 1, not only the backend account.
        assertEquals(1, UserOperation.getInstance().getUserInfo().getVerify());
        // The backend now binds the account to storage 1001 and keeps the shop name that was
        // typed.
        JSONObject account = AccountJobRoutes.of(backend.server()).account(PHONE);
        assertEquals("1001", account.getString("storageId"));
        assertEquals("周记便利店", account.getString("shopName"));
    }

    @Test
    public void unknownPassphraseIsShownAndRefused() {
        // The backend does not know this passphrase, so the label shows the no-match message
        // instead of staying empty.
        typePassphrase("NOPE99");
        assertEquals("您输入的批发商口令无法匹配，请检查后重新输入", text(R.id.tv_wholesale_name));
        // With nothing filled in, the first refusal concerns the unchecked agreement, and no
        // request is made.
        form.findViewById(R.id.btn_certification_commit).performClick();
        assertEquals("同意条款才能注册", ShadowToast.getTextOfLatestToast());

        type(R.id.edt_shopname, "周记便利店");
        type(R.id.edt_linkman, "周仓主");
        type(R.id.edt_detailaddr, "仙林大道10号");
        ((CheckBox) form.findViewById(R.id.id_agree)).setChecked(true);
        // With the other fields valid, the form still sends the unmatched passphrase; the refusal
        // comes from the backend's answer.
        form.findViewById(R.id.btn_certification_commit).performClick();
        backend.awaitRequest("/v4/shop/verifystorage");
        // Settling after the awaited request lets the response callback run, so its toast is the
        // latest one.
        Async.settle();
        assertEquals("批发商口令不正确", ShadowToast.getTextOfLatestToast());
        // The setup's login is the only request to /v2/shop/login, so a refused certification
        // triggers no second login.
        assertTrue(backend.server().requests("/v2/shop/login").size() == 1);
    }

    /**
     * Types the passphrase, then advances the main looper 200 ms before expecting the
     * wholesalername lookup. Settling afterwards lets the label update before the caller asserts
     * on it.
     */
    private void typePassphrase(String passphrase) {
        type(R.id.edt_host_password, passphrase);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        backend.awaitRequest("/v1/shop/wholesalename");
        Async.settle();
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * EditText extends TextView, so this reads both typed fields and plain labels.
     */
    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}
