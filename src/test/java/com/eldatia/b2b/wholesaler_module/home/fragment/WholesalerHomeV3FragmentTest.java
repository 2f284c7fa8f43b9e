/*
 * Runs the seller's home screen inside WholesalerActivity against a backend rule and checks it
 * against orders placed beforehand. The first test seeds one unpaid and one paid online order plus
 * a cash-on-delivery order, then starts the activity. It reads the shop name, passphrase, order
 * counters and this month's figures from the fragment tagged "tab1". It then taps the promotion
 * and partner-invitation entries and checks the copied link. The second test marks the seller's
 * account unpaid and checks that the upgrade entry starts the purchase screen.
 */
package com.eldatia.b2b.wholesaler_module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.pay.activity.PayDingHuoTongActivity;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.eldatia.b2b.wholesaler_module.home.activity.PromotionListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.AccountJobRoutes;
import backend.OrderStore;
import backend.PartnerRoutes;
import backend.StoreSettingRoutes;

/**
 * The seller's home — the shop and its passphrase, the order counters and this month's
 * figures computed from the orders at the store, and the entries to the order tab and promotions;
 * its invitation of partners copies the link; 升级 opens the purchase for a seller who has not
 * bought the full version.
 */
@RunWith(RobolectricTestRunner.class)
public class WholesalerHomeV3FragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Set only once a test builds the activity, so teardown knows whether there is anything to
     * close.
     */
    private ActivityController<WholesalerActivity> home;

    @Before
    public void login() {
        Session.loginAs(Session.SELLER);
    }

    @After
    public void closeHome() {
        // Pausing, stopping and destroying runs the rest of the activity's lifecycle after each
        // test.
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheStoreAndItsOrders() {
        OrderStore store = OrderStore.of(backend.server());
        // An online order that is never paid.
        online("p1001", 1);
        OrderStore.Order paid = online("p1002", 2);
        // Paying the second order with its full amount moves it from waiting for payment to
        // waiting for shipping.
        store.pay(paid, "2", paid.amount());
        // The third order; the sales check below counts it as sold even though it is never paid
        // online.
        OrderStore.Order cod = StandInOrders.placed(backend.server(), "p1003", 1);

        home = Robolectric.buildActivity(WholesalerActivity.class).setup();
        WholesalerActivity activity = home.get();
        View page = activity.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        TextView name = page.findViewById(R.id.person_username);
        // The shop name appearing shows the store info has loaded; settling then lets the counters
        // fill in.
        Async.waitUntil("the shop", () -> "大海批发部".equals(name.getText().toString()));
        Async.settle();
        // The expected passphrase comes from the store's settings on the backend, not from a fixed
        // value.
        assertEquals("口令：" + StoreSettingRoutes.settings(backend.server(), "1001").getString("password"), ((TextView) page.findViewById(R.id.tv_password)).getText().toString());
        TextView waitPay = page.findViewById(R.id.tv_dfk_count);
        TextView waitSend = page.findViewById(R.id.tv_dfh_count);
        // Worked counts: one order waits for payment (the unpaid p1001). Two wait for shipping
        // (the paid p1002 and the cash-on-delivery p1003). None awaits receipt, so that counter is
        // hidden.
        assertEquals("1", waitPay.getText().toString());
        assertEquals("2", waitSend.getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_dsh_count).getVisibility());
        // a first start shows the settlement guide over the page, which a touch closes
        TextView guide = com.eldatia.b2b.module.home.Screens.findText(page.getRootView(), "点击任意处关闭");
        // The guide may or may not be shown, so it is tapped only when found, before the counters
        // underneath are tapped.
        if (guide != null) {
            com.eldatia.b2b.module.home.Screens.tap(guide);
        }
        // Tapping the waiting-to-ship entry starts WholesalerActivity again, with both its tab
        // index and its fragment index set to 2.
        com.eldatia.b2b.module.home.Screens.tap(com.eldatia.b2b.module.home.Screens.findText(page, "待发货"));
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(WholesalerActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra(WholesalerActivity.TAB_INDEX, 0));
        assertEquals(2, orders.getIntExtra(WholesalerActivity.FRAG_INDEX, 0));
        // All three orders count this month, paid or not.
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_orders_this_month)).getText().toString());
        // sold this month: the paid order and the cash-on-delivery one, not the unpaid one
        assertEquals(paid.amount().add(cod.amount()).setScale(2).toPlainString(),
                ((TextView) page.findViewById(R.id.tv_sales_amount)).getText().toString());
        assertTrue(Screens.texts(page).contains("促销活动"));
        // a seeded seller has the full version: no 升级
        assertNull(com.eldatia.b2b.module.home.Screens.findText(page, "升级"));
        // store 1001 lets its seller invite partners
        assertTrue(Screens.texts(page).contains("邀请合伙人"));

        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // Both entries are clicked in grid order. Promotions starts an activity, while inviting
        // partners shows a dialog. So the next started activity below is the promotion list.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View entry = StandInOrders.row(grid, i);
            if (Screens.texts(entry).contains("促销活动") || Screens.texts(entry).contains("邀请合伙人")) {
                entry.performClick();
            }
        }
        assertEquals(PromotionListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 邀请合伙人's dialog: 复制链接 copies the invitation link the store's seller was given
        backend.awaitRequest("/v1/shop/copartner/token");
        Async.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.collage_copy_link).performClick();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // The clipboard's first item must match the url of one of the invitations the backend
        // recorded.
        String link = activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, PartnerRoutes.of(backend.server()).invitations().stream().anyMatch(i -> link.equals(i.getString("url"))));
    }

    @Test
    public void aSellerWhoHasNotBoughtIsOfferedTheUpgrade() {
        // as registering leaves a seller until it buys the full version (AccountJobRoutes.makeSeller)
        AccountJobRoutes.of(backend.server()).account(Session.SELLER[0]).put("dingHuoTong", "unpaid");
        home = Robolectric.buildActivity(WholesalerActivity.class).setup();
        View page = home.get().getSupportFragmentManager().findFragmentByTag("tab1").getView();
        // The upgrade entry is looked for only after the storage info request and the work it
        // posts have finished.
        backend.awaitRequest("/v1/shop/storageinfo");
        Async.settle();
        TextView upgrade = com.eldatia.b2b.module.home.Screens.findText(page, "升级");
        assertNotNull("升级 shows", upgrade);
        TextView guide = com.eldatia.b2b.module.home.Screens.findText(page.getRootView(), "点击任意处关闭");
        if (guide != null) {
            com.eldatia.b2b.module.home.Screens.tap(guide);
        }
        // Tapping 升级 must start PayDingHuoTongActivity.
        com.eldatia.b2b.module.home.Screens.tap(upgrade);
        assertEquals(PayDingHuoTongActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Creates an online order for the seeded buyer account found by phone, with one line of the
     * given sku and quantity, at the test store, to a fixed address. OrderStore.ONLINE and 1 are
     * passed as they stand.
     */
    private OrderStore.Order online(String sku, int quantity) {
        OrderStore store = OrderStore.of(backend.server());
        JSONObject buyer = backend.server().data().find("accounts.json", "phone", "13800000001");
        OrderStore.Address address = new OrderStore.Address();
        address.receiver = "王小明";
        address.mobile = "13800000001";
        address.fullAddress = "江苏省南京市玄武区中山路1号";
        return store.create(buyer, StandInOrders.STORE, Collections.singletonList(store.line(sku, quantity)),
                OrderStore.ONLINE, 1, address, "");
    }
}
