/*
 * Opens the store's three promotion lists for a buyer inside store 1001. Each test checks that its
 * list shows the expected products and called the matching list endpoint. Hot products come from
 * ActivityProductListActivity, given an api code and a title; the promotion area is checked for
 * its category parameter; presale has its own screen. One test switches to store 1002, which has
 * no promotions, to check that the empty message is still shown after the filter is used.
 */
package com.eldatia.b2b.module.product.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendRequest;

/** The store's promotion lists — hot products, the promotion area, presale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PromotionListsTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final Screens.Opened screens = new Screens.Opened();
    @Rule
    public final org.junit.rules.TestRule dump = Screens.dumpOnFailure(backend);

    @Before
    public void loginInStore() {
        Session.loginAs(Session.BUYER);
        Screens.enterStore(backend, "1001");
    }

    @Test
    public void hotProducts() {
        // as the store home's "热销专区" entry opens it (SecondPageListener jumpType 13)
        Intent intent = new Intent().putExtra(ActivityProductListActivity.EXTRA_API_CODE, "0")
                .putExtra(ActivityProductListActivity.EXTRA_TITLE, "热销专区");
        // Api code "0" leads to the hot list, as the awaited /hot/list request below confirms.
        ActivityProductListActivity activity = screens.open(ActivityProductListActivity.class, intent);
        Screens.awaitText(activity, "汽水330ml*24罐");
        Screens.awaitText(activity, "饮用天然水550ml*24瓶");
        // findText returns null when no view shows the text, so this proves the rice product is
        // left out of the hot list.
        assertNull(Screens.findText(activity.getWindow().getDecorView(), "东北大米5kg"));
        backend.awaitRequest("/v1/multiSpecProduct/hot/list");
    }

    @Test
    public void promotionAreaByCategory() {
        PromotionAreaActivity activity = screens.open(PromotionAreaActivity.class);
        Screens.awaitText(activity, "汽水330ml*24罐");
        backend.awaitRequest("/v1/multiSpecProduct/activity/list");
        // The area may request the list more than once. drinks becomes true if any of those
        // requests asked for category c10.
        boolean drinks = false;
        for (BackendRequest request : backend.server().requests("/v1/multiSpecProduct/activity/list")) {
            drinks |= "c10".equals(request.param("categoryNo1Array"));
        }
        assertTrue(drinks);
    }

    @Test
    public void promotionAreaFilterOfAStoreWithoutPromotions() {
        // Entering store 1002 here replaces 1001, entered in setup, as the current store before
        // the area opens.
        Screens.enterStore(backend, "1002");
        PromotionAreaActivity activity = screens.open(PromotionAreaActivity.class);
        Screens.awaitText(activity, "暂无促销商品");
        Screens.click(activity.findViewById(R.id.filter));
        // The empty message must still be shown after the filter is tapped.
        Screens.awaitText(activity, "暂无促销商品");
    }

    @Test
    public void presaleProducts() {
        PresellListActivity activity = screens.open(PresellListActivity.class);
        Screens.awaitText(activity, "压榨花生油5L");
        backend.awaitRequest("/v1/multiSpecProduct/booking/list");
    }
}
