/*
 * Exercises the cart screen in Robolectric. Before each test two products are put into the buyer's
 * cart on the backend, and the activity is started and left to load /v2/cart/list. The tests then
 * check all lines, change a quantity and go to checkout. They also delete the checked lines in
 * edit mode, and try to check out with nothing checked. Totals are read from the total-price text
 * after each backend round trip has settled.
 */
package com.eldatia.b2b.module.shopping_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.ShopCartOperation;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.torsanix.model.cart_entity.ShopCarBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRequest;
import backend.CartRoutes;

/** The cart — its lines from the stand-in, a quantity change, the total, going to checkout, and deleting lines. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Started in openCart and shared by each test's clicks and reads.
     */
    private ShopCartActivity cart;

    @Before
    public void openCart() {
        Session.loginAs(Session.BUYER);
        // two products in the buyer's cart: 2 x 28.80 and 1 x 62.40
        CartRoutes carts = CartRoutes.of(backend.server());
        // The setup treats a null result from addToCart as success, so any other result stops
        // setup at once.
        assertNull(carts.addToCart("10001", "1001", "1001", "p1001", 2));
        assertNull(carts.addToCart("10001", "1001", "1001", "p1003", 1));
        cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        // Waiting for the list request and settling means the adapter holds both lines before a
        // test reads it.
        backend.awaitRequest("/v2/cart/list");
        Async.settle();
    }

    @Test
    public void changeQuantityAndCheckOut() {
        ExpandableListAdapter adapter = ((ExpandableListView) cart.findViewById(R.id.elv_cart)).getExpandableListAdapter();
        // Both lines are expected in group 0.
        assertEquals(2, ((ShopCarBean.InfoEntity) adapter.getGroup(0)).getProducts().size());

        cart.findViewById(R.id.cb_check_all).performClick();
        // Checking all gives 2 × 28.80 + 62.40 = 57.60 + 62.40 = 120.00.
        assertEquals("¥120.00", text(R.id.tv_total_price));

        // one more of the first product: the stand-in gets the new quantity, the total follows
        View first = adapter.getChildView(0, 0, false, null, new FrameLayout(cart));
        // A child view is built from the adapter with a throwaway parent only to reach its plus
        // button, whose click sends the update.
        first.findViewById(R.id.cart_add_num).performClick();
        BackendRequest update = backend.awaitRequest("/v2/cart/update");
        // The quantity goes from 2 to 3 for sku p1001.
        assertEquals("3", update.param("quantity"));
        assertEquals("p1001", update.param("skuCode"));
        Async.settle();
        // New total: 3 × 28.80 + 62.40 = 86.40 + 62.40 = 148.80.
        assertEquals("¥148.80", text(R.id.tv_total_price));

        cart.findViewById(R.id.tv_pay).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(O2oSettlementActivity.class.getName(), next.getComponent().getClassName());
        // The checkout extra is one JSON string. It carries both checked lines with their current
        // quantities, storage 1001 as both source and target, and deliveryWay 1.
        assertEquals("[{\"products\":[{\"skuCode\":\"p1001\",\"quantity\":3},{\"skuCode\":\"p1003\",\"quantity\":1}],"
                + "\"sourceStorageId\":\"1001\",\"deliveryWay\":1,\"storageId\":\"1001\"}]", next.getStringExtra("params"));
    }

    @Test
    public void deleteCheckedLines() {
        // Edit mode comes first; checking all then marks every line for the delete button.
        cart.findViewById(R.id.tv_edit).performClick();
        cart.findViewById(R.id.cb_check_all).performClick();
        cart.findViewById(R.id.tv_delete).performClick();
        backend.awaitRequest("/v2/cart/remove");
        Async.settle();
        // The backend's cart must be empty once the remove request has settled.
        assertEquals(0, backend.server().state().getCartCount());
        // the deleted lines are no longer kept as checked in the local cart store
        assertEquals("[]", new ShopCartOperation().getProductHistory().getHistoryList().toString());
    }

    @Test
    public void checkoutNeedsACheckedProduct() {
        // With nothing checked, the pay button only shows a toast and starts no activity.
        cart.findViewById(R.id.tv_pay).performClick();
        assertEquals("选择要结算的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    /**
     * Reads a cart text view by id as a plain string for the total checks.
     */
    private String text(int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }
}
