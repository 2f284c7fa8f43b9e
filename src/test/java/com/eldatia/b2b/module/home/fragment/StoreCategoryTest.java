/*
 * Opens store 1001 as the ordinary buyer and checks its category tab. The category list must be
 * requested for that store and the first products shown. Tapping 粮油 must then reload the products
 * for category c3010 alone.
 */
package com.eldatia.b2b.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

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

/** The store's category tab — the categories of the store and the products of the chosen one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StoreCategoryTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final Screens.Opened screens = new Screens.Opened();
    @Rule
    public final org.junit.rules.TestRule dump = Screens.dumpOnFailure(backend);

    @Before
    public void login() {
        Session.loginAs(Session.BUYER);
    }

    @Test
    public void productsOfTheChosenCategory() {
        MainActivity activity = StoreHomeTest.openStore(screens, "1001");
        // Waiting for the home's text first makes sure the bottom bar exists before its second
        // child is clicked.
        Screens.awaitText(activity, "为你推荐");
        // the second tab of the store's bottom bar
        Screens.click(((ViewGroup) activity.findViewById(R.id.rg_container)).getChildAt(1));
        Screens.awaitText(activity, "粮油");
        assertEquals("1001", backend.awaitRequest("/v6/category/list").param("storageId"));
        Screens.awaitText(activity, "饮用天然水550ml*24瓶");

        Screens.tap(Screens.findText(activity.getWindow().getDecorView(), "粮油"));
        Screens.awaitText(activity, "东北大米5kg");
        // The drink shown earlier must be gone, so the list holds only the chosen category's
        // products.
        assertEquals("c3010", backend.server().lastRequest("/v1/multiSpecProduct/bycategory").param("categoryNo2Array"));
        assertNull(Screens.findText(activity.getWindow().getDecorView(), "汽水330ml*24罐"));
    }
}
