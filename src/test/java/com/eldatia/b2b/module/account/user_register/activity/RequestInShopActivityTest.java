/*
 * Tests the request-to-enter screen and the passphrase dialog under Robolectric with a logged-in
 * buyer and a test backend. Without a passphrase, the request goes to /v1/shop/addBind with an
 * empty password and the result screen follows. With the right passphrase, the same request leads
 * straight into the store's home. An empty or wrong passphrase is refused and the screen stays
 * open. Other tests reach the dialog from a price-protected store and check that only the listener
 * of its latest call hears of success.
 */
package com.eldatia.b2b.module.account.user_register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.custom_widget.StoreStatusDialog;
import com.eldatia.b2b.databases.business.MerchantPasswordOperation;
import com.eldatia.b2b.dialog.VerifyPasswordDialog;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.interfaces.VerifyPasswordImpl;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.torsanix.model.home_entity.MerchantBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendRequest;

/** Asking a store to let the buyer in, or entering at once with the merchant's passphrase. */
@RunWith(RobolectricTestRunner.class)
public class RequestInShopActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Tests open their activities through this rule instead of building them directly.
     */
    @Rule
    public final Screens.Opened screens = new Screens.Opened();

    @Before
    public void login() {
        // Each test starts logged in as the buyer.
        Session.loginAs(Session.BUYER);
    }

    private RequestInShopActivity open() {
        // Every test targets store 1002, for which SZ1002 is accepted and SZ9999 refused.
        Intent intent = new Intent().putExtra("storageId", "1002").putExtra("name", "苏州分仓");
        return screens.open(RequestInShopActivity.class, intent);
    }

    /**
     * Sets the passphrase switch and its text before tapping, so each call fully states what is
     * sent.
     */
    private static void commit(RequestInShopActivity activity, boolean withCode, String code) {
        ((CheckBox) activity.findViewById(R.id.cb_code)).setChecked(withCode);
        ((EditText) activity.findViewById(R.id.et_host_token)).setText(code);
        activity.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void requestWithoutPassphraseWaitsForTheStore() {
        RequestInShopActivity activity = open();
        assertEquals("申请进店", ((TextView) activity.findViewById(R.id.btn_commit)).getText().toString());
        commit(activity, false, "");

        BackendRequest request = backend.awaitRequest("/v1/shop/addBind");
        Async.waitUntil("the screen to close", activity::isFinishing);
        assertEquals("1002", request.param("storageId"));
        // Without a passphrase, the password parameter is sent empty rather than left out.
        assertEquals("", request.param("password"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestInShopResultActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void merchantPassphraseEntersTheStore() {
        RequestInShopActivity activity = open();
        // the passphrase switch is labelled 商家口令; its checkbox carries no SMS word
        assertEquals("商家口令", ((TextView) activity.findViewById(R.id.tv_password)).getText().toString()
                + ((CheckBox) activity.findViewById(R.id.cb_code)).getText());
        // Joined with the checkbox text, the label equals 商家口令 only while the checkbox text is
        // empty.
        commit(activity, true, "SZ1002");

        backend.awaitRequest("/v1/shop/addBind");
        Async.waitUntil("the screen to close", activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The store's id reaches the home screen as the storage_id extra.
        assertEquals("1002", next.getStringExtra("storage_id"));
        // the store is open: its home shows no store-status dialog
        screens.open(MainActivity.class, next);
        backend.awaitRequest("/v1/shop/status/info");
        Async.settle();
        // Checked after the status reply is handled and the looper has settled, so a dialog raised
        // by that reply would already be listed.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof StoreStatusDialog));
    }

    @Test
    public void priceProtectedStoreAsksForItsPassphrase() {
        MainActivity store = screens.open(MainActivity.class, new Intent().putExtra(MainActivity.STORAGE_ID, "1002"));
        TextView tip = Screens.awaitText(store, "该商家已开启价格保护");
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        Screens.waitUntil("the passphrase dialog", () -> ShadowDialog.getLatestDialog() instanceof VerifyPasswordDialog);
        assertEquals("申请进店", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit)).getText().toString());
        // the dialog's passphrase switch is labelled 商家口令 too; its checkbox carries no SMS word
        assertEquals("商家口令", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_password)).getText().toString()
                + ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_code)).getText());
    }

    @Test
    public void passphraseDialogAnswersItsLatestCaller() {
        Screens.enterStore(backend, "1002");
        RequestInShopActivity activity = open();
        VerifyPasswordImpl verify = new VerifyPasswordImpl();
        List<String> told = new ArrayList<>();
        verify.handleEvent(activity, merchant("1001"), 2, listener(told, "1001"));
        // The first call's dialog is dismissed unanswered; only the second call, with its own
        // listener, is committed.
        ShadowDialog.getLatestDialog().dismiss();
        verify.handleEvent(activity, merchant("1002"), 8, listener(told, "1002"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_code)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.cet_merchant_pwd)).setText("SZ1002");
        dialog.findViewById(R.id.btn_commit).performClick();

        backend.awaitRequest("/v1/shop/addBind");
        Async.waitUntil("the store to be added", () -> !dialog.isShowing());
        // A list holding 1001 as well would mean the first call's listener still heard the
        // success.
        assertEquals(Collections.singletonList("1002"), told);
        // The added store is kept as the current storage and marked as bound.
        assertEquals("1002", MerchantPasswordOperation.getInstance().getStorageInfo().getStorageId());
        assertTrue(MerchantPasswordOperation.getInstance().isBind());
    }

    private static MerchantBean merchant(String storageId) {
        MerchantBean merchant = new MerchantBean();
        merchant.setStorageId(storageId);
        merchant.getCheckPassWord().setValue("1");
        return merchant;
    }

    /**
     * Records the id on success only; hasBind and closeMerchant do nothing, so told lists
     * successful adds alone.
     */
    private static VerifyPasswordImpl.VerifyPasswordListener listener(List<String> told, String storageId) {
        return new VerifyPasswordImpl.VerifyPasswordListener() {
            @Override
            public void addStoreSuccess() {
                told.add(storageId);
            }

            @Override
            public void hasBind() {
            }

            @Override
            public void closeMerchant() {
            }
        };
    }

    @Test
    public void wrongOrMissingPassphraseIsRefused() {
        RequestInShopActivity activity = open();
        commit(activity, true, "");
        Screens.awaitToast("请输入口令");
        // An empty passphrase is stopped on the device: no addBind request reaches the backend.
        assertNull(backend.server().lastRequest("/v1/shop/addBind"));

        commit(activity, true, "SZ9999");
        // A wrong passphrase brings a toast, and the screen stays open for another try.
        Screens.awaitToast("口令不正确，请确认后重新输入");
        assertEquals(false, activity.isFinishing());
    }
}
