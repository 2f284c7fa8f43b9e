package com.eldatia.b2b.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.eldatia.b2b.R;
import com.eldatia.b2b.custom_widget.RelativeSwitcherView;
import com.eldatia.b2b.module.announcement.RichTextActivity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.product.activity.ActivityProductListActivity;
import com.eldatia.b2b.module.second_page.wdiget.FilterView;
import com.eldatia.b2b.module.second_page.wdiget.HorActListView;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J17: the store's home page — its configured floors (banner, notice, entries) and its product
 * floor, sorted by price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StoreHomeTest {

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

    static MainActivity openStore(Screens.Opened screens, String storageId) {
        Intent intent = new Intent().putExtra(MainActivity.STORAGE_ID, storageId);
        return screens.open(MainActivity.class, intent);
    }

    @Test
    public void floorsAndProductsOfTheStore() {
        MainActivity activity = openStore(screens, "1001");
        Screens.awaitText(activity, "为你推荐");
        Screens.awaitText(activity, "饮用天然水550ml*24瓶");
        assertEquals("1001", backend.awaitRequest("/v1/multiSpecProduct/homeProducts").param("storageId"));

        // the notice opens its rich text
        Screens.awaitText(activity, "端午节配送安排");
        Screens.click(Screens.find(activity.getWindow().getDecorView(), RelativeSwitcherView.class));
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(RichTextActivity.class.getName(), notice.getComponent().getClassName());
        RichTextActivity text = screens.open(RichTextActivity.class, notice);
        Screens.awaitText(text, "端午节期间（6月10日）暂停配送");

        // the first entry of the entries floor opens the hot products
        HorActListView entries = Screens.find(activity.getWindow().getDecorView(), HorActListView.class);
        Screens.click(entries.getChildAt(0));
        Intent hot = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityProductListActivity.class.getName(), hot.getComponent().getClassName());
        assertTrue(hot.getStringExtra("title") == null || hot.getStringExtra("title").contains("热销"));

        // 价格 sorts the product floor, the cheapest first
        Screens.click(Screens.find(activity.getWindow().getDecorView(), FilterView.class).findViewById(R.id.relative_price));
        Screens.waitUntil("the products by price", () -> Screens.place(activity, "米饼520g") < Screens.place(activity, "饮用天然水550ml*24瓶"));
        assertEquals("0", backend.server().lastRequest("/v1/multiSpecProduct/homeProducts").param("sortOrder"));
    }
}
