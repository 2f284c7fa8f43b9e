/*
 * Drives the store's main screen under Robolectric against the BackendRule server, logged in as
 * the warehouse buyer. It checks what the discount-area and category tabs of store 1003 request
 * and show. The before-method logs in, opens the store through StoreHomeTest.openStore and waits
 * for its home text, so each test starts on the home tab with the bottom bar already built. Tests
 * pick a tab by its child index in rg_container, then match the rendered text against the
 * parameters the backend recorded.
 */
package com.eldatia.b2b.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A community-warehouse buyer (verifyType 3) in a "Chungen" store (enableSign 1): the discount
 * area tab that only such buyers get, and the category tab such a store has instead of the
 * usual one (HomeCategoryChunGenFragment, a list of SKUs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StoreAreaTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final Screens.Opened screens = new Screens.Opened();
    /**
     * Built from backend, so backend must already be assigned; field initialisers run in
     * declaration order.
     */
    @Rule
    public final org.junit.rules.TestRule dump = Screens.dumpOnFailure(backend);

    private MainActivity activity;

    @Before
    public void openStore() {
        // Logs in before the activity is created, so the store opens under this buyer's session.
        Session.loginAs(Session.WAREHOUSE_BUYER);
        activity = StoreHomeTest.openStore(screens, "1003");
        Screens.awaitText(activity, "春耕备货");
    }

    /**
     * Clicks the bottom-bar button at the given position, in the order home 0, category 1, area 2,
     * cart 3, my 4.
     */
    private void openTab(int index) {
        Screens.click(((ViewGroup) activity.findViewById(R.id.rg_container)).getChildAt(index));
    }

    @Test
    public void discountAreaShowsTheDiscountedProductsOfACategory() {
        // home, category, area, cart, my
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.rg_container)).getChildCount());
        // Index 2 is the area tab: it asks for the discount categories of store 1003, then for the
        // discounted SKUs of category c3010.
        openTab(2);
        assertEquals("1003", backend.awaitRequest("/v1/product/DiscountCategory").param("storageId"));
        Screens.awaitText(activity, "稻花香大米10kg");
        // Read after the product shows, so the SKU request has already been made.
        assertEquals("c3010", backend.awaitRequest("/v1/product/DiscountSku").param("categoryId"));
        // the oil of the same category has no discount
        assertNull(Screens.findText(activity.getWindow().getDecorView(), "菜籽油5L"));
    }

    @Test
    public void categoryTabOfASignStoreListsTheSkusOfTheChosenTitle() {
        // Index 1 is the category tab, which for this store must be a visible
        // HomeCategoryChunGenFragment.
        openTab(1);
        Screens.awaitText(activity, "稻花香大米10kg");
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeCategoryChunGenFragment && f.isVisible()));
        assertEquals("1003", backend.awaitRequest("/v6/category/list").param("storageId"));

        // the second title of 粮油, after swiping the title strip
        RecyclerView titles = activity.findViewById(R.id.rv_list_title);
        // findViewHolderForAdapterPosition returns null for a position not yet laid out, so the
        // scroll is followed by a wait.
        titles.scrollToPosition(1);
        Screens.waitUntil("the second title", () -> titles.findViewHolderForAdapterPosition(1) != null);
        TextView oil = titles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_text);
        assertEquals("食用油", oil.getText().toString());
        Screens.click(oil);
        Screens.awaitText(activity, "菜籽油5L");
        // lastRequest reads the most recent call to this path, which must be the one the tap made,
        // carrying c3020.
        assertEquals("c3020", backend.server().lastRequest("/v1/multiSpecProduct/bycategory").param("categoryNo2Array"));
    }
}
