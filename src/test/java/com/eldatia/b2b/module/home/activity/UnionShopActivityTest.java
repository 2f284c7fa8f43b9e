/*
 * Checks the union-shop list of the entered store and opening one shop's products. Setup logs in
 * as the buyer and enters store 1001 first, because the list request is keyed by the store in use
 * and must carry sourceId 1001. Tapping a listed shop starts the pool merchant screen, which is
 * then built from that intent and must ask for products of the shop's own storage id, 1002.
 */
package com.eldatia.b2b.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.shop.activity.PoolMerchantActivity;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The union shops of the store, and shopping in one of them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UnionShopActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final Screens.Opened screens = new Screens.Opened();
    @Rule
    public final org.junit.rules.TestRule dump = Screens.dumpOnFailure(backend);

    @Before
    public void loginInStore() {
        Session.loginAs(Session.BUYER);
        // Must follow login; the list below is requested for the store entered here.
        Screens.enterStore(backend, "1001");
    }

    @Test
    public void unionShopsAndTheirProducts() {
        // as the store home's "联营商家" entry opens it (SecondPageListener jumpType 18)
        UnionShopActivity activity = screens.open(UnionShopActivity.class);
        // The list is awaited by a shop name so the rows exist before they are tapped.
        Screens.awaitText(activity, "苏州分仓");
        assertEquals("1001", backend.awaitRequest("/v2/unionshop/list").param("sourceId"));

        Screens.rowOf(Screens.findText(activity.getWindow().getDecorView(), "苏州分仓")).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoolMerchantActivity.class.getName(), shop.getComponent().getClassName());

        PoolMerchantActivity pool = screens.open(PoolMerchantActivity.class, shop);
        Screens.awaitText(pool, "饮用天然水550ml*24瓶");
        // The product request names the chosen shop, not the entered store, so the id moves from
        // 1001 to 1002.
        assertEquals("1002", backend.server().lastRequest("/v2/unionshop/category/products").param("storageId"));
    }
}
