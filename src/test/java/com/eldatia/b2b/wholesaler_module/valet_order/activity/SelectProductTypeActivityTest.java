/*
 * Walks a seller through placing valet orders under Robolectric against the fake backend, from the
 * home's 代客下单 entry to the screens each step starts. Every hop builds the next activity from the
 * intent the previous one started, through open(). The cart is a singleton that outlives a test,
 * so login empties it before each test. The tests check the commit request and the order then held
 * by OrderStore. Further checks cover the WeChat share request built for the order's link, the
 * bound customer's totals on the customer tab, and a scan chooser that keeps its list when
 * recreated.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.OrderSuccessDialog;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.o2o.order.activity.OrderSuccessV2Activity;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.eldatia.b2b.wholesaler_module.valet_order.PlaceValetOrderActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.fragment.CustomerFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.torsanix.model.product_entity.ProductBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backend.BackendRequest;
import backend.OrderStore;
import backend.SellerRoutes;

/**
 * A valet order — from the home's 代客下单, for the customer 小明便利店 by one of its earlier
 * orders, or for 张记副食店 (no account of the app) from the category picker, placed as cash on
 * delivery; the order appears in the store's orders and the customer's 订单数 / 订单金额.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectProductTypeActivityTest {

    /**
     * Holds the fake server, which provides the store's customers, products and orders.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Set only by tests that open the home screen; closeHome tears it down when present.
     */
    private ActivityController<WholesalerActivity> home;

    @Before
    public void login() {
        Session.loginAs(Session.SELLER);
        // ValetOrderCart is a shared instance, so products left by an earlier test would otherwise
        // show up in this test's order.
        ValetOrderCart.getInstance().clear();
    }

    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    @Test
    // native graphics, so the link's 150x150 thumbnail is compressed as on a device: the legacy bitmap writes it
    // uncompressed (90 KB), over the 64 KB the WeChat SDK takes for a link's thumbnail, and the SDK sends nothing
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placesAnOrderForACustomerFromAnEarlierOrder() {
        // The earlier order is shipped and its receipt confirmed, so it is a finished order that
        // the history screen lists for reordering.
        OrderStore.Order earlier = StandInOrders.placed(backend.server(), "p1001", 3);
        OrderStore.of(backend.server()).ship(earlier);
        OrderStore.of(backend.server()).confirmReceipt(earlier);

        home = Robolectric.buildActivity(WholesalerActivity.class).setup();
        WholesalerActivity activity = home.get();
        Async.settle();
        // The home tab's fragment is found by its tag "tab1", and its rl_valet_order entry starts
        // the category screen.
        activity.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.rl_valet_order).performClick();
        Activity select = open(activity, SelectProductTypeActivity.class);
        ViewPager pager = select.findViewById(R.id.viewPager);
        pager.setCurrentItem(1); // 按客户下单
        Async.settle();
        View customerPage = null;
        // Takes the view of the CustomerFragment among the screen's fragments; if several were
        // present, the last one would win.
        for (Fragment f : ((FragmentActivity) select).getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerFragment) {
                customerPage = f.getView();
            }
        }
        RecyclerView customers = (RecyclerView) find(customerPage, RecyclerView.class);
        Async.waitUntil("the customers", () -> customers.getAdapter().getItemCount() > 0);
        View xiaoming = row(customers, "小明便利店");
        xiaoming.findViewById(R.id.tv_select_by_order).performClick();

        Activity history = open(select, SelectByHistoryOrderActivity.class);
        RecyclerView orders = history.findViewById(R.id.recyclerView);
        Async.waitUntil("the earlier orders", () -> orders.getAdapter().getItemCount() > 0);
        // The history screen asks for the orders of the buyer shop cu1, the customer whose row was
        // chosen.
        assertEquals("cu1", backend.awaitRequest("/v1/customer/order/list").param("buyerShopId"));
        // The first row showing 选择 is picked, and its tv_select view copies that order into a new
        // form.
        row(orders, "选择").findViewById(R.id.tv_select).performClick();

        Activity form = open(history, OrderFormActivity.class);
        Async.settle();
        form.findViewById(R.id.tv_go_balance).performClick();
        Activity place = open(form, PlaceValetOrderActivity.class);
        BackendRequest preview = backend.awaitRequest("/v1/shop/order/preview");
        // The preview request already carries the earlier order's product p1001.
        assertEquals("p1001", preview.json.getJSONArray("products").getJSONObject(0).getString("skuCode"));
        Async.settle();
        place.findViewById(R.id.radio_logics).performClick();
        // After the logistics option is chosen, the total shown must be ¥86.40, the same amount
        // the WeChat link states later.
        assertEquals("¥86.40", ((TextView) place.findViewById(R.id.tv_total_money_v2)).getText().toString());
        // Choosing 到付 is what makes the stored order COD.
        place.findViewById(R.id.radio_daofu).performClick();
        place.findViewById(R.id.tv_make_qr).performClick();
        BackendRequest commit = backend.awaitRequest("/v1/shop/order/buyConfirm");
        assertEquals("cu1", commit.json.getString("buyerId"));
        // The placing screen finishes once the order has been committed, so the store can be read
        // safely after this wait.
        Async.waitUntil("the order to be placed", place::isFinishing);

        // Index 0 of store 1001's orders is taken as the new valet order, as its valet flag and
        // COD mode are then asserted.
        OrderStore.Order valet = OrderStore.of(backend.server()).ofStorage("1001").get(0);
        assertTrue(valet.valet);
        assertEquals("10001", valet.buyerUserId);
        assertEquals(OrderStore.COD, valet.payMode);
        assertEquals(3, valet.line("p1001").quantity);
        assertEquals(OrderStore.WAIT_SEND, valet.status);

        // 邀请买家确认订单 → 发送订单确认链接: the order's link goes to WeChat with its title, amount and picture
        Activity success = open(place, OrderSuccessV2Activity.class);
        success.findViewById(R.id.tv_invite_buyer).performClick();
        Async.settle();
        Screens.withText(((FragmentActivity) success).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderSuccessDialog).findFirst().get().getView(), "发送订单确认链接").performClick();
        // A one-element array lets the lambda below hand back the intent it found.
        Intent[] wx = new Intent[1];
        // Every poll takes the next started intent, and one that is not for the WeChat package is
        // dropped, so the wait ends at the first WeChat intent.
        Async.waitUntil("WeChat", () -> (wx[0] = shadowOf(success).getNextStartedActivity()) != null
                && "com.tencent.mm".equals(wx[0].getComponent().getPackageName()));
        // Rebuilds the SDK's request from the intent's extras, which is how the link's fields can
        // be read back.
        WXMediaMessage link = new SendMessageToWX.Req(wx[0].getExtras()).message;
        // The URL, title and description are joined with single spaces so that one assertion
        // covers all three.
        assertEquals("https://m.mall.example/pay/invite?orderNo=" + valet.no + " " + valet.storageName + "邀请您支付订单 订单金额¥86.40",
                ((WXWebpageObject) link.mediaObject).webpageUrl + " " + link.title + " " + link.description);
        // A non-empty thumbnail shows that the SDK accepted the compressed picture.
        assertTrue(link.thumbData.length > 0);
    }

    @Test
    public void placesAnOrderForACustomerFromTheCategories() {
        // 张记副食店: a shop without an account of the app, bound to the store
        SellerRoutes.of(backend.server()).customers("1001").get(1).put("bindStatus", "1");
        home = Robolectric.buildActivity(WholesalerActivity.class).setup();
        WholesalerActivity activity = home.get();
        Async.settle();
        activity.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.rl_valet_order).performClick();
        Activity select = open(activity, SelectProductTypeActivity.class);
        ((ViewPager) select.findViewById(R.id.viewPager)).setCurrentItem(1); // 按客户下单
        Async.settle();
        RecyclerView customers = (RecyclerView) find(((FragmentActivity) select).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof CustomerFragment).findFirst().get().getView(), RecyclerView.class);
        Async.waitUntil("the customers", () -> customers.getAdapter().getItemCount() > 0);
        row(customers, "张记副食店").findViewById(R.id.tv_select_by_people).performClick();

        // the category picker: two cases of water, then (category 方便食品) one of noodles
        Activity valet = open(select, ValetOrderActivity.class);
        // The product list is the first ListView found in the window; its child 0 is the first
        // product shown in the current category.
        ListView products = (ListView) find(valet.getWindow().getDecorView(), ListView.class);
        Async.waitUntil("the water", () -> products.getChildCount() > 0 && Screens.texts(products.getChildAt(0)).contains("饮用天然水550ml*24瓶"));
        // Two taps on the add button put 2 of the water (p1001) in the cart, as asserted after
        // placing.
        StandInOrders.tap(products.getChildAt(0).findViewById(R.id.iv_add));
        StandInOrders.tap(products.getChildAt(0).findViewById(R.id.iv_add));
        // Row 1 of the left list switches the category, and the product list is then redrawn with
        // the noodles (p1003).
        StandInOrders.row(valet.findViewById(R.id.rv_list_left), 1).findViewById(R.id.rl_layout).performClick();
        Async.waitUntil("the noodles", () -> Screens.texts(products.getChildAt(0)).contains("红烧牛肉面*24袋"));
        StandInOrders.tap(products.getChildAt(0).findViewById(R.id.iv_add));
        valet.findViewById(R.id.tv_go_balance).performClick();

        Activity form = open(valet, OrderFormActivity.class);
        Async.settle();
        form.findViewById(R.id.tv_go_balance).performClick();
        Activity place = open(form, PlaceValetOrderActivity.class);
        backend.awaitRequest("/v1/shop/order/preview");
        Async.settle();
        place.findViewById(R.id.radio_daofu).performClick();
        place.findViewById(R.id.tv_make_qr).performClick();
        BackendRequest commit = backend.awaitRequest("/v1/shop/order/buyConfirm");
        Async.waitUntil("the order to be placed", place::isFinishing);

        OrderStore.Order valetOrder = OrderStore.of(backend.server()).ofStorage("1001").get(0);
        assertEquals(2, valetOrder.line("p1001").quantity);
        assertEquals(1, valetOrder.line("p1003").quantity);
        // compareTo is used because BigDecimal.equals would also compare scale, and 2.0 and 2.00
        // are not equal under equals.
        assertEquals(0, valetOrder.amount().compareTo(commit.json.getBigDecimal("payPrice")));

        // 客户 → 已同意: the customer's 订单数 and 订单金额 count the order
        activity.findViewById(R.id.tv_client).performClick();
        Async.settle();
        RecyclerView bound = (RecyclerView) find(((FragmentPagerAdapter) ((ViewPager) activity.getSupportFragmentManager()
                .findFragmentByTag("tab5").getView().findViewById(R.id.viewPager)).getAdapter()).getItem(1).getView(), RecyclerView.class);
        Async.waitUntil("the customers", () -> bound.getAdapter().getItemCount() > 0);
        View zhang = row(bound, "张记副食店");
        // Expects an order count of 1, then the order amount as StandInOrders.money formats it.
        assertEquals("1 " + StandInOrders.money(valetOrder.amount()), ((TextView) zhang.findViewById(R.id.tv_client_num)).getText()
                + " " + ((TextView) zhang.findViewById(R.id.tv_client_money)).getText());
    }

    /** A scanned code that several products carry opens the chooser, which still lists them all once rotated. */
    @Test
    public void theScanChooserKeepsItsProductsWhenRecreated() {
        OrderFormActivity form = Robolectric.buildActivity(OrderFormActivity.class).setup().get();
        List<ProductBean> found = new ArrayList<>();
        for (String name : new String[]{"饮用天然水550ml*24瓶", "红烧牛肉面*24袋"}) {
            ProductBean product = new ProductBean();
            product.setProductName(name);
            found.add(product);
        }
        // Two products found for one code make the form start the chooser, not add either product
        // straight away.
        form.onProductList(found);
        Intent chooser = shadowOf(form).getNextStartedActivity();
        assertEquals(ScanProductResultActivity.class.getName(), chooser.getComponent().getClassName());
        ActivityController<ScanProductResultActivity> scan = Robolectric.buildActivity(ScanProductResultActivity.class, chooser).setup();

        // recreate destroys and rebuilds the activity as a rotation would, so the list must be
        // restored from saved or intent state.
        scan.recreate();
        RecyclerView products = scan.get().findViewById(R.id.recyclerView);
        assertEquals(2, products.getAdapter().getItemCount());
        // The controller is torn down here, since this test uses no home field for closeHome to
        // clear.
        scan.pause().stop().destroy();
    }

    /** Builds the screen the activity started last (of this class). */
    private static Activity open(Activity from, Class<? extends Activity> screen) {
        // Each poll below drains started intents of other classes; an intent skipped on the way is
        // consumed and will not be seen again.
        ShadowActivity shadow = shadowOf(from);
        Intent[] found = new Intent[1];
        Async.waitUntil(screen.getSimpleName(), () -> {
            Intent next = shadow.getNextStartedActivity();
            while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
                next = shadow.getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        // Builds and sets up the screen from the matching intent, so it receives the extras the
        // previous screen put there.
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    private static View row(RecyclerView list, String text) {
        // Fetches each position through StandInOrders.row and matches any text that contains the
        // given one, so a part of a name is enough.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = StandInOrders.row(list, i);
            if (Screens.texts(row).stream().anyMatch(t -> t.contains(text))) {
                return row;
            }
        }
        // No matching row fails the test, rather than returning null.
        throw new AssertionError("no row shows " + text);
    }

    private static View find(View root, Class<?> type) {
        // Unlike the order test's first(), this does not require the view to be shown; it returns
        // the first match depth-first, or null.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
