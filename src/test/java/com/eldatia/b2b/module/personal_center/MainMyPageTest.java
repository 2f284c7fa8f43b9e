/*
 * Checks the 我的 fragment hosted in a plain AppCompatActivity. The first test creates three orders
 * for the buyer and checks the name, level and per-state counts from the shop info request, then
 * checks that the 待付款 and 退款/售后 entries start the right activities. The second test starts logged
 * out with the title hidden, logs in, and uses a pause and resume to make the fragment reload and
 * show the title. The tall screen qualifier on the class gives the fragment room for all its
 * entries.
 */
package com.eldatia.b2b.module.personal_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.UserOperation;
import com.torsanix.model.user_entity.UserEntity;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.home.fragment.MainMyV2Fragment;
import com.eldatia.b2b.module.order.activity.OrderManagerActivity;
import com.eldatia.b2b.module.order.activity.OrderRefundListActivity;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import backend.OrderStore;

/**
 * The "My" page (我的 tab) shows the buyer, counts the buyer's orders by state and opens the
 * order lists by state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MainMyPageTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void overviewAndOrderEntries() {
        Session.loginAs(Session.BUYER);
        // two orders wait for payment, one (cash on delivery) waits to be sent
        order(OrderStore.ONLINE, "p1001");
        order(OrderStore.ONLINE, "p1002");
        order(OrderStore.COD, "p1003");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainMyV2Fragment my = new MainMyV2Fragment();
        // commitNow attaches the fragment at once, so its view exists before the backend request
        // is awaited.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        backend.awaitRequest("/v1/shop/shopinfo");
        Async.settle();
        assertEquals("王小明", ((TextView) my.getView().findViewById(R.id.tv_username)).getText().toString());
        assertEquals("银牌会员", ((TextView) my.getView().findViewById(R.id.tv_level)).getText().toString());
        assertEquals("2", ((TextView) my.getView().findViewById(R.id.tv_dfk_count)).getText().toString());
        assertEquals("1", ((TextView) my.getView().findViewById(R.id.tv_dfh_count)).getText().toString());
        // No order is waiting to be received, so that badge is INVISIBLE rather than showing 0.
        assertEquals(View.INVISIBLE, my.getView().findViewById(R.id.tv_dsh_count).getVisibility());
        assertEquals("", ((TextView) my.getView().findViewById(R.id.login)).getText().toString()); // no 登录 when logged in

        Screens.tap(Screens.findText(my.getView(), "待付款"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderManagerActivity.class.getName(), next.getComponent().getClassName());
        // The wait-pay entry passes TYPE_WAIT_PAY as the "type" extra, and -1 marks a missing
        // extra.
        assertEquals(OrderManagerActivity.TYPE_WAIT_PAY, next.getIntExtra("type", -1));

        Screens.tap(Screens.findText(my.getView(), "退款/售后"));
        assertEquals(OrderRefundListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleShowsAgainAfterLoggingIn() {
        // An empty UserEntity is stored as the logged-out user, which hides the title bar.
        UserOperation.getInstance().setUserInfo(new UserEntity()); // logged out
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MainMyV2Fragment my = new MainMyV2Fragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        assertEquals(View.GONE, my.getView().findViewById(R.id.rl_title).getVisibility());

        Session.loginAs(Session.BUYER);
        // Pausing and resuming the host gives the fragment the chance to reload after the login,
        // which the shop info request confirms.
        controller.pause().resume();
        backend.awaitRequest("/v1/shop/shopinfo");
        Async.settle();
        assertEquals("王小明", ((TextView) my.getView().findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.VISIBLE, my.getView().findViewById(R.id.rl_title).getVisibility());
    }

    /** An order of the buyer at store 1001, as checkout makes it. */
    private void order(int payMode, String sku) {
        OrderStore store = OrderStore.of(backend.server());
        OrderStore.Address address = new OrderStore.Address();
        address.receiver = "王小明";
        address.mobile = "13800000001";
        address.fullAddress = "江苏省南京市玄武区中山路1号";
        // The buyer account is looked up by phone from Session.BUYER[0]. Each call adds a one-unit
        // order of the given SKU with the given pay mode.
        store.create(backend.server().data().find("accounts.json", "phone", Session.BUYER[0]), "1001",
                Collections.singletonList(store.line(sku, 1)), payMode, 1, address, "");
    }
}
