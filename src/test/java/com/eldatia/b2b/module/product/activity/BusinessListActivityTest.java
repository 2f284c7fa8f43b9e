/*
 * Opens the wholesaler directory the way an industry floor does, with a title and an industry id
 * in the Intent. It waits for a sub-category and a store to appear, then checks that the
 * sub-category banner was requested under that id. Finally it checks that tapping the store's row
 * starts the company page for that store's storage id.
 */
package com.eldatia.b2b.module.product.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.home.activity.CompanyDataActivity;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The directory of wholesalers of an industry, by sub-category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BusinessListActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final Screens.Opened screens = new Screens.Opened();
    @Rule
    public final org.junit.rules.TestRule dump = Screens.dumpOnFailure(backend);

    @Before
    public void login() {
        Session.loginAs(Session.BUYER);
    }

    @Test
    public void storesOfTheIndustryAndOpeningOne() {
        // as a floor with jumpType 26 opens it
        Intent intent = new Intent().putExtra("title", "食品饮料").putExtra("id", "1");
        BusinessListActivity activity = screens.open(BusinessListActivity.class, intent);
        Screens.awaitText(activity, "粮油批发");
        Screens.awaitText(activity, "苏州分仓");
        // The id extra "1" from the Intent is passed on as the parentId of the banner request.
        assertEquals("1", backend.awaitRequest("/v1/ad/secondCategoryBanner").param("parentId"));

        // The click goes to the row holding the store name. The started Intent must carry that
        // store's id, 1002, as storageId.
        Screens.rowOf(Screens.findText(activity.getWindow().getDecorView(), "苏州分仓")).performClick();
        Intent company = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDataActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("1002", company.getStringExtra("storageId"));
    }
}
