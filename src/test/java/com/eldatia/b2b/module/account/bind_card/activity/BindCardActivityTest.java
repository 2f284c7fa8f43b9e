/*
 * Binds a bank card as the partner on the bind screen opened in TYPE_BIND mode, with the holder
 * name typed during setup. Typing the number fills the bank label from the lookup's answer, and
 * committing sends the number, the bank id from that lookup and the holder. Tests cover a good
 * bind, a lookup redone after a digit is deleted and retyped, and a number that fails its check
 * digit and is never sent.
 */
package com.eldatia.b2b.module.account.bind_card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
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
import org.robolectric.shadows.ShadowToast;

import backend.BackendRequest;
import backend.MoneyRoutes;

/**
 * After the pay password check the partner types the card holder and the card number; the
 * bank is looked up from the number (v2/bank/check) and the card is bound (v2/bank/add).
 */
@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private BindCardActivity activity;

    @Before
    public void openBindCard() {
        Session.loginAs(Session.PARTNER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindCardActivity.class)
                .putExtra(BindCardActivity.TYPE, BindCardActivity.TYPE_BIND);
        activity = Robolectric.buildActivity(BindCardActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_card_owner_name)).setText("赵合伙");
    }

    @Test
    public void bindsACardOfTheBankItsNumberBelongsTo() {
        ((EditText) activity.findViewById(R.id.et_card_num)).setText("6228485323582187309");
        TextView bank = activity.findViewById(R.id.tv_bank_name);
        // The lookup answers asynchronously, so the test polls the bank label rather than reading
        // it once.
        Async.waitUntil("the bank of the card", () -> "农业银行".equals(bank.getText().toString()));

        activity.findViewById(R.id.btn_commit).performClick();
        BackendRequest add = backend.awaitRequest("/v2/bank/add");
        assertEquals("6228485323582187309", add.param("cardNum"));
        // The bank id sent is the code the lookup returned, not the shown bank name.
        assertEquals("ABC", add.param("cardBelongBankId"));
        assertEquals("赵合伙", add.param("cardOwnerName"));
        Async.waitUntil("the screen to close", activity::isFinishing);
        // The wallet of partner "30001" on the server now lists two cards, the one bound here
        // among them.
        assertEquals(2, MoneyRoutes.of(backend.server()).wallet("30001").getJSONArray("cards").size());
    }

    @Test
    public void aDigitDeletedAndTypedAgainFindsTheBankAgain() {
        EditText number = activity.findViewById(R.id.et_card_num);
        TextView bank = activity.findViewById(R.id.tv_bank_name);
        number.setText("6228485323582185");
        Async.waitUntil("the bank of the card", () -> "农业银行".equals(bank.getText().toString()));
        // delete(15, 16) removes the sixteenth and last digit; the bank label empties at once on
        // that edit, and retyping the same digit triggers a fresh lookup.
        number.getText().delete(15, 16);
        assertEquals("", bank.getText().toString());
        number.getText().append("5");
        Async.waitUntil("the bank of the card again", () -> "农业银行".equals(bank.getText().toString()));

        activity.findViewById(R.id.btn_commit).performClick();
        // The number sent is the full sixteen digits as they stand after the edit.
        assertEquals("6228485323582185", backend.awaitRequest("/v2/bank/add").param("cardNum"));
    }

    @Test
    public void aCardNumberThatFailsItsRuleIsNotBound() {
        // the last digit breaks the check digit of the number above
        ((EditText) activity.findViewById(R.id.et_card_num)).setText("6228485323582187301");
        // The check request is still sent, but no bank name is shown for a number that fails its
        // rule.
        backend.awaitRequest("/v2/bank/check");
        Async.settle();
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_bank_name)).getText().toString());

        activity.findViewById(R.id.btn_commit).performClick();
        // Commit is refused on the screen with a toast: no add request follows and the screen
        // stays open.
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        Async.settle();
        assertNull(backend.server().lastRequest("/v2/bank/add"));
        assertTrue(!activity.isFinishing());
    }
}
