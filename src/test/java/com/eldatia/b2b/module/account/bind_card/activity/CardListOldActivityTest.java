/*
 * Lists the partner's bank cards and unbinds one. The list shows each card masked to its last four
 * digits beside its bank; tapping unbind starts the pay password check for a result, and the test
 * answers RESULT_OK itself, so the remove request for card-1 follows, the card leaves the list and
 * a toast confirms it. The same account then taps add card and, having no pay password, gets a
 * dialog offering to set one.
 */
package com.eldatia.b2b.module.account.bind_card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.account.login_password_mag.activity.ChangePayPasswordOneActivity;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The partner's bank cards (v2/bank/get); unbinding one asks for the pay password first and
 * then removes it (v2/bank/remove).
 */
@RunWith(RobolectricTestRunner.class)
public class CardListOldActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheCardsAndUnbindsOneAfterThePayPasswordCheck() {
        Session.loginAs(Session.PARTNER);
        CardListOldActivity activity = Robolectric.buildActivity(CardListOldActivity.class).setup().get();
        Screens.awaitText(activity, "**** **** **** 4642");
        assertTrue(Screens.texts(activity).contains("工商银行"));

        Screens.withText(activity.getWindow().getDecorView(), "解绑银行卡").performClick();
        // Started for a result, so the list waits for the check screen's answer before removing
        // anything.
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChangePayPasswordOneActivity.class.getName(), check.intent.getComponent().getClassName());
        // the pay password screen answers that the password was right
        shadowOf(activity).receiveResult(check.intent, Activity.RESULT_OK, null);

        // The OK result fed back above leads to the remove request, which carries the card id
        // rather than the number.
        assertEquals("card-1", backend.awaitRequest("/v2/bank/remove").param("cardId"));
        // The list updates asynchronously, so the test polls until the masked number is gone.
        Async.waitUntil("the list without the card", () -> !Screens.texts(activity).contains("**** **** **** 4642"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());

        // 添加银行卡 under the list; this partner has no pay password yet, so is asked to set one
        activity.findViewById(R.id.tv_add_card).performClick();
        assertTrue(Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("添加银行卡需要支付提现密码，是否去设置"));
    }
}
