package com.eldatia.b2b.module.second_page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.second_page.dialog.PopAdDialog;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J18: a themed second page that a banner opens, with its pop-up ad and its floors. */
@RunWith(RobolectricTestRunner.class)
public class ModuleSecondPageActivityTest {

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

    @Test
    public void secondPageShowsItsPopUpAndFloors() {
        // The id extra carries a page address, and its path is what the backend is asked for
        // below.
        Intent intent = new Intent().putExtra(ModuleSecondPageActivity.EXTRA_ACTIVITY_ID, "https://m.mall.example/page/second/spring");
        ModuleSecondPageActivity activity = screens.open(ModuleSecondPageActivity.class, intent);
        Screens.awaitText(activity, "饮料节爆款");
        Screens.awaitText(activity, "饮料节活动规则");
        // Another dialog may be the latest one first, so wait for the pop-up ad's own class before
        // reading it.
        Async.waitUntil("the pop-up ad", () -> ShadowDialog.getLatestDialog() instanceof PopAdDialog);
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertTrue(popUp.isShowing());
        // The page is fetched exactly once, while both the floors and the pop-up are shown.
        assertEquals(1, backend.server().requests("/page/second/spring").size());
    }
}
