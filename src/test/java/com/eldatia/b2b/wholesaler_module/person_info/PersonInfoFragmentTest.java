/*
 * Hosts the seller's personal-centre fragment in a bare AppCompatActivity and checks that three of
 * its views each start the expected screen. The fragment is added with commitNow, so its view
 * exists before any click, and each click is checked against the intent it started.
 */
package com.eldatia.b2b.wholesaler_module.person_info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.account.user_mag.activity.SettingActivity;
import com.eldatia.b2b.module.personal_center.activity.PersonalInfoActivity;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.wholesaler_module.StandInOrders;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seller's personal centre: its settings entry, avatar and name open their screens. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoFragmentTest {

    /**
     * Supplies the fake backend that the fragment loads the seller's data from.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void settingsAvatarAndNameOpenTheirScreens() {
        StandInOrders.loginAsSeller();
        // A plain host activity is enough, because the fragment is added into android.R.id.content
        // and is not created by any screen of the app.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PersonInfoFragment person = PersonInfoFragment.newInstance(false);
        // commitNow runs the transaction synchronously, so getView() is non-null on the following
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, person).commitNow();
        Async.settle();

        person.getView().findViewById(R.id.tv_setting).performClick();
        // getNextStartedActivity removes the intent it returns, so each click below is compared
        // only with the screen it started itself.
        assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        person.getView().findViewById(R.id.person_img_header).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        person.getView().findViewById(R.id.person_username).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
