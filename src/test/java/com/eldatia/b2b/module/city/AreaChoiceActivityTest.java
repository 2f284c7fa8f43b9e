/*
 * Opens AreaChoiceActivity, waits for the city list loaded from /v1/location/citylist, and types
 * into the search field to check the result list. A single match can be tapped, which saves the
 * city in the CityInfoUtils singleton and closes the screen; a query with no match hides the
 * results and shows the empty text.
 */
package com.eldatia.b2b.module.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.city.model.CityInfoUtils;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The buyer picks the city whose wholesalers the landing page lists. */
@RunWith(RobolectricTestRunner.class)
public class AreaChoiceActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final Screens.Opened screens = new Screens.Opened();

    @Test
    public void searchByPinyinAndPickCitySavesIt() {
        AreaChoiceActivity activity = screens.open(AreaChoiceActivity.class);
        ListView list = activity.findViewById(R.id.lv_arers);
        // The list counts as loaded only when visible with more than one entry, so a list showing
        // nothing but a placeholder is not mistaken for the cities.
        Async.waitUntil("the city list", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 1);
        // The city list request must have been made for the loaded list above.
        backend.awaitRequest("/v1/location/citylist");

        ((EditText) activity.findViewById(R.id.et_search)).setText("nt");
        ListView results = activity.findViewById(R.id.lv_results);
        // The query nt is matched against the cities' pinyin and must give exactly one result,
        // which is then tapped at position 0.
        Async.waitUntil("the search result", () -> results.getAdapter().getCount() == 1);
        results.performItemClick(results.getChildAt(0), 0, 0);

        // Picking a city closes the screen at once.
        assertTrue(activity.isFinishing());
        // The chosen city is saved to the CityInfoUtils singleton, which is where the landing page
        // reads it from.
        assertEquals("南通市", CityInfoUtils.getInstance().getCityInfo().cityName);
    }

    @Test
    public void unknownCityShowsNoResult() {
        AreaChoiceActivity activity = screens.open(AreaChoiceActivity.class);
        ListView list = activity.findViewById(R.id.lv_arers);
        // Only visibility is awaited here; the query below does not depend on the list's contents.
        Async.waitUntil("the city list", () -> list.getVisibility() == View.VISIBLE);

        ((EditText) activity.findViewById(R.id.et_search)).setText("xyz");
        View noResult = activity.findViewById(R.id.tv_nodata);
        // A query matching no city shows the no-data text and hides the result list rather than
        // showing it empty.
        Async.waitUntil("the no-result text", () -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.lv_results).getVisibility());
    }
}
