package com.eldatia.b2b.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.custom_widget.WxMinDialog;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.eldatia.b2b.wholesaler_module.product.activity.EditProductActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.torsanix.ui.DragLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.SellerProductRoutes;

/**
 * The seller's product tab — the products on sale, sharing one, taking it off the shelf,
 * finding it in the warehouse tab and deleting it there, narrowing the list to one category, and
 * changing a product's stock.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCommodityFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private ActivityController<WholesalerActivity> home;
    private WholesalerActivity activity;
    private RecyclerView list;
    private TextView total;

    @Before
    public void openProductTab() {
        Session.loginAs(Session.SELLER);
        home = Robolectric.buildActivity(WholesalerActivity.class).setup();
        activity = home.get();
        Async.settle();
        activity.findViewById(R.id.tv_product).performClick();
        Async.settle();
        View tab = activity.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        list = tab.findViewById(R.id.rv_list);
        total = tab.findViewById(R.id.tv_title);
        Async.waitUntil("the products on sale", () -> "共6款商品".equals(total.getText().toString()));
    }

    @After
    public void closeHome() {
        // the home screen listens on the app-wide event bus until it is destroyed
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void takeOffTheShelfThenDeleteFromTheWarehouse() {
        View first = StandInOrders.row(list, 0);
        assertEquals("米饼520g", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // 分享 to WeChat friends draws the poster on the product's picture and sends it as the product's mini-program card
        // (WeChat is not installed, so its SDK sends the card as a web page)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        first.findViewById(R.id.tv_left_btn).performClick();
        Screens.latestDialog().findViewById(R.id.tv_wx).performClick();
        backend.awaitRequest("/product/p1006.png");
        Intent[] wx = new Intent[1];
        Async.waitUntil("WeChat", () -> (wx[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && "com.tencent.mm".equals(wx[0].getComponent().getPackageName()));
        SendMessageToWX.Req poster = new SendMessageToWX.Req(wx[0].getExtras());
        assertTrue(poster.message.thumbData.length > 0 && "米饼520g".equals(poster.message.title));
        // 图片: the card shows the product's picture and its QR code, and the loading dialog closes
        first.findViewById(R.id.tv_left_btn).performClick();
        Screens.latestDialog().findViewById(R.id.tv_img).performClick();
        backend.awaitRequest("/qrcode/share_1001_p1006.png");
        Async.waitUntil("the card", () -> ShadowDialog.getLatestDialog() instanceof WxMinDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(((ImageView) card.findViewById(R.id.iv_goods_icon)).getDrawable() != null
                && ((ImageView) card.findViewById(R.id.iv_goods_qrcode)).getDrawable() != null
                && ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count() == 1);
        card.dismiss();
        Async.settle();
        first.findViewById(R.id.tv_state).performClick();
        confirm();
        assertEquals("p1006", backend.awaitRequest("/v1/product/offsale").param("skuCodes"));
        Async.waitUntil("five products on sale", () -> "共5款商品".equals(total.getText().toString()));
        assertEquals(5, rows());

        activity.findViewById(R.id.tv_xj).performClick();
        Async.waitUntil("the warehouse tab", () -> "false".equals(backend.server().lastRequest("/v1/product/list").param("isEnable"))
                && rows() == 1);
        View offShelf = StandInOrders.row(list, 0);
        assertEquals("删除", ((TextView) offShelf.findViewById(R.id.tv_left_btn)).getText().toString());
        offShelf.findViewById(R.id.tv_left_btn).performClick();
        confirm();
        assertEquals("p1006", backend.awaitRequest("/v1/product/del").param("skuCode"));
        Async.waitUntil("an empty warehouse", () -> rows() == 0);
        assertNull(SellerProductRoutes.of(backend.server()).sku("1001", "p1006"));
    }

    /** The share sheet's close button closes it while the storage permission is not granted. */
    @Test
    public void shareSheetClosesWithoutStoragePermission() {
        StandInOrders.row(list, 0).findViewById(R.id.tv_left_btn).performClick();
        Dialog sheet = Screens.latestDialog();
        sheet.findViewById(R.id.img_close).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void narrowsTheListToACategory() {
        ExpandableListView menu = activity.findViewById(R.id.list_right_menu);
        Async.waitUntil("the category menu", () -> menu.getExpandableListAdapter() != null
                && menu.getExpandableListAdapter().getGroupCount() == 4);
        // row 0 of the menu is its header; the groups follow in the order of the products: 饮料 first
        menu.performItemClick(null, 1, 0);
        Async.waitUntil("the drinks", () -> "c10".equals(backend.server().lastRequest("/v1/product/list").param("bigCategoryId"))
                && rows() == 2);
        assertTrue(Screens.texts(StandInOrders.row(list, 0)).contains("汽水330ml*24罐"));
        assertTrue(Screens.texts(StandInOrders.row(list, 1)).contains("饮用天然水550ml*24瓶"));
    }

    @Test
    public void narrowsTheListToTheFirstSubcategory() {
        ExpandableListView menu = activity.findViewById(R.id.list_right_menu);
        Async.waitUntil("the category menu", () -> menu.getExpandableListAdapter() != null
                && menu.getExpandableListAdapter().getGroupCount() == 4);
        // the first subcategory of the first group (饮料), as the first choice in the menu
        View child = menu.getExpandableListAdapter().getChildView(0, 0, false, null, menu);
        child.findViewById(R.id.tv_name).performClick();
        Async.waitUntil("the subcategory's product", () -> {
            String mid = backend.server().lastRequest("/v1/product/list").param("middleCategoryId");
            return mid != null && mid.startsWith("c10") && rows() == 1;
        });
    }

    @Test
    public void changesTheStockOfAProduct() {
        StandInOrders.row(list, 0).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        EditProductActivity product = Robolectric.buildActivity(EditProductActivity.class, edit).setup().get();
        backend.awaitRequest("/v1/product/detail");
        Async.settle();
        // 米饼520g has 150 in stock; the seller sets it to 95
        product.findViewById(R.id.tv_update_stock).performClick();
        Dialog dialog = Screens.latestDialog();
        ((EditText) dialog.findViewById(R.id.et_count)).setText("95");
        Screens.withText(dialog.getWindow().getDecorView(), "保存").performClick();
        backend.awaitRequest("/v1/stock/update");
        Async.settle();
        assertEquals(95, SellerProductRoutes.of(backend.server()).sku("1001", "p1006")[1].getIntValue("stock"));
    }

    /** A tap on the product's screen while 详情 slides in leaves the detail page shown, not half of it. */
    @Test
    public void aTapWhileTheDetailSlidesInLeavesItShown() {
        StandInOrders.row(list, 0).performClick();
        EditProductActivity product = Robolectric.buildActivity(EditProductActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        backend.awaitRequest("/v1/product/detail");
        Async.settle();
        DragLayout pages = product.findViewById(R.id.draglayout);
        View first = product.findViewById(R.id.first);
        product.findViewById(R.id.tv_detail).performClick();
        frames(pages, 5);
        assertTrue(first.getTop() < 0 && first.getTop() > -pages.getHeight());
        long now = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        frames(pages, 60);
        assertEquals(-pages.getHeight(), first.getTop());
        assertEquals(0, product.findViewById(R.id.second).getTop());
    }

    /** The slide moves at each frame drawn; Robolectric draws none, so the frames are run here. */
    private static void frames(View view, int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    /** The products the list holds (its adapter also counts the load-more row). */
    private int rows() {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static void confirm() {
        Dialog dialog = Screens.latestDialog();
        Screens.withText(dialog.getWindow().getDecorView(), "确定").performClick();
    }
}
