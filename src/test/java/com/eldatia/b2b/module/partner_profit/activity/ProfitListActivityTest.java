/*
 * Checks the partner's profit screen across its settlement tabs, then runs one settlement of other
 * income through to the result screen. The tab totals are asserted as sums of the commission and
 * other income each tab lists. Switching tabs must send settlerIncomeList with the tab's
 * settlementStatus. The settlement flow chains request, confirm and SMS code screens, and the open
 * helper builds each next activity from the intent the previous one started. The SMS code is read
 * back from AccountJobRoutes for the partner's login.
 */
package com.eldatia.b2b.module.partner_profit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.SelectOldCardDialog;
import com.eldatia.b2b.module.partner_manager.activity.PartnerManagerActivity;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.eldatia.b2b.wholesaler_module.income_details.activity.SettlementResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AccountJobRoutes;

/**
 * The partner's profit records by settlement status: the totals on the tabs
 * (settlerIncomeStatistic), the commission waiting by month (settlerIncomeWaitList), the
 * settlements in progress and the rejected ones (settlerIncomeList).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitListActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheProfitRecordsOfEachStatus() throws Exception {
        Session.loginAs(Session.PARTNER);
        // Index 0 selects the first tab, the waiting commission, which the first assertions read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfitListActivity.class)
                .putExtra("index", 0)
                // the type the home of a partner-only account passes
                .putExtra("mType", PartnerManagerActivity.PARTNER_TYPE_1)
                .putExtra("isStock", false);
        ProfitListActivity activity = Robolectric.buildActivity(ProfitListActivity.class, intent).setup().get();

        // The waiting total 1200.50 is awaited here, and it is also the commission part of the
        // 1550.50 tab total.
        Screens.awaitText(activity, "待结算金额:  ¥1200.50");
        assertTrue(Screens.texts(activity).contains("2024年03月"));
        assertTrue(Screens.texts(activity).contains("合伙人业务提成"));
        // the 其它收入 page beside it lists the partner's other income waiting for settlement
        Screens.awaitText(activity, "待结算:  订单（2笔）");
        // totals of the tabs: waiting, settling, settled, rejected, each the commission and other income the tab lists
        Screens.awaitText(activity, "1550.50元"); // 1200.50 + 350.00
        assertTrue(Screens.texts(activity).contains("530.00元")); // PS202402050001 410.00 + QT202403050101 120.00
        assertTrue(Screens.texts(activity).contains("590.00元")); // PS202401050002 330.00 + QT202402050102 260.00
        assertTrue(Screens.texts(activity).contains("300.00元"));

        tab(activity, "结算中").performClick();
        // The 结算中 tab must send settlementStatus 3. awaitRequest is expected to return the request
        // that the tab switch caused.
        assertEquals("3", backend.awaitRequest("/v1/copartner/settlerIncomeList").param("settlementStatus"));
        Screens.awaitText(activity, "PS202402050001");
        // and its other income being settled
        Screens.awaitText(activity, "QT202403050101");
        // whose detail lists the other income it covers
        View other = (View) Screens.withText(activity.getWindow().getDecorView(), "QT202403050101").getParent();
        other.findViewById(R.id.btn_detail).performClick();
        Screens.awaitText(open(shadowOf(activity).getNextStartedActivity()), "类型:    合伙人拓展奖励");

        tab(activity, "结算异常").performClick();
        Screens.awaitText(activity, "PS202403050003");
        // Other requests to the same path may come after the tab switch, so any recorded request
        // with status 6 satisfies the check.
        assertTrue(backend.server().requests("/v1/copartner/settlerIncomeList").stream()
                .anyMatch(r -> "6".equals(r.param("settlementStatus"))));

        // 其它收入 → 申请结算: the partner settles one to a card it binds, with the SMS code
        StandInOrders.tap(((View) Screens.withText(activity.getWindow().getDecorView(), "待结算:  订单（2笔）").getParent()).findViewById(R.id.tv_sure));
        Activity request = open(shadowOf(activity).getNextStartedActivity());
        // Selects the first other-income record on the request screen before confirming.
        StandInOrders.tap(Screens.row(request.findViewById(R.id.recyclerView), 0));
        StandInOrders.tap(request.findViewById(R.id.tv_sure));
        Activity confirm = open(shadowOf(request).getNextStartedActivity());
        // A non-null tag on the card container is taken as the sign that the settlement cards have
        // loaded.
        Async.waitUntil("the settlement cards", () -> confirm.findViewById(R.id.linear_card_container).getTag() != null);
        StandInOrders.tap(confirm.findViewById(R.id.linear_card_container));
        Async.waitUntil("the bank cards", () -> Screens.latestDialog() instanceof SelectOldCardDialog);
        StandInOrders.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "工商银行(尾号4642)"));
        Screens.awaitText(confirm, "工商银行");
        StandInOrders.tap(confirm.findViewById(R.id.tv_sure));
        Async.waitUntil("the code dialog", () -> Screens.latestDialog().findViewById(R.id.et_code) != null);
        Dialog code = Screens.latestDialog();
        StandInOrders.tap(code.findViewById(R.id.btn_sendCode));
        // The code is keyed by Session.PARTNER[0]. The wait covers the send request, which
        // completes asynchronously.
        Async.waitUntil("the SMS code", () -> AccountJobRoutes.of(backend.server()).smsCode(Session.PARTNER[0]) != null);
        ((EditText) code.findViewById(R.id.et_code)).setText(AccountJobRoutes.of(backend.server()).smsCode(Session.PARTNER[0]));
        StandInOrders.tap(code.findViewById(R.id.btn_commit));
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        Async.waitUntil("the result screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(SettlementResultActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the target class from the intent's component name and builds it with that intent.
        // The cast is unchecked and would fail later if the class is not an Activity.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The title view of a tab (its label is the first of the two texts in it). */
    private static View tab(ProfitListActivity activity, String label) {
        return (View) Screens.withText(activity.getWindow().getDecorView(), label).getParent();
    }
}
