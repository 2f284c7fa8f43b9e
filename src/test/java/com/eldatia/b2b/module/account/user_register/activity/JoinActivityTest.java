/*
 * Walks the join flow from JoinActivity through a panel, the phone step, the SMS code step and,
 * for shops, the password step into a certification form. Backend requests and account state are
 * checked along the way. The helpers chain the steps. openPhoneStep clicks into a panel.
 * enterPhone submits the phone and waits for the status request. enterCode requests a code, reads
 * it from the backend and types it. next() builds each following screen from the intent the
 * previous one started and checks its class. The shop path registers a new phone and stops at a
 * form that will not send without a chosen address. The warehouse path uses an account whose
 * earlier application the form reloads and sends again.
 */
package com.eldatia.b2b.module.account.user_register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationWarehouseActivity;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationWholesalersActivity;
import com.eldatia.b2b.module.image_select.Pictures;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.ui.PasswordView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.AccountJobRoutes;
import backend.BackendRequest;

/**
 * Joining as a shop (加盟商铺: phone, SMS code, password, then the wholesaler form) or as a
 * warehouse (加盟仓库: a rejected application is reloaded and sent again).
 */
@RunWith(RobolectricTestRunner.class)
public class JoinActivityTest {

    /**
     * Answers every step's request and holds the issued SMS codes and account data the tests read
     * back.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The entry screen, rebuilt signed out before each test.
     */
    private JoinActivity join;

    @Before
    public void openJoin() {
        // An empty user keeps earlier sign-ins from affecting where the join steps lead.
        UserOperation.getInstance().setUserInfo(new UserEntity());
        join = Robolectric.buildActivity(JoinActivity.class).setup().get();
    }

    @Test
    public void shopJoinsWithPhoneCodeAndPassword() throws Exception {
        // A phone that must be new to the backend, since it goes through registration.
        String phone = "13744445555";
        RegisterPhoneActivity phoneStep = openPhoneStep(R.id.img_join_shop, R.id.tv_join_shop);
        InputCodeActivity codeStep = enterPhone(phoneStep, phone);
        enterCode(codeStep, phone);
        // The shop path has a password step after the code step.
        InputPasswordActivity passwordStep = next(codeStep, InputPasswordActivity.class);

        // the two passwords must match
        ((EditText) passwordStep.findViewById(R.id.et_password_one)).setText("shop1234");
        ((EditText) passwordStep.findViewById(R.id.et_password_tow)).setText("shop1235");
        // Mismatched passwords are refused on the device, before any register request.
        passwordStep.findViewById(R.id.btn_complete).performClick();
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server().requests("/v2/shop/register").isEmpty());

        ((EditText) passwordStep.findViewById(R.id.et_password_tow)).setText("shop1234");
        // With matching passwords, completing sends the registration.
        passwordStep.findViewById(R.id.btn_complete).performClick();
        assertEquals(phone, backend.awaitRequest("/v2/shop/register").param("phone"));
        // The form opens only after the register response.
        Async.waitUntil("the wholesaler form", () -> shadowOf(passwordStep).peekNextStartedActivity() != null);
        CertificationWholesalersActivity form = next(passwordStep, CertificationWholesalersActivity.class);
        // The form shows the registered phone, carried by the intent that opened it.
        assertEquals(phone, ((EditText) form.findViewById(R.id.edt_linkphone)).getText().toString());
        // Straight after registration, before any certification is sent, the backend account has
        // verify 4.
        assertEquals(4, AccountJobRoutes.of(backend.server()).account(phone).getIntValue("verify"));

