/*
 * Tests the seller's customer tab as reached from the wholesaler home screen. Before each test the
 * seller is logged in, the home is built and settled, and the client tab is clicked. The view
 * pager inside the fragment tagged "tab5" is kept, and the first test moves between its three
 * lists. That test agrees to a bind request, checks the refused and bound lists, and edits a
 * customer through AddAndEditClientActivity, checking both the request sent and what the backend
 * kept. The second test checks that the add form refuses a customer without a phone.
 */
package com.eldatia.b2b.wholesaler_module.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.eldatia.b2b.wholesaler_module.client.activity.AddAndEditClientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.SellerRoutes;

/**
 * The seller's customers — agreeing to a bind request moves the shop from 待审核 to 已同意;
 * a customer's details are edited; a new customer needs a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientTabFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private ActivityController<WholesalerActivity> home;
    private WholesalerActivity activity;
    private ViewPager pager;

    /**
     * The order matters: login comes before the home is built, so the home loads as the seller.
     * Each Async.settle lets pending work run before the next step. Without the second settle,
     * findFragmentByTag("tab5").getView() can be null, and the chained call would throw.
     */
    @Before
    public void openCustomerTab() {
        Session.loginAs(Session.SELLER);
        home = Robolectric.buildActivity(WholesalerActivity.class).setup();
        activity = home.get();
        Async.settle();
        activity.findViewById(R.id.tv_client).performClick();
        Async.settle();
        pager = activity.getSupportFragmentManager().findFragmentByTag("tab5").getView().findViewById(R.id.viewPager);
    }

    /**
     * This runs even when a test fails. The null check covers a failure in openCustomerTab before
     * home is assigned.
     */
    @After
    public void closeHome() {
        // the home screen listens on the app-wide event bus until it is destroyed
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void agreesToABindRequestAndEditsTheCustomer() {
        // Page 0 holds the waiting bind requests. rows() counts adapter data rather than laid-out
        // children, so the wait ends as soon as the data arrives.
        RecyclerView waiting = page(0);
        Async.waitUntil("the bind request", () -> rows(waiting) == 1);
        View request = StandInOrders.row(waiting, 0);
        assertEquals("张记副食店", ((TextView) request.findViewById(R.id.tv_client_name)).getText().toString());
        request.findViewById(R.id.tv_agree).performClick();
        // awaitRequest returns the request the backend recorded for that path; agreeing must send
        // bindStatus "1".
        assertEquals("1", backend.awaitRequest("/v1/customer/verify").param("bindStatus"));
        // The list reloads asynchronously after the verify call, so its emptying is polled rather
        // than asserted at once.
        Async.waitUntil("no more requests", () -> rows(waiting) == 0);

        // the refused shops: their page did not exist yet when the request was agreed to
        pager.setCurrentItem(2);
        // The settle lets page 2 get a view before page(2) asserts one exists.
        Async.settle();
        RecyclerView refused = page(2);
        Async.waitUntil("the refused shop", () -> rows(refused) == 1);
        assertTrue(Screens.texts(refused).contains("李家小卖部"));

        pager.setCurrentItem(1);
        Async.settle();
        RecyclerView bound = page(1);
        // Two bound rows: the shop just agreed to and 小明便利店, which was already bound.
        Async.waitUntil("two customers", () -> rows(bound) == 2);
        assertTrue(Screens.texts(bound).contains("张记副食店"));
        assertTrue(Screens.texts(bound).contains("小明便利店"));

        // the customer's details, opened from its row
        StandInOrders.row(bound, rowOf(bound, "张记副食店")).performClick();
        // Robolectric only records the started intent; the test builds the form from that same
        // intent on the next lines.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddAndEditClientActivity.class.getName(), edit.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(AddAndEditClientActivity.class, edit).setup().get();
        EditText name = form.findViewById(R.id.client_name);
        // The form fills its fields asynchronously, so the test waits for the loaded name before
        // pressing edit.
        Async.waitUntil("the customer's details", () -> "张记副食店".equals(name.getText().toString()));
        form.findViewById(R.id.forgetZhifu).performClick(); // 编辑
        name.setText("张记副食超市");
        form.findViewById(R.id.forgetZhifu).performClick(); // 保存
        // The new name must travel as the storageName parameter of the update call.
        assertEquals("张记副食超市", backend.awaitRequest("/v1/customer/update").param("storageName"));
        Async.settle();
        // Reads entry 1 of SellerRoutes' customers for "1001" to confirm the backend kept the new
        // name. The bind status stays "1" after the edit.
        JSONObject customer = SellerRoutes.of(backend.server()).customers("1001").get(1);
        assertEquals("张记副食超市", customer.getString("storageName"));
        assertEquals("1", customer.getString("bindStatus"));
    }

    @Test
    public void aNewCustomerNeedsAPhone() {
        // forget_zhifu in the tab fragment starts the add form; its intent is built into an
        // activity just as in the edit test.
        activity.getSupportFragmentManager().findFragmentByTag("tab5").getView().findViewById(R.id.forget_zhifu).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(AddAndEditClientActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.client_name)).setText("老王粮油店");
        // Saving with only a name filled in must stop at the phone check.
        form.findViewById(R.id.forgetZhifu).performClick();
        assertEquals("请输入客户电话", ShadowToast.getTextOfLatestToast());
        // A null lastRequest proves no add call reached the backend.
        assertNull(backend.server().lastRequest("/v1/customer/add"));
    }

    /** The list of the pager's page. */
    private RecyclerView page(int position) {
        // Fails fast through assertNotNull when the page's fragment has no view yet, instead of a
        // NullPointerException in find().
        View root = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        assertNotNull(root);
        return (RecyclerView) find(root, RecyclerView.class);
    }

    /**
     * Assumes a BaseQuickAdapter; any other adapter type throws ClassCastException.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Returns the index of the first row whose texts contain the name, so the test does not depend
     * on row order. With 小明便利店 at 0 and 张记副食店 at 1, asking for 张记副食店 returns 1. If no row matches,
     * an AssertionError is thrown.
     */
    private static int rowOf(RecyclerView list, String name) {
        for (int i = 0; i < rows(list); i++) {
            if (Screens.texts(StandInOrders.row(list, i)).contains(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first search that returns root itself when it matches. Otherwise it returns the first
     * match among children in child order, or null when no view of that type exists.
     */
    private static View find(View root, Class<?> type) {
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
