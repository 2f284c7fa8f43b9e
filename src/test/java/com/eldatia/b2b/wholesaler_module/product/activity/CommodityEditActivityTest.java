/*
 * Opens the seller's edit screen for product p1005 against the fake backend, changes one thing,
 * saves, and then checks both the update request and the product stored on the server. Each save
 * goes through the title bar's right text and a confirmation dialog before the update request is
 * sent. openLoadedProduct waits for the product's details request and lets the screen settle, so
 * the tests that use it start from a fully loaded form.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.image_select.Pictures;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.wholesaler_module.StandInOrders;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRequest;
import backend.SellerProductRoutes;

/** Editing a product the store sells: its details are loaded, the title changed and saved. */
@RunWith(RobolectricTestRunner.class)
public class CommodityEditActivityTest {

    /**
     * Holds the fake server with product p1005 of store 1001, and records the requests the screen
     * sends.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void savesTheChangedTitle() {
        StandInOrders.loginAsSeller();
        // as the product list and the product screen open it (startMe)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityEditActivity.class)
                .putExtra(CommodityEditActivity.EXTRA_PRODUCT_ID, "p1005");
        Activity edit = Robolectric.buildActivity(CommodityEditActivity.class, intent).setup().get();
        EditText title = edit.findViewById(R.id.et_title);
        // The title is filled in only after the details response arrives, so the test waits for it
        // instead of reading the field at once.
        Async.waitUntil("the product", () -> "压榨花生油5L".equals(title.getText().toString()));
        assertEquals("p1005", backend.awaitRequest("/v1/product/viewproduct").param("id"));
        assertEquals("粮油-食用油-花生油", ((TextView) edit.findViewById(R.id.tv_sort)).getText().toString());

        title.setText("压榨花生油5L(一级)");
        // Saving from the title bar first shows a confirmation dialog; the update request goes out
        // only after its 确定.
        edit.findViewById(R.id.title_right_text).performClick();
        StandInOrders.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定"));
        BackendRequest saved = backend.awaitRequest("/v1/product/updateproduct");
        assertEquals("压榨花生油5L(一级)", saved.json.getString("name"));
        // The success dialog is shown only after the update has returned, so the test waits for
        // its text before confirming.
        Async.waitUntil("the saved message", () -> Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("商品保存成功"));
        Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定").performClick();
        // Confirming the success dialog starts the home activity, whose class the assertion
        // checks.
        Intent products = shadowOf(edit).getNextStartedActivity();
        assertEquals(WholesalerActivity.class.getName(), products.getComponent().getClassName());
        // The new name must also be on the server's copy of the product, not only in the request.
        assertEquals("压榨花生油5L(一级)", SellerProductRoutes.of(backend.server()).products("1001").get("p1005").getString("name"));
    }

    @Test
    public void savesAnAddedPictureOnceItIsUploaded() throws Exception {
        Activity edit = openLoadedProduct();
        // row 0 is the list's header, then the product's one picture and the add cell
        RecyclerView pictures = edit.findViewById(R.id.rv_logo_list);
        // Row 2 is the add cell, because row 0 is the list's header and row 1 the product's
        // existing picture.
        StandInOrders.row(pictures, 2).findViewById(R.id.rl_root).performClick();
        Pictures.pick(edit, Pictures.image("side.png"));
        edit.findViewById(R.id.title_right_text).performClick();
        // Saving while the picked image is still uploading only shows this toast; no update
        // request is made.
        assertEquals("正在上传图片请稍等", ShadowToast.getTextOfLatestToast());

        // Waits for the upload to reach the server, and lets the screen take in its result before
        // saving again.
        backend.awaitRequest("/v1/upload/image");
        Async.settle();
        edit.findViewById(R.id.title_right_text).performClick();
        StandInOrders.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定"));
        // Index 1 is the added picture, because the existing one stays at index 0.
        String added = backend.awaitRequest("/v1/product/updateproduct").json.getJSONArray("images").getString(1);
        // The saved address must be the upload address the fake server returned, not the local
        // file that was picked.
        assertTrue(added, added.startsWith("https://img2.mall.example/product/upload/"));
    }

    @Test
    public void savesTheSpecSwitchedOff() {
        Activity edit = openLoadedProduct();
        // row 0 is the form above the specs; the product's one spec is on sale
        RecyclerView specs = edit.findViewById(R.id.rv_list);
        // Scrolls first so that row 1 is laid out before the test fetches it.
        specs.scrollToPosition(1);
        CheckBox onSale = StandInOrders.row(specs, 1).findViewById(R.id.cb);
        assertTrue(onSale.isChecked());
        onSale.performClick();
        assertFalse(onSale.isChecked());

        edit.findViewById(R.id.title_right_text).performClick();
        StandInOrders.tap(Screens.withText(Screens.latestDialog().getWindow().getDecorView(), "确定"));
        BackendRequest saved = backend.awaitRequest("/v1/product/updateproduct");
        // The switched-off spec is sent as enableStatus "0", and the server's copy then holds
        // enable false.
        assertEquals("0", saved.json.getJSONArray("skus").getJSONObject(0).getString("enableStatus"));
        assertFalse(SellerProductRoutes.of(backend.server()).products("1001").get("p1005")
                .getJSONArray("skus").getJSONObject(0).getBooleanValue("enable"));
    }

    /** Logs in as the seller and opens product p1005's edit screen once its details are loaded. */
    private Activity openLoadedProduct() {
        // Waits for the details request and then settles, so every view of the form has been
        // filled before the caller acts.
        StandInOrders.loginAsSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityEditActivity.class)
                .putExtra(CommodityEditActivity.EXTRA_PRODUCT_ID, "p1005");
        Activity edit = Robolectric.buildActivity(CommodityEditActivity.class, intent).setup().get();
        backend.awaitRequest("/v1/product/viewproduct");
        Async.settle();
        return edit;
    }
}
