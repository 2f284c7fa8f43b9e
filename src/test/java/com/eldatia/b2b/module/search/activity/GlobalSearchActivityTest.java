/*
 * Checks the store search as the store home opens it, with SHOWPOP 2 and SEARCH_TYPE 1. The typed
 * word is submitted through the search action, the search screen starts the product list, and the
 * test opens that list from the captured Intent. The search screen writes its history only when it
 * is destroyed, so searchWaterAndOpenTheResults closes it before opening the results; a later
 * search screen then offers the word again. Other tests filter the results by a price range with
 * cents and refuse a blank word.
 */
package com.eldatia.b2b.module.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.product.activity.ProductListActivity;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendRequest;

/** Searching the store's products by a word, with the search history kept. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final Screens.Opened screens = new Screens.Opened();
    @Rule
    public final org.junit.rules.TestRule dump = Screens.dumpOnFailure(backend);

    @Before
    public void loginInStore() {
        Session.loginAs(Session.BUYER);
        Screens.enterStore(backend, "1001");
    }

    /** As the store home's search box opens it (GlobalSearchActivity.startMe(context, 2, 1)). */
    private GlobalSearchActivity open() {
        Intent intent = new Intent();
        intent.putExtra(GlobalSearchActivity.SHOWPOP, 2);
        intent.putExtra(GlobalSearchActivity.SEARCH_TYPE, 1);
        return screens.open(GlobalSearchActivity.class, intent);
    }

    /** Searches 天然水 and opens the product list that the search starts, once the water is listed. */
    private ProductListActivity searchWaterAndOpenTheResults() {
        GlobalSearchActivity activity = open();
        EditText box = activity.findViewById(R.id.edit_global_search);
        box.setText("天然水");
        // Calling onEditorAction with IME_ACTION_SEARCH takes the same path as the keyboard's
        // search key, without needing a real keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Only the list's Intent is taken here; the list itself is opened after the search screen
        // has been closed.
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), results.getComponent().getClassName());
        // the search screen closes itself; its history is written when it is destroyed
        screens.closeAll();

        // The captured Intent carries the search into the list, and the list makes the search
        // request that the tests inspect.
        ProductListActivity list = screens.open(ProductListActivity.class, results);
        Screens.awaitText(list, "饮用天然水550ml*24瓶");
        return list;
    }

    @Test
    public void searchShowsMatchingProductsAndIsRemembered() {
        searchWaterAndOpenTheResults();
        // The word reaches the server as queryString on the search request that the list makes.
        assertEquals("天然水", backend.awaitRequest("/v1/unionshop/multiSpecProduct/search").param("queryString"));

        // the next search screen offers the word again
        Screens.awaitText(open(), "天然水");
    }

    @Test
    public void filterTheResultsByAPriceRangeWithCents() {
        ProductListActivity list = searchWaterAndOpenTheResults();
        ((EditText) list.findViewById(R.id.et_input_low)).setText("9.5");
        ((EditText) list.findViewById(R.id.et_input_high)).setText("20");
        // tv_commit applies both bounds at once. The value 9.5 checks that the cents reach the
        // request as "9.5".
        Screens.click(list.findViewById(R.id.tv_commit));
        // The list may search more than once, so the test polls the last search request until it
        // carries both bounds.
        Screens.waitUntil("the search within the price range", () -> {
            BackendRequest search = backend.server().lastRequest("/v1/unionshop/multiSpecProduct/search");
            return "9.5".equals(search.param("priceFrom")) && "20".equals(search.param("priceTo"));
        });
    }

    @Test
    public void emptySearchIsRefused() {
        GlobalSearchActivity activity = open();
        EditText box = activity.findViewById(R.id.edit_global_search);
        // Only spaces are typed, so the word counts as empty: a toast appears and no activity is
        // started.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.awaitToast("请输入搜索关键词");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
