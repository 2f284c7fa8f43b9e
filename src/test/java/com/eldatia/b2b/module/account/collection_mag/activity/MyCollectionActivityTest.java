/*
 * Collects a product as the buyer and removes it again. Setup logs in and enters store 1001; the
 * test opens the detail of p1004 through the screens rule, stars it and waits for the success
 * toast. It then opens the collection list, which asks for the collection with the buyer's user id
 * 10001. Deleting the row goes through a confirm dialog and sends the product id, after which the
 * list empties.
 */
package com.eldatia.b2b.module.account.collection_mag.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.order.OrderViews;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The buyer's favourite products — collected on a product's page, listed and removed here. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final Screens.Opened screens = new Screens.Opened();

    @Before
    public void loginInStore() {
        Session.loginAs(Session.BUYER);
        Screens.enterStore(backend, "1001");
    }

    @Test
    public void collectedProductIsListedAndCanBeRemoved() {
        Intent intent = new Intent().putExtra(ProductDetailActivity.EXTRA_SKU_CODE, "p1004");
        ProductDetailActivity detail = screens.open(ProductDetailActivity.class, intent);
        Screens.awaitText(detail, "东北大米5kg");
        detail.findViewById(R.id.ll_star).performClick();
        Screens.awaitToast("收藏成功");

        MyCollectionActivity activity = screens.open(MyCollectionActivity.class);
        Screens.awaitText(activity, "东北大米5kg");
        // The list request carries the buyer's user id, not the phone.
        assertEquals("10001", backend.awaitRequest("/life-mobile-mall/apis/v1/mobileCommodityCollection/listWithCommodity").param("userId"));

        // rowOf goes from the product name to its row, so the delete button of that product and no
        // other is tapped.
        Screens.rowOf(Screens.findText(activity.getWindow().getDecorView(), "东北大米5kg")).findViewById(R.id.del).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog must be laid out, with a non-zero width, before the tap can land on 确定.
        Screens.waitUntil("the dialog", () -> dialog.getWidth() > 0);
        Screens.tap(OrderViews.withText(dialog, "确定"));
        assertEquals("p1004", backend.awaitRequest("/life-mobile-mall/apis/v1/mobileCommodityCollection/deleteMobileWithCommodity").param("commodityId"));
        // Removal updates the list asynchronously, so the test polls until the name is gone.
        Async.waitUntil("the list to empty", () -> Screens.findText(activity.getWindow().getDecorView(), "东北大米5kg") == null);
    }
}
