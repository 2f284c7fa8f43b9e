package com.eldatia.b2b.module.partner_manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldatia.b2b.R;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J46: the business data of the partners the partner expanded: development income and the
 * partners with their sales (saleIncomeByCopartnerHeader, saleIncomeByCoparter), then the trade
 * commission by month (saleIncomeByMonthHeader, saleIncomeByMonth) and the business rule.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerBusinessV2ActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheExpandedPartnersAndTheirCommission() {
        Session.loginAs(Session.PARTNER);
        PartnerBusinessV2Activity activity = Robolectric.buildActivity(PartnerBusinessV2Activity.class).setup().get();

        assertEquals("0", backend.awaitRequest("/v1/copartner/bussinessRule").param("copartnerBussinessRule"));
        Screens.awaitText(activity, "钱合伙");
        // development income and number of partners
        Screens.awaitText(activity, "1260.50");
        assertTrue(Screens.texts(activity).contains("3"));

        activity.findViewById(R.id.btn_sale_income).performClick();
        backend.awaitRequest("/v1/copartner/copartner/saleIncomeByMonth");
        Screens.awaitText(activity, "520.50元");
    }
}