        // the form is filled in, but its address only comes from a location, which never arrives
        ((EditText) form.findViewById(R.id.edt_detailaddr)).setText("江宁区双龙大道1号");
        ((EditText) form.findViewById(R.id.edt_whosalesname)).setText("双龙批发部");
        ((EditText) form.findViewById(R.id.edt_linkman)).setText("钱双龙");
        ((CheckBox) form.findViewById(R.id.id_agree)).setChecked(true);
        // Opens the licence image request that Pictures.pick answers.
        form.findViewById(R.id.img_id_3).performClick();
        Pictures.pick(form, Pictures.image("shop-licence.png"));
        // Every other field is valid, so the only refusal left is the missing address.
        form.findViewById(R.id.btn_certification_commit).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // The refused submit sent no application.
        assertTrue(backend.server().requests("/v2/shop/verifywholesale").isEmpty());
    }

    @Test
    public void warehouseSendsItsRejectedApplicationAgain() {
        // An existing backend account with an earlier warehouse application, which the form loads.
        String phone = "13700000001";
        RegisterPhoneActivity phoneStep = openPhoneStep(R.id.img_join_warehouse, R.id.tv_join_warehouse);
        InputCodeActivity codeStep = enterPhone(phoneStep, phone);
        enterCode(codeStep, phone);
        // The warehouse path skips the password step: the code step leads straight to the
        // warehouse form.
        CertificationWarehouseActivity form = next(codeStep, CertificationWarehouseActivity.class);
        // The form requests the earlier application and fills its fields from it once settled.
        backend.awaitRequest("/v1/shop/verificationinfo");
        Async.settle();
        assertEquals("周记社区仓", ((EditText) form.findViewById(R.id.edt_warehousename)).getText().toString());
        // A reloaded application changes the submit button's text to 重新提交.
        assertEquals("重新提交", ((TextView) form.findViewById(R.id.btn_certification_commit)).getText().toString());

        ((CheckBox) form.findViewById(R.id.id_agree)).setChecked(true);
        // Only the agreement is checked; every other value comes from the reloaded application.
        form.findViewById(R.id.btn_certification_commit).performClick();
        BackendRequest sent = backend.awaitRequest("/v2/shop/verifystorage");
        // The reloaded passphrase and area are sent without being typed again.
        assertEquals("NJ1001", sent.param("storagePassword"));
        assertEquals("栖霞区", sent.param("areaName"));
        Async.settle();
        // Success is shown in a dialog, not a toast.
        assertEquals("恭喜您注册成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_content)).getText().toString());
        // After resubmission the stored certification has verify 2.
        assertEquals(2, AccountJobRoutes.of(backend.server()).account(phone).getJSONObject("certification").getIntValue("verify"));
    }

    /** 加盟示例平台 → the shop or warehouse panel → its join button. */
    private RegisterPhoneActivity openPhoneStep(int joinImage, int joinButton) {
        // Opens the panel screen for the chosen join type; the button on that panel then leads to
        // the phone step.
        join.findViewById(joinImage).performClick();
        JoinRemarkActivity remark = next(join, JoinRemarkActivity.class);
        remark.findViewById(joinButton).performClick();
        return next(remark, RegisterPhoneActivity.class);
    }

    private InputCodeActivity enterPhone(RegisterPhoneActivity phoneStep, String phone) {
        // The next button is disabled until a phone is typed.
        assertFalse(phoneStep.findViewById(R.id.btn_next).isEnabled());
        ((EditText) phoneStep.findViewById(R.id.et_phone)).setText(phone);
        phoneStep.findViewById(R.id.btn_next).performClick();
        // The phone's status is checked with the backend before the code step starts.
        backend.awaitRequest("/v1/shop/status");
        Async.waitUntil("the code step", () -> shadowOf(phoneStep).peekNextStartedActivity() != null);
        InputCodeActivity codeStep = next(phoneStep, InputCodeActivity.class);
        // The code step shows the phone it was opened for.
        assertEquals(phone, ((TextView) codeStep.findViewById(R.id.tv_phone)).getText().toString());
        return codeStep;
    }

    /** Sends the code, types it and lets the screen check it. */
    private void enterCode(InputCodeActivity codeStep, String phone) {
        // Asks the backend for a code; settling lets its response arrive before the code is read.
        codeStep.findViewById(R.id.tv_send_code).performClick();
        backend.awaitRequest("/v1/shop/code");
        Async.settle();
        // Reads the code the backend issued for this phone, so the typed code always matches.
        String code = AccountJobRoutes.of(backend.server()).smsCode(phone);
        ((PasswordView) codeStep.findViewById(R.id.passwordView)).setPassword(code);
        // Advances the main looper 600 ms after typing, which is enough for the code view to send
        // verifycode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        backend.awaitRequest("/v1/shop/verifycode");
        Async.settle();
        // Advances the looper again after the response, so a delayed start of the next screen has
        // happened before next() reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the recorded start, so a second call finds the following one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so extras such as the phone reach the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
