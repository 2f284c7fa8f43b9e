package com.eldatia.b2b.module.partner_profit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.eldatia.b2b.module.partner_manager.activity.PartnerManagerActivity;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J45: the partner's profit records by settlement status: the totals on the tabs
 * (settlerIncomeStatistic), the commission waiting by month (settlerIncomeWaitList), the
 * settlements in progress and the rejected ones (settlerIncomeList).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitListActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheProfitRecordsOfEachStatus() {
        Session.loginAs(Session.PARTNER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfitListActivity.class)
                .putExtra("index", 0)
                // the type the home of a partner-only account passes
                .putExtra("mType", PartnerManagerActivity.PARTNER_TYPE_1)
                .putExtra("isStock", false);
        ProfitListActivity activity = Robolectric.buildActivity(ProfitListActivity.class, intent).setup().get();

        Screens.awaitText(activity, "待结算金额:  ¥1200.50");
        assertTrue(Screens.texts(activity).contains("2024年03月"));
        assertTrue(Screens.texts(activity).contains("合伙人业务提成"));
        // the 其它收入 page beside it lists the partner's other income waiting for settlement
        Screens.awaitText(activity, "待结算:  订单（2笔）");
        // totals of the tabs: waiting, settling, settled, rejected
        Screens.awaitText(activity, "1200.50元");
        assertTrue(Screens.texts(activity).contains("410.00元"));
        assertTrue(Screens.texts(activity).contains("300.00元"));

        tab(activity, "结算中").performClick();
        assertEquals("3", backend.awaitRequest("/v1/copartner/settlerIncomeList").param("settlementStatus"));
        Screens.awaitText(activity, "PS202402050001");
        // and its other income being settled
        Screens.awaitText(activity, "QT202403050101");

        tab(activity, "结算异常").performClick();
        Screens.awaitText(activity, "PS202403050003");
        assertTrue(backend.server().requests("/v1/copartner/settlerIncomeList").stream()
                .anyMatch(r -> "6".equals(r.param("settlementStatus"))));
    }

    /** The title view of a tab (its label is the first of the two texts in it). */
    private static View tab(ProfitListActivity activity, String label) {
        return (View) Screens.withText(activity.getWindow().getDecorView(), label).getParent();
    }
}
