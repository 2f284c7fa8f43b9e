/*
 * Covers the settlement card screen and the bank-card binding form for a seller logged in through
 * StandInOrders. The backend books hold that seller's settlement card and bank cards under account
 * 20001. The first test walks through unbind, reload and bind-by-typing on one MyCardActivity,
 * using pause and resume to make it fetch again. The second test empties the settlement book so
 * that adding goes through the seller's existing bank cards. The third goes through the bank type
 * choice, the binding form, and the SMS code dialog (first a wrong code, then the right one) to
 * the success screen. Most checks poll views, because the screens change only after backend
 * replies arrive.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.account.bind_card.activity.BindCardActivity;
import com.eldatia.b2b.dialog.SelectOldCardDialog;
import com.eldatia.b2b.module.account.login_password_mag.activity.ChangePayPasswordOneActivity;
import com.eldatia.b2b.money.Screens;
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
import org.robolectric.shadows.ShadowToast;

import backend.BackendRequest;
import backend.MoneyRoutes;
import backend.SettlementBook;

/**
 * The seller sees the bound settlement card and unbinds it; the card is gone on the next visit,
 * and a card the seller types in becomes the settlement card. A seller who never bound one picks the
 * first from the bank cards (选择银行卡).
 * The seller adds a bank card through the bank's check (添加银行卡: the SMS code the bank sends to
 * the card's phone); it joins the seller's cards, which the settlement card is chosen from.
 */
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
        // The bank name appearing is the sign the screen has loaded. The card number is then shown
        // with only its first six and last four digits.
        Async.waitUntil("the bound card", () -> "建设银行".equals(bank.getText().toString()));
        assertEquals("621700******2045", ((TextView) activity.findViewById(R.id.tv_card_no)).getText().toString());

        StandInOrders.tap(activity.findViewById(R.id.tv_unbind_card));
        // Unbinding sends the settlement card's id S7001 as the id parameter. Afterwards, the book
        // for 20001 must hold no card.
        assertEquals("S7001", backend.awaitRequest("/v1/finance/settlement/bankcards/remove").param("id"));
        View add = activity.findViewById(R.id.tv_add_card);
        Async.waitUntil("the add-card entry", () -> add.getVisibility() == View.VISIBLE);
        // After unbinding, the card block is hidden and the add entry shows in its place.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_card_container).getVisibility());
        assertTrue(SettlementBook.of(backend.server()).cards("20001").cards.isEmpty());
        // 添加 opens the add flow at once (the seller has a pay password)
        StandInOrders.tap(add);
        // Only the start of the pay password step is checked; the password screens themselves are
        // not run.
        assertEquals(ChangePayPasswordOneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // back on the screen: bound before, none now
        controller.pause().resume();
        Async.settle();
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals("0", add.getTag());

        // a card typed in after the pay password check (bank picked from the list) becomes the settlement card
        StandInOrders.tap(add);
        assertEquals(ChangePayPasswordOneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Instead of running the pay password screens, the form is started with
        // startMeForSettlement and built from the intent it records.
        BindCardActivity.startMeForSettlement(activity, "bind_bank");
        BindCardActivity form = Robolectric.buildActivity(BindCardActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_card_owner_name)).setText("李大海");
        ((EditText) form.findViewById(R.id.et_card_num)).setText("6222980012345676");
        // Tapping the bank field starts a picker. receiveResult then hands back a bank code and
        // name as if one had been chosen.
        StandInOrders.tap(form.findViewById(R.id.tv_bank_name));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("bankCode", "PAB").putExtra("bankName", "平安银行"));
        StandInOrders.tap(form.findViewById(R.id.btn_commit));
        // The form finishing is the sign the bind succeeded. Resuming then makes MyCardActivity
        // reload and show the new number masked the same way: 6222980012345676 becomes
        // 622298******5676.
        Async.waitUntil("the card to be bound", form::isFinishing);
        controller.pause().resume();
        Async.waitUntil("the new card", () -> "622298******5676".equals(((TextView) activity.findViewById(R.id.tv_card_no)).getText().toString()));
    }

    @Test
    public void firstSettlementCardIsPickedFromTheBankCards() {
        StandInOrders.loginAsSeller();
        SettlementBook.CardAccount account = SettlementBook.of(backend.server()).cards("20001");
        // Clearing everBound and the card list makes the seller one who never had a settlement
        // card. In that case the add entry's tag becomes 1, and adding offers the seller's bank
        // cards.
        account.everBound = false;
        account.cards.clear();
        MyCardActivity activity = Robolectric.buildActivity(MyCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCardActivity.class)).setup().get();
        View add = activity.findViewById(R.id.tv_add_card);
        Async.waitUntil("the add-card entry", () -> "1".equals(add.getTag()));
        StandInOrders.tap(add);
        // The dialog lists the seller's bank cards by bank name and last four digits. Picking one
        // sends it to /v1/finance/settlement/bankcards/add.
        Async.waitUntil("the bank cards", () -> Screens.shownDialog(SelectOldCardDialog.class) != null);
        Dialog cards = Screens.shownDialog(SelectOldCardDialog.class);
        StandInOrders.tap(Screens.withText(cards.getWindow().getDecorView(), "建设银行(尾号2045)"));
        backend.awaitRequest("/v1/finance/settlement/bankcards/add");
        Async.waitUntil("the bound card", () -> "建设银行".equals(((TextView) activity.findViewById(R.id.tv_bank_name)).getText().toString()));
        // The dialog must have closed once the card is bound.
        assertFalse(cards.isShowing());
    }

    @Test
    public void addCardWithTheBanksCode() {
        StandInOrders.loginAsSeller();
        Activity type = Robolectric.buildActivity(BusinessSelectBankTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessSelectBankTypeActivity.class)).setup().get();
        // The default bank type is accepted, so the next screen must receive TYPE_BANK under
        // EXTRA_TYPE.
        StandInOrders.tap(type.findViewById(R.id.btn_next));
        Intent next = shadowOf(type).getNextStartedActivity();
        assertEquals(BusinessBindCardActivity.TYPE_BANK, next.getStringExtra(BusinessBindCardActivity.EXTRA_TYPE));
        Activity form = Robolectric.buildActivity(BusinessBindCardActivity.class, next).setup().get();

        // the card is bound in the account holder's name, which the stand-in fills in
        EditText name = form.findViewById(R.id.et_card_name);
        // The holder's name arrives from the backend, and the id card row stays hidden for this
        // type, so only the card number and phone are typed.
        Async.waitUntil("the holder's name", () -> "李大海".equals(name.getText().toString()));
        assertEquals(View.GONE, form.findViewById(R.id.rel_id_card).getVisibility());
        ((EditText) form.findViewById(R.id.et_card_number)).setText("6222980012345676");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000002");
        StandInOrders.tap(form.findViewById(R.id.btn_commit));
        // The binding request carries the card number as cardNo. After it, the backend holds a
        // code for 20001, which bankCode() reads.
        BackendRequest bind = backend.awaitRequest("/v1/account/bankcard/bankunionbinding");
        assertEquals("6222980012345676", bind.param("cardNo"));

        Async.waitUntil("the code dialog", () -> codeDialog() != null);
        Dialog dialog = codeDialog();
        EditText code = dialog.findViewById(R.id.et_verification_code);
        // The wrong code is derived from the right one: 111111 if the right one is 000000,
        // otherwise 000000. This guarantees the first attempt differs and must be refused.
        code.setText("000000".equals(bankCode()) ? "111111" : "000000");
        StandInOrders.tap(Screens.withText(dialog.getWindow().getDecorView(), "确定"));
        backend.awaitRequest("/v1/account/bankcard/bankUnionBindingVer");
        Async.waitUntil("the refusal", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The second attempt uses the stored code and must lead to BindCardSuccessActivity.
        code.setText(bankCode());
        StandInOrders.tap(Screens.withText(dialog.getWindow().getDecorView(), "确定"));
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity in the
        // assertion below.
        Async.waitUntil("the result screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(BindCardSuccessActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Index 1: the new card is expected as the wallet's second entry, after the card already
        // there.
        JSONObject card = (JSONObject) MoneyRoutes.of(backend.server()).wallet("20001").getJSONArray("cards").get(1);
        assertEquals("6222980012345676", card.getString("fullCardNum"));
        assertEquals("平安银行", card.getString("bankName"));
    }

    private String bankCode() {
        // Reads the code the backend kept for the bank binding of account 20001.
        return MoneyRoutes.of(backend.server()).bankBinding("20001").getString("code");
    }

    /**
     * Returns the latest dialog only while it is showing and holds the code field. Any other
     * dialog, or the code dialog once closed, gives null.
     */
    private static Dialog codeDialog() {
        Dialog dialog = Screens.latestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.et_verification_code) != null ? dialog : null;
    }
}
