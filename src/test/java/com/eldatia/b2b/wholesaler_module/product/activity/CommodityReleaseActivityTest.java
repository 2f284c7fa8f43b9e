/*
 * Exercises the product release screen under Robolectric through several flows. The main flow
 * starts from the home grid, uploads a picture, picks a category and a unit on their own screens,
 * and enters a price and stock. Other tests cover the refusals for a missing title or price and
 * for a forbidden bar code, waiting on a detail picture upload, and spec prices across recycled
 * rows. Child screens are driven by hand. await finds the intent a parent started, the child is
 * built from it, and answer hands the child's result back, always in that order. The home
 * controller is kept in a field so closeHome can tear it down after each test.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.image_select.Pictures;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.torsanix.model.product_entity.CommodityReleaseSku;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import backend.BackendRequest;
import backend.SellerProductRoutes;

/**
 * Publishing a product — from the home grid's 发布商品, with a picture, a category, a unit and
 * a price, and the product tab's 发布 with its choice of the scanner; and the screen's own checks
 * (no title, no price) and the bar code without permission.
 */
@RunWith(RobolectricTestRunner.class)
public class CommodityReleaseActivityTest {

    /**
     * A new backend per test method, since JUnit builds a new test instance for each.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Only the home-screen test sets this; the others leave it null, which closeHome checks before
     * tearing down.
     */
    private ActivityController<WholesalerActivity> homeScreen;

    /**
     * Runs before every test, because the release screen is also opened directly without the home
     * screen and still needs the seller session.
     */
    @Before
    public void login() {
        // a device always has an id; the picture upload sends it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e11e7a1d0c2b3f4");
        Session.loginAs(Session.SELLER);
    }

    /**
     * Steps the controller through pause, stop and destroy in lifecycle order, so the next test
     * starts without a live home screen.
     */
    @After
    public void closeHome() {
        // the home screen listens on the app-wide event bus until it is destroyed
        if (homeScreen != null) {
            homeScreen.pause().stop().destroy();
        }
    }

