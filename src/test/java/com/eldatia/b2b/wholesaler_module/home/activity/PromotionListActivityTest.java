/*
 * Tests the seller's promotion list against the backend rule. The test waits for three rows, then
 * pauses the running promotion in row 2 and closes the paused one in row 1. Each action is checked
 * by the request id it sends and by how its row changes. A second, freshly built activity then
 * confirms that both statuses were kept.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.StandInOrders;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendRequest;

/**
 * The seller's promotions — the list from the stand-in, pausing a running one and closing
 * a paused one, each reflected in its row.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionListActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The login runs before each test, so every activity is built for the seller.
     */
    @Before
    public void login() {
        Session.loginAs(Session.SELLER);
    }

    @Test
    public void pausesARunningPromotionAndClosesAPausedOne() {
        PromotionListActivity activity = Robolectric.buildActivity(PromotionListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // It waits on the item count, then settles so rows are bound before StandInOrders.row
        // reads them.
        Async.waitUntil("the promotions", () -> list.getAdapter().getItemCount() == 3);
        Async.settle();

        // newest first: 新品尝鲜 (not started), 粮油节满减 (paused), 夏日饮料满赠 (running)
        View running = StandInOrders.row(list, 2);
        assertEquals("夏日饮料满赠", ((TextView) running.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("进行中", ((TextView) running.findViewById(R.id.tv_status)).getText().toString());
        // The tv_pause_open button on a running row sends the pause call; afterwards the same
        // button must offer 开启.
        running.findViewById(R.id.tv_pause_open).performClick();
        BackendRequest pause = backend.awaitRequest("/v1/activitie/pause");
        assertEquals("ac1", pause.param("id"));
        // The row is looked up again on every poll, because the list may rebind its rows after the
        // pause is reflected.
        Async.waitUntil("the row to offer 开启", () -> "开启".equals(((TextView) StandInOrders.row(list, 2)
                .findViewById(R.id.tv_pause_open)).getText().toString()));

        // Row 1 is the paused 粮油节满减; tv_close sends abort with its id.
        StandInOrders.row(list, 1).findViewById(R.id.tv_close).performClick();
        assertEquals("ac2", backend.awaitRequest("/v1/activitie/abort").param("id"));
        // Checking for anything other than VISIBLE accepts both GONE and INVISIBLE.
        Async.waitUntil("the closed row to lose its buttons", () ->
                StandInOrders.row(list, 1).findViewById(R.id.tv_close).getVisibility() != View.VISIBLE);

        // reopened, the list shows what the stand-in kept
        PromotionListActivity again = Robolectric.buildActivity(PromotionListActivity.class).setup().get();
        // The new activity loads from the backend, so rows 2 and 1 must show the paused and ended
        // states set above.
        RecyclerView list2 = again.findViewById(R.id.recyclerView);
        Async.waitUntil("the promotions", () -> list2.getAdapter().getItemCount() == 3);
        assertTrue(Screens.texts(StandInOrders.row(list2, 2)).contains("已暂停"));
        assertTrue(Screens.texts(StandInOrders.row(list2, 1)).contains("已结束"));
    }
}
