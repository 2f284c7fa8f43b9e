/*
 * Drives the two repeat-purchase screens, the always-bought list and the last-bought list, under
 * Robolectric against a test backend. Before each test, an earlier cash-on-delivery order is
 * created for the buyer in store 1001. Each test opens a screen through Screens.Opened and waits
 * until product names are shown. It then checks one of three things: the cart request the screen
 * sends, the order of its rows, or the total of the checked rows.
 */
package com.eldatia.b2b.module.shopping_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

import java.util.Arrays;

import backend.BackendRequest;
import backend.OrderStore;

/** Buying again what the buyer bought before (常购清单, 最近购买). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ReorderTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final Screens.Opened screens = new Screens.Opened();
    @Rule
    public final org.junit.rules.TestRule dump = Screens.dumpOnFailure(backend);

    /**
     * Runs before every test. The login and store choice come first, and the order is then created
     * for the account found by the buyer's phone (Session.BUYER[0]) in accounts.json.
     */
    @Before
    public void buyerWithAnEarlierOrder() {
        Session.loginAs(Session.BUYER);
        Screens.enterStore(backend, "1001");
        OrderStore orders = OrderStore.of(backend.server());
        JSONObject buyer = backend.server().data().find("accounts.json", "phone", Session.BUYER[0]);
        // The earlier order holds p1003 x3 and p1004 x1. These two products are the rows both
        // screens are expected to list, under the names the tests wait for.
        orders.create(buyer, "1001", Arrays.asList(orders.line("p1003", 3), orders.line("p1004", 1)),
                OrderStore.COD, 1, null, "");
    }

    @Test
    public void alwaysBoughtProductsGoBackIntoTheCart() {
        AlwaysPurchasedActivity activity = screens.open(AlwaysPurchasedActivity.class);
        Screens.awaitText(activity, "红烧牛肉面*24袋");
        Screens.awaitText(activity, "东北大米5kg");

        // Paying with nothing checked is refused with a toast, so the request awaited below can
        // only come from the second pay tap.
        Screens.click(activity.findViewById(R.id.tv_pay));
        Screens.awaitToast("请选择要购买的商品");

        // Checking all first makes the pay tap send both earlier products in one
        // /v1/cart/skulist/add request. The assertions only look for the two product codes in its
        // body, not their quantities.
        Screens.click(activity.findViewById(R.id.cart_checkAll));
        Screens.click(activity.findViewById(R.id.tv_pay));
        BackendRequest add = backend.awaitRequest("/v1/cart/skulist/add");
        assertTrue(add.text().contains("p1003"));
        assertTrue(add.text().contains("p1004"));
    }

    @Test
    public void lastBoughtProducts() {
        OrderStore orders = OrderStore.of(backend.server());
        JSONObject buyer = backend.server().data().find("accounts.json", "phone", Session.BUYER[0]);
        // A second, newer order of p1005 is created so that the last-bought list has two orders to
        // sort. The position check below relies on this being the most recent order.
        orders.create(buyer, "1001", Arrays.asList(orders.line("p1005", 1)), OrderStore.COD, 1, null, "");
        LastedPurchaseActivity activity = screens.open(LastedPurchaseActivity.class);
        Screens.awaitText(activity, "红烧牛肉面*24袋");
        // Waiting for the LastBuySku request ensures the list came from the backend before row
        // positions are compared with Screens.place.
        backend.awaitRequest("/v1/product/LastBuySku");
        // the latest order's products come first
        assertTrue(Screens.place(activity, "压榨花生油5L") < Screens.place(activity, "红烧牛肉面*24袋"));
    }

    @Test
    public void uncheckingOneOfAllLastBoughtProductsKeepsTheOthers() {
        LastedPurchaseActivity activity = screens.open(LastedPurchaseActivity.class);
        Screens.awaitText(activity, "东北大米5kg");
        Screens.click(activity.findViewById(R.id.cart_checkAll));
        // Check all, then uncheck one row. The total must drop to the one product still checked. A
        // check-all that ignored a later uncheck, or that cleared every row, would give a
        // different figure.
        Screens.click(Screens.rowOf(Screens.awaitText(activity, "红烧牛肉面*24袋")).findViewById(R.id.check_product));
        // 东北大米5kg (39.90) stays checked
        assertEquals("¥39.90", ((TextView) activity.findViewById(R.id.tv_all_totle)).getText().toString());
    }
}