    @Test
    public void publishesAProductFromTheHomeScreen() throws Exception {
        // setup() creates, starts and resumes the home screen; the controller is kept for
        // closeHome.
        homeScreen = Robolectric.buildActivity(WholesalerActivity.class).setup();
        WholesalerActivity home = homeScreen.get();
        // The home tab is the fragment tagged tab1. Its grid fills asynchronously, so the wait
        // requires at least one item before the grid is searched.
        RecyclerView grid = home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.recyclerView);
        Async.waitUntil("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // The entry first asks canpublish, and the release screen's start is awaited only after
        // that request is seen.
        row(grid, "发布商品").performClick();
        backend.awaitRequest("/v1/product/canpublish");
        Intent started = await(home, CommodityReleaseActivity.class);
        Activity release = Robolectric.buildActivity(CommodityReleaseActivity.class, started).setup().get();
        RecyclerView form = release.findViewById(R.id.rv_list);
        StandInOrders.row(form, 0);

        ((EditText) release.findViewById(R.id.et_title)).setText("菊花茶250ml*24盒");
        RecyclerView pictures = release.findViewById(R.id.rv_logo_list);
        // Row 1 is tapped to add a picture; the upload request that follows confirms the pick was
        // taken.
        StandInOrders.row(pictures, 1).findViewById(R.id.rl_root).performClick();
        Pictures.pick(release, Pictures.image("tea.png"));
        backend.awaitRequest("/v1/upload/image");
        release.findViewById(R.id.tv_sort).performClick();
        // Positions 0, 0, 1 pick the first big category, the first middle one and the second small
        // one. The label below reads these as 饮料-饮用水-纯净水, and the publish request sends them as
        // c101020.
        pickCategory(release, 0, 0, 1);
        assertEquals("饮料-饮用水-纯净水", ((TextView) release.findViewById(R.id.tv_sort)).getText().toString());
        release.findViewById(R.id.tv_units).performClick();
        pickUnit(release, "箱");
        assertEquals("箱", ((TextView) release.findViewById(R.id.tv_units)).getText().toString());
        form.scrollToPosition(1); // the price and stock below the form
        // After the scroll, row 1 is the footer that holds the price and stock fields.
        View footer = StandInOrders.row(form, 1);
        ((EditText) footer.findViewById(R.id.et_sale_price)).setText("36.50");
        ((EditText) footer.findViewById(R.id.et_stock)).setText("80");
        Async.settle();

        // Publishing asks for confirmation; 确定 in the latest dialog sends the request.
        release.findViewById(R.id.title_right_text).performClick();
        tap(Screens.latestDialog().getWindow().getDecorView(), "确定");
        BackendRequest publish = backend.awaitRequest("/v1/product/publish");
        assertEquals("菊花茶250ml*24盒", publish.json.getString("name"));
        assertEquals("c101020", publish.json.getString("smallCategory"));
        // Exactly one image is sent: the picture uploaded above.
        assertEquals(1, publish.json.getJSONArray("images").size());
        Async.settle();
        // The success dialog's 商品列表 returns to the home activity. Because 0 is the default when
        // TAB_INDEX is absent, a missing extra fails the check for 3.
        tap(Screens.latestDialog().getWindow().getDecorView(), "商品列表");
        Intent list = shadowOf(release).getNextStartedActivity();
        assertEquals(WholesalerActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(3, list.getIntExtra(WholesalerActivity.TAB_INDEX, 0));

        // The published product is found in the backend rather than only in the request, so the
        // stored sku fields can be checked.
        JSONObject product = published();
        assertNotNull(product);
        JSONObject sku = product.getJSONArray("skus").getJSONObject(0);
        // The expected text has two decimals, so a price stored as 36.5 would fail this check.
        assertEquals("36.50", sku.getBigDecimal("sellUnitPrice").toPlainString());
        assertEquals(80, sku.getIntValue("stock"));
        assertTrue(sku.getBooleanValue("enable"));

        // the product tab's 发布 offers both ways; 扫码发布 opens the scanner (the camera is allowed)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Switching to the product tab brings up the fragment tagged tab3. Its title button opens
        // the release choices as a popup window, which the wait below looks for.
        home.findViewById(R.id.tv_product).performClick();
        Async.settle();
        home.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.title_right_text).performClick();
        Async.waitUntil("the release choices", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // With the camera permission granted, 扫码发布 must start the scan release screen, and await
        // waits for that start.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "扫码发布");
        await(home, ProductScanReleaseActivity.class);
    }

    @Test
    public void refusesATitlelessOrPricelessProductAndAForbiddenBarCode() {
        // Built with no extras, the screen opens empty; saving at once must stop at the title
        // check.
        Activity empty = Robolectric.buildActivity(CommodityReleaseActivity.class).setup().get();
        Async.settle();
        empty.findViewById(R.id.title_right_text).performClick();
        assertEquals("请输入商品标题", ShadowToast.getTextOfLatestToast());

        // opened by the scanner with a bar code of the picture library: title, category and picture come filled
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), CommodityReleaseActivity.class)
                .putExtra(CommodityReleaseActivity.KEY_IN_TYPE, CommodityReleaseActivity.TYPE_CODE)
                .putExtra(CommodityReleaseActivity.KEY_GB_CODE, "6920000000018");
        Activity release = Robolectric.buildActivity(CommodityReleaseActivity.class, scanned).setup().get();
        EditText title = release.findViewById(R.id.et_title);
        // The bar code from the intent is looked up in the picture library, which fills the title;
        // the test waits for that title.
        Async.waitUntil("the picture library's title", () -> "矿泉水1.5L*12瓶".equals(title.getText().toString()));
        release.findViewById(R.id.tv_units).performClick();
        // A unit is picked so that the sale price is the missing field when saving.
        pickUnit(release, "瓶");
        release.findViewById(R.id.title_right_text).performClick();
        assertEquals("请输入销售价", ShadowToast.getTextOfLatestToast());
        // No publish request may have reached the backend after the refusals.
        assertNull(backend.server().lastRequest("/v1/product/publish"));

