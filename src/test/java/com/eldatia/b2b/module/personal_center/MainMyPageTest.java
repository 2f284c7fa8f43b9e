package com.eldatia.b2b.module.personal_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.fragment.MainMyV2Fragment;
import com.eldatia.b2b.module.order.activity.OrderManagerActivity;
import com.eldatia.b2b.module.order.activity.OrderRefundListActivity;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J39: the "My" page (我的 tab) shows the buyer and opens the order lists by state. */
@RunWith(RobolectricTestRunner.class)
public class MainMyPageTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void overviewAndOrderEntries() {
        Session.loginAs(Session.BUYER);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainMyV2Fragment my = new MainMyV2Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        backend.awaitRequest("/v1/shop/shopinfo");
        Async.settle();
        assertEquals("王小明", ((TextView) my.getView().findViewById(R.id.tv_username)).getText().toString());
        assertEquals("银牌会员", ((TextView) my.getView().findViewById(R.id.tv_level)).getText().toString());

        my.getView().findViewById(R.id.fl_dfk).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OrderManagerActivity.TYPE_WAIT_PAY, next.getIntExtra("type", -1));

        my.getView().findViewById(R.id.fl_thsh).performClick();
        assertEquals(OrderRefundListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
