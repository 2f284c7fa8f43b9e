/*
 * Opens the settlement detail for one rejected row, built as the list would pass it, and checks
 * the order count, the reject reason and the merchant that load for it. Confirming the send-back
 * dialog must post the settle id to the reset endpoint and close the detail. The partner's
 * statistic in PartnerRoutes then shows the rejected amount moved back into the waiting
 * commission.
 */
package com.eldatia.b2b.module.partner_profit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.order.OrderViews;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.torsanix.model.partner_entity.IngAndHasProfitBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.PartnerRoutes;

/**
 * The detail of a rejected settlement (settlerIncomeDetailList) and sending it back to the
 * waiting commission (v1/settlement/reset).
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerProfitDetailNewActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsARejectedSettlementAndSendsItBack() {
        Session.loginAs(Session.PARTNER);
        // the row of the rejected list, as settlerIncomeList answers it
        IngAndHasProfitBean rejected = JSON.parseObject("{\"settleId\":\"ps-1003\",\"settleNo\":\"PS202403050003\",\"type\":3,"
                + "\"amount\":300.0,\"rejectTime\":\"2024-03-06 11:00:00\",\"rejectReason\":\"经销商签约资料不全\"}", IngAndHasProfitBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartnerProfitDetailNewActivity.class)
                .putExtra("bean", rejected)
                .putExtra("status", PartnerProfitDetailNewActivity.STATUS_REJECT);
        PartnerProfitDetailNewActivity activity = Robolectric.buildActivity(PartnerProfitDetailNewActivity.class, intent).setup().get();

        // The order count and merchant come from a later request, so they are awaited, while the
        // reject reason is read from the bean already on screen.
        Screens.awaitText(activity, "结算订单:    1笔");
        assertTrue(Screens.texts(activity).contains("驳回原因:    经销商签约资料不全"));
        Screens.awaitText(activity, "商家名：大海批发部");

        activity.findViewById(R.id.tv_sure).performClick();
        View dialog = Screens.latestDialog().getWindow().getDecorView();
        // A dialog that is not yet laid out has zero width and the tap could miss its button, so
        // the test waits for a measured width.
        com.eldatia.b2b.module.home.Screens.waitUntil("the dialog", () -> dialog.getWidth() > 0);
        com.eldatia.b2b.module.home.Screens.tap(OrderViews.withText(dialog, "确定"));
        // The request key is spelled sellteId, and the lookup must use that spelling.
        assertEquals("ps-1003", backend.awaitRequest("/v1/settlement/reset").param("sellteId"));
        Async.waitUntil("the detail to close", activity::isFinishing);

        PartnerRoutes partners = PartnerRoutes.of(backend.server());
        JSONObject statistic = partners.statistic(partners.partner("30001"));
        // After the reset the abnormal amount is zero and waiting grows from 1200.5 by the
        // rejected 300 to 1500.5. compareTo ignores BigDecimal scale, so 1500.50 also passes.
        assertEquals(0, statistic.getBigDecimal("abnormalSettlementAmount").signum());
        assertEquals(0, statistic.getBigDecimal("waitSettedAmount").compareTo(new java.math.BigDecimal("1500.5")));
    }
}