        // This intent carries the bar code without KEY_IN_TYPE. The lookup is still made, and for
        // this code the no-permission dialog must follow.
        Intent forbidden = new Intent(RuntimeEnvironment.getApplication(), CommodityReleaseActivity.class)
                .putExtra(CommodityReleaseActivity.KEY_GB_CODE, "6920000000032");
        Activity other = Robolectric.buildActivity(CommodityReleaseActivity.class, forbidden).setup().get();
        backend.awaitRequest("/v1/product/tuku/detail");
        Async.waitUntil("the no-permission dialog", () -> Screens.latestDialog() != null && Screens.texts(
                Screens.latestDialog().getWindow().getDecorView()).contains("您没有该国标码商品的发布权限,请更换其他国标码,谢谢!"));
        // Nothing from the refused lookup is filled into the title.
        assertEquals("", ((EditText) other.findViewById(R.id.et_title)).getText().toString());
    }

    @Test
    public void waitsForADetailPictureToUpload() throws Exception {
        Activity release = Robolectric.buildActivity(CommodityReleaseActivity.class).setup().get();
        Async.settle();
        ((EditText) release.findViewById(R.id.et_title)).setText("菊花茶250ml*24盒");
        // The main picture is uploaded and settled first, so the detail picture's upload is the
        // only one pending when save is tapped.
        StandInOrders.row(release.findViewById(R.id.rv_logo_list), 1).findViewById(R.id.rl_root).performClick();
        Pictures.pick(release, Pictures.image("tea.png"));
        backend.awaitRequest("/v1/upload/image");
        Async.settle();
        // Row 0 of the detail list is tapped to add a picture; its upload is still running at the
        // save below.
        StandInOrders.row(release.findViewById(R.id.rv_desc_list), 0).findViewById(R.id.rl_root).performClick();
        Pictures.pick(release, Pictures.image("detail.png"));
        release.findViewById(R.id.title_right_text).performClick();
        assertEquals("正在上传图片请稍等", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsEachSpecsPriceWhenItsRowIsReused() {
        Activity release = Robolectric.buildActivity(CommodityReleaseActivity.class).setup().get();
        Async.settle();
        // tv_gg starts the spec screen for a result. The test answers that request directly
        // instead of driving the screen.
        release.findViewById(R.id.tv_gg).performClick();
        Intent request = await(release, CommodityReleaseSkuActivity.class);
        // One spec with 30 values gives 30 spec rows below the form row. That is enough that
        // binding the last one can reuse the view of the first.
        CommodityReleaseSku taste = new CommodityReleaseSku();
        taste.name = "口味";
        taste.values = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            taste.values.add("口味" + i);
        }
        // The list is copied into an ArrayList because putExtra needs a Serializable, and
        // singletonList is only declared as a List.
        shadowOf(release).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(CommodityReleaseSkuActivity.KEY_DATA,
                new ArrayList<>(Collections.singletonList(taste))));
        RecyclerView form = release.findViewById(R.id.rv_list);
        form.scrollToPosition(1); // row 0 is the form above the specs
        ((EditText) StandInOrders.row(form, 1).findViewById(R.id.et_money)).setText("12.50");
        // Binding row 30 may reuse the view that showed row 1 and its typed price.
        form.scrollToPosition(30);
        StandInOrders.row(form, 30);
        form.scrollToPosition(1);
        // Back at row 1, the price must come from that spec's own data, not from whatever the
        // reused view last held.
        assertEquals("12.50", ((EditText) StandInOrders.row(form, 1).findViewById(R.id.et_money)).getText().toString());
    }

    /** The product the seller published (the one not from the catalogue). */
    private JSONObject published() {
        // Walks shop 1001's products and returns the first whose key starts with sp. The catalogue
        // products' keys are skipped.
        for (Map.Entry<String, JSONObject> e : SellerProductRoutes.of(backend.server()).products("1001").entrySet()) {
            if (e.getKey().startsWith("sp")) {
                return e.getValue();
            }
        }
        // null lets the caller's assertNotNull report that nothing was published.
        return null;
    }

    /** Drives the category screen the release screen opened: one row on each of the three levels. */
    private void pickCategory(Activity release, int big, int mid, int small) {
        Intent intent = await(release, CommodityReleaseSortActivity.class);
        // The category screen is built from the exact intent the release screen started, so its
        // extras match the request.
        Activity sort = Robolectric.buildActivity(CommodityReleaseSortActivity.class, intent).setup().get();
        RecyclerView rows = sort.findViewById(R.id.rv_list);
        Async.waitUntil("the categories", () -> rows.getAdapter().getItemCount() > 0);
        // All three positions index the same list view, each read after the previous click.
        for (int position : new int[]{big, mid, small}) {
            StandInOrders.row(rows, position).performClick();
        }
        // Waits for the category screen to finish and passes its result to the release screen.
        answer(release, intent, sort);
    }

    /** Drives the unit screen: a single unit picked from the unit list, then 保存. */
    private void pickUnit(Activity release, String unit) {
        // Two screens deep. The unit screen starts a search screen for a single unit, and the
        // search result is handed back to the unit screen first. Only then does 保存 finish the unit
        // screen, whose result reaches the release screen.
        Intent intent = await(release, CommodityReleaseUnitsActivity.class);
        Activity units = Robolectric.buildActivity(CommodityReleaseUnitsActivity.class, intent).setup().get();
        units.findViewById(R.id.rl_single).performClick();
        Intent searchIntent = await(units, CommodityReleaseUnitsSearchActivity.class);
        Activity search = Robolectric.buildActivity(CommodityReleaseUnitsSearchActivity.class, searchIntent).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_list);
        Async.waitUntil("the units", () -> list.getAdapter().getItemCount() > 0);
        row(list, unit).performClick();
        answer(units, searchIntent, search);
        units.findViewById(R.id.title_right_text).performClick();
        answer(release, intent, units);
    }

    /** The intent of the screen the activity started last (for a result or not). */
    private static Intent await(Activity from, Class<?> screen) {
        // Intents of other screens are drained and dropped while searching, so they cannot be read
        // afterwards; the match is by full class name.
        ShadowActivity shadow = shadowOf(from);
        // A one-slot array carries the match out of the lambda, which may only capture effectively
        // final locals.
        Intent[] found = new Intent[1];
        Async.waitUntil(screen.getSimpleName(), () -> {
            Intent next = shadow.getNextStartedActivity();
            while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
                next = shadow.getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    private static void answer(Activity from, Intent request, Activity finished) {
        // The result code and data are read from the child's shadow only after it has called
        // finish.
        Async.waitUntil("the screen to finish", finished::isFinishing);
        ShadowActivity done = shadowOf(finished);
        // receiveResult looks up the request code by the original request intent and delivers the
        // result to the parent's onActivityResult.
        shadowOf(from).receiveResult(request, done.getResultCode(), done.getResultIntent());
        Async.settle();
    }

    /** The row of a list that shows this text. */
    private static View row(RecyclerView list, String text) {
        // A row matches only when Screens.texts holds exactly this string; a longer text that
        // merely contains it does not count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = StandInOrders.row(list, i);
            if (Screens.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Asserts that the view exists first, so a missing label fails with its text instead of a
     * NullPointerException.
     */
    private static void tap(View root, String text) {
        View view = Screens.withText(root, text);
        assertNotNull("no " + text, view);
        view.performClick();
    }
}
