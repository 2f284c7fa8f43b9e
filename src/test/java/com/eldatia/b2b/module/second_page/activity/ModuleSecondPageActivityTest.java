/*
 * Drives the themed second page in Robolectric against a backend rule. Before each test a buyer
 * logs in and enters store 1001. Each test opens ModuleSecondPageActivity with an activity-id
 * extra and waits for a known floor title. It then checks either the pop-up ad and the single page
 * request, or how the screen handles an edited copy of the page JSON. That copy is taken from the
 * backend's seeded page data and re-parsed with fastjson into ActivityBean. It is handed straight
 * to the activity or to its first fragment, so the screen takes it as it would a fetched page.
 */
package com.eldatia.b2b.module.second_page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.second_page.dialog.PopAdDialog;
import com.eldatia.b2b.module.second_page.fragment.SecondPageHomeV2Fragment;
import com.eldatia.b2b.module.second_page.wdiget.HorScrollActListView;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.torsanix.model.common_entity.ActivityBeanData;

/** A themed second page that a banner opens, with its pop-up ad and its floors. */
@RunWith(RobolectricTestRunner.class)
public class ModuleSecondPageActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final Screens.Opened screens = new Screens.Opened();
    @Rule
    public final org.junit.rules.TestRule dump = Screens.dumpOnFailure(backend);

    /**
     * Runs before every test, so each test starts logged in as the buyer with store 1001 entered.
     */
    @Before
    public void loginInStore() {
        Session.loginAs(Session.BUYER);
        Screens.enterStore(backend, "1001");
    }

    @Test
    public void secondPageShowsItsPopUpAndFloors() {
        Intent intent = new Intent().putExtra(ModuleSecondPageActivity.EXTRA_ACTIVITY_ID, "https://m.mall.example/page/second/spring");
        ModuleSecondPageActivity activity = screens.open(ModuleSecondPageActivity.class, intent);
        Screens.awaitText(activity, "饮料节爆款");
        Screens.awaitText(activity, "饮料节活动规则");
        // The pop-up can appear after the floors are shown, so the test polls until the latest
        // dialog is a PopAdDialog rather than reading it at once.
        Async.waitUntil("the pop-up ad", () -> ShadowDialog.getLatestDialog() instanceof PopAdDialog);
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertTrue(popUp.isShowing());
        // Exactly one request for the page path: showing the floors and the pop-up must not fetch
        // the page a second time.
        assertEquals(1, backend.server().requests("/page/second/spring").size());
    }

    @Test
    public void aTabOfAnotherKindDoesNotShiftTheLaterTabs() {
        Intent intent = new Intent().putExtra(ModuleSecondPageActivity.EXTRA_ACTIVITY_ID, "https://m.mall.example/page/second/spring");
        ModuleSecondPageActivity activity = screens.open(ModuleSecondPageActivity.class, intent);
        Screens.awaitText(activity, "饮料节爆款");

        // the page again with three tabs, the first of a kind this screen does not show
        JSONObject data = backend.server().data().object("buyer/pages/second_spring.json").getJSONObject("data");
        // Dropping popAd keeps the re-delivered page from bringing another pop-up, so only the
        // tabs differ from the first load.
        data.remove("popAd");
        JSONArray tabs = data.getJSONObject("channelList").getJSONArray("tabList");
        // Both new tabs are clones of the existing first tab, so they keep all its fields and
        // differ only in the keys put here.
        JSONObject other = tabs.getJSONObject(0).clone();
        other.put("linkType", "mini_program");
        other.put("tabName", "小程序");
        JSONObject second = tabs.getJSONObject(0).clone();
        second.put("tabName", "饮料节二");
        // Tab order is now: the mini_program tab, the original tab, then the second tab.
        tabs.add(0, other);
        tabs.add(second);
        // The page goes straight to onSecondPageData without a network fetch, and Async.settle
        // lets the work it posts run.
        activity.onSecondPageData(JSON.parseObject(data.toJSONString(), ActivityBeanData.ActivityBean.class));
        Async.settle();

        // the last tab of the bar opens the page's second fragment
        ViewGroup bar = activity.findViewById(R.id.rg_container);
        // The last child of the bar is the second tab. The test expects it under fragment tag "1",
        // not "2", with tag "0" hidden. So the mini_program tab, which the screen does not show,
        // must not take a fragment index.
        Screens.click(bar.getChildAt(bar.getChildCount() - 1));
        Async.settle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("1");
        assertNotNull(shown);
        assertFalse(shown.isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("0").isHidden());
    }

    @Test
    public void scrollingFloorsThatShowMoreWithoutAMaximumAreBuilt() {
        Intent intent = new Intent().putExtra(ModuleSecondPageActivity.EXTRA_ACTIVITY_ID, "https://m.mall.example/page/second/spring");
        ModuleSecondPageActivity activity = screens.open(ModuleSecondPageActivity.class, intent);
        Screens.awaitText(activity, "饮料节爆款");

        // the page's floors again, led by a product row and an ad row that ask for "more" but give no maxShowNum
        JSONObject data = backend.server().data().object("buyer/pages/second_spring.json").getJSONObject("data");
        JSONArray floors = data.getJSONArray("floorList");
        // Both rows are inserted at index 0, so the product row, added last, ends up first,
        // followed by the scroll_act ad row. Each sets isShowMore to "1" and has no maxShowNum
        // key.
        floors.add(0, JSON.parseObject("{\"template\":\"scroll_act\",\"isShowMore\":\"1\",\"width\":750,\"height\":300,"
                + "\"adsList\":[{\"actPicUrl\":\"https://img2.mall.example/second/spring_act.png\"}]}"));
        floors.add(0, JSON.parseObject("{\"template\":\"horizontal_product\",\"isShowMore\":\"1\","
                + "\"waresList\":[{\"productId\":\"p1002\",\"productName\":\"饮料节新品\",\"productPrice\":\"9.90\"}]}"));
        // These floors go to the fragment under tag "0" rather than to the activity.
        SecondPageHomeV2Fragment page = (SecondPageHomeV2Fragment) activity.getSupportFragmentManager().findFragmentByTag("0");
        page.onSecondPageData(JSON.parseObject(data.toJSONString(), ActivityBeanData.ActivityBean.class));
        Async.settle();

        Screens.awaitText(activity, "饮料节新品");
        // The new product name shows the horizontal_product row was built. A HorScrollActListView
        // in the fragment's views is taken as the sign that the scroll_act row was built too.
        assertNotNull(Screens.find(page.getView(), HorScrollActListView.class));
    }
}
