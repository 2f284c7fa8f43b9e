/*
 * Checks that the buyer home lists wholesalers for the city it asks the backend about, and asks
 * again when another city is chosen. The city picker's result is delivered explicitly with
 * receiveResult, carrying a CityInfo under the "CITY" extra, after which the page re-requests its
 * home data with the new city name and shows that city's stores. Tapping a store row must open its
 * company profile with the store's storage id.
 */
package com.eldatia.b2b.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.city.AreaChoiceActivity;
import com.eldatia.b2b.module.city.model.CityInfo;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The buyer's landing page lists the wholesalers of a city; another city lists its own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BuyerHomeStoresTest {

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
    public void storesOfTheChosenCityAndOpeningOne() {
        BuyerHomeActivity activity = screens.open(BuyerHomeActivity.class);
        // the page starts in its default city, where no wholesaler is listed yet
        assertEquals("广州市", backend.awaitRequest("/v4/ad/home").param("defaultCityName"));
        Async.settle();
        // findText gives null when no view shows the text, so this proves the default city lists
        // no such store.
        assertNull(Screens.findText(activity.getWindow().getDecorView(), "南京本地综合批发"));

        activity.findViewById(R.id.tv_city).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(AreaChoiceActivity.class.getName(), pick.getComponent().getClassName());
        CityInfo city = new CityInfo();
        city.cityName = "苏州市";
        city.citySimpleCode = "SuZhou";
        // Only name and simple code are filled in; the next request's defaultCityName shows the
        // page took the name from this result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("CITY", city));

        Screens.awaitText(activity, "苏州分仓");
        // lastRequest reads the newest home request, the one made after the city change.
        assertEquals("苏州市", backend.server().lastRequest("/v4/ad/home").param("defaultCityName"));
        // The tap goes to the row holding the store's name rather than to the text view itself.
        Screens.rowOf(Screens.findText(activity.getWindow().getDecorView(), "苏州分仓")).performClick();
        Intent company = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDataActivity.class.getName(), company.getComponent().getClassName());
        // The store's id travels as the storageId extra; 1002 is the backend's id for the store
        // just tapped.
        assertEquals("1002", company.getStringExtra("storageId"));
    }
}
