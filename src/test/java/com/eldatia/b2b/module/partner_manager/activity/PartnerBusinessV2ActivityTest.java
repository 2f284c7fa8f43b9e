/*
 * Checks the partner business screens against the partner data in the backend, as the partner
 * logged in. The main screen must ask for business rule "0", show the partner's development income
 * and expanded partners, and switch to monthly commission. Its rule dialog must fetch the rule on
 * tap when it was missing at opening. The shared-warehouse screen, reached from the partner index,
 * uses rule "20" and shows a referral ladder and stock points on its third page. Tapping a
 * partner's row must open only that partner's orders.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.module.partner_manager.fragment.PartnerBusinessFragment;
import com.eldatia.b2b.module.partner_manager.fragment.StockIntegralFragment;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.PartnerRoutes;

/**
 * The business data of the partners the partner expanded: development income and the
 * partners with their sales (saleIncomeByCopartnerHeader, saleIncomeByCoparter), then the trade
 * commission by month (saleIncomeByMonthHeader, saleIncomeByMonth) and the business rule; a
 * partner's row opens the orders behind its commission (copartner/detail). The shared warehouses'
 * business (查看共享仓仓库) has its rule, referral ladder and stock points (point/header of its type).
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerBusinessV2ActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheExpandedPartnersAndTheirCommission() {
        Session.loginAs(Session.PARTNER);
        PartnerBusinessV2Activity activity = Robolectric.buildActivity(PartnerBusinessV2Activity.class).setup().get();

        // This screen asks for rule type "0"; the shared-warehouse screen below asks for "20".
        assertEquals("0", backend.awaitRequest("/v1/copartner/bussinessRule").param("copartnerBussinessRule"));
        Screens.awaitText(activity, "钱合伙");
        // development income and number of partners
        Screens.awaitText(activity, "1260.50");
        assertTrue(Screens.texts(activity).contains("3"));

        // Switching to monthly commission triggers saleIncomeByMonth and shows its amount.
        activity.findViewById(R.id.btn_sale_income).performClick();
        backend.awaitRequest("/v1/copartner/copartner/saleIncomeByMonth");
        Screens.awaitText(activity, "520.50元");
    }

    @Test
    public void theRuleIsFetchedOnTapWhenItWasNotThereAtOpening() {
        Session.loginAs(Session.PARTNER);
        // the rule is published only after the screen has opened
        JSONObject rules = PartnerRoutes.of(backend.server()).partner("30001").getJSONObject("rules");
        // The rule is kept so it can be put back after the screen's opening fetch has found
        // nothing.
        Object rule = rules.remove("0");
        PartnerBusinessV2Activity activity = Robolectric.buildActivity(PartnerBusinessV2Activity.class).setup().get();
        backend.awaitRequest("/v1/copartner/bussinessRule");
        Async.settle();
        // Restored only after the opening request has settled, so the rule exists only for the
        // fetch made by the tap.
        rules.put("0", rule);

        // Tapping the rule label fetches the rule again and shows it in a TipDialog.
        activity.findViewById(R.id.tv_label_right).performClick();
        Async.waitUntil("the rule", () -> Screens.shownDialog(TipDialog.class) != null);
        assertTrue(Screens.texts(Screens.shownDialog(TipDialog.class).getWindow().getDecorView()).contains("拓展合伙人业务规则"));
    }

    @Test
    public void sharedWarehousesHaveTheirRuleAndReferralLadder() {
        Session.loginAs(Session.PARTNER);
        PartnerIndexActivity index = Robolectric.buildActivity(PartnerIndexActivity.class).setup().get();
        Screens.awaitText(index, "查看共享仓仓库");
        Screens.withText(index.getWindow().getDecorView(), "查看共享仓仓库").performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        SaleIncomeByStorageActivity shared = Robolectric.buildActivity(SaleIncomeByStorageActivity.class, intent).setup().get();
        // The shared-warehouse screen asks for rule type "20".
        assertEquals("20", backend.awaitRequest("/v1/copartner/bussinessRule").param("copartnerBussinessRule"));
        // the 推荐提成 tab's ladder
        Screens.awaitText(shared, "第一阶梯  推荐1家共享仓开业");

        shared.findViewById(R.id.tv_label_right).performClick();
        Async.waitUntil("the rule", () -> Screens.shownDialog(TipDialog.class) != null);
        assertTrue(Screens.texts(Screens.shownDialog(TipDialog.class).getWindow().getDecorView()).contains("拓展共享仓业务规则"));

        // 股权积分奖励: the shared warehouses' points, as on the home card
        ((ViewPager) shared.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The fragment may exist before its view, so its view is checked for null before its total
        // is read.
        Async.waitUntil("the points header", () -> shared.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof StockIntegralFragment && f.getView() != null
                        && "34.00".equals(((TextView) f.getView().findViewById(R.id.tv_total_price)).getText().toString())));
    }

    @Test
    public void aPartnersRowOpensTheOrdersOfItsCommission() {
        Session.loginAs(Session.PARTNER);
        PartnerBusinessV2Activity activity = Robolectric.buildActivity(PartnerBusinessV2Activity.class).setup().get();
        // the commission tab's list (the stock-points tab lists her too, and may load first)
        View commission = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PartnerBusinessFragment).findFirst().get().getView();
        Async.waitUntil("her row", () -> Screens.texts(commission).contains("钱合伙"));
        View row = Screens.withText(commission, "钱合伙");
        // The text view sits inside the row; walking up to the direct child of the RecyclerView
        // reaches the item view that carries the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        PartnerSharedWarehouseFlowActivity flow = Robolectric.buildActivity(PartnerSharedWarehouseFlowActivity.class, intent).setup().get();
        // The row's click passes the partner's id, c1, as storageId in the detail request.
        assertEquals("c1", backend.awaitRequest("/v1/copartner/copartner/detail").param("storageId"));
        Screens.awaitText(flow, "订单号：B2024031501");
        Screens.awaitText(flow, "订单号：B2024021203");
        assertTrue(Screens.texts(flow).contains("合伙人：钱合伙"));
        // only her orders: not those of 孙合伙 in the same month
        assertFalse(Screens.texts(flow).contains("订单号：B2024030802"));
    }
}
