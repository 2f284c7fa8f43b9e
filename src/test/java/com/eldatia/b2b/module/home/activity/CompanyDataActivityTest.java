/*
 * Checks the store company profile screen for two stores: one the buyer is not bound to, where the
 * action button asks for entry and leads to the request screen, and one the buyer is bound to,
 * where the same button enters the store. Each test opens the screen with a storageId extra
 * through open(), waits for loaded text, taps the button and reads the next started intent.
 */
package com.eldatia.b2b.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.account.user_register.activity.RequestInShopActivity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A store's company profile and qualifications, and entering the store from there. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDataActivityTest {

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

    /**
     * The storage id is the only input the screen needs; it is sent as the profile request's id.
     */
    private CompanyDataActivity open(String storageId) {
        Intent intent = new Intent().putExtra("storageId", storageId);
        return screens.open(CompanyDataActivity.class, intent);
    }

    @Test
    public void profileOfAStoreNotBoundAsksForEntry() {
        CompanyDataActivity activity = open("1002");
        Screens.awaitText(activity, "苏州分仓贸易有限公司");
        // The same tv_enter button changes its label with the binding state, so waiting for the
        // label makes sure that answer has arrived before the tap.
        Screens.awaitText(activity, "申请进店");
        assertEquals("1002", backend.awaitRequest("/v1/storage/getCompanyProfile").param("id"));

        activity.findViewById(R.id.tv_enter).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestInShopActivity.class.getName(), next.getComponent().getClassName());
        // The request screen receives the same storage id, so it applies for this store.
        assertEquals("1002", next.getStringExtra("storageId"));
    }

    @Test
    public void qualificationsAndEnteringABoundStore() {
        CompanyDataActivity activity = open("1001");
        // The bound store's label is awaited before switching pages, so the profile data has
        // arrived.
        Screens.awaitText(activity, "进入店铺");
        // the second tab: qualifications
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Switching the pager makes the qualifications page show its data; the test waits for text
        // only that page carries.
        Screens.awaitText(activity, "91320115MA0000001X");

        activity.findViewById(R.id.tv_enter).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // For a bound store the button goes straight to the store's main screen, with no request
        // step.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
