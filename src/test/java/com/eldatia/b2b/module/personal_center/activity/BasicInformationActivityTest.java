/*
 * Drives the buyer's basic-information screen against the backend rule. Setup logs in as a buyer,
 * builds the activity and waits for its GET of /v1/shop/buyerInfo. It then checks the read-only
 * shop name and contact, and taps the title bar's right button once to enter edit mode, so every
 * test starts with an editable name and that button reading 保存. Tests type a name and tap the same
 * button again. postedSave scans the recorded buyerInfo requests to tell whether a save reached
 * the server.
 */
package com.eldatia.b2b.module.personal_center.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRequest;

/** The buyer's basic information — shown from the stand-in, edited and saved; special characters are refused. */
@RunWith(RobolectricTestRunner.class)
public class BasicInformationActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The activity is shared by setup and the tests. The same tv_right view first switches to edit
     * mode and then saves, so how many times it has been clicked decides what the next click does.
     */
    private BasicInformationActivity info;

    @Before
    public void open() {
        Session.loginAs(Session.BUYER);
        info = Robolectric.buildActivity(BasicInformationActivity.class).setup().get();
        backend.awaitRequest("/v1/shop/buyerInfo");
        Async.settle();
        assertEquals("小明便利店", text(R.id.tv_shop_name));
        assertEquals("王小明", text(R.id.tv_contact));
        info.findViewById(R.id.tv_right).performClick();
        Async.settle();
        assertEquals("保存", text(R.id.tv_right));
    }

    @Test
    public void editAndSave() {
        ((EditText) info.findViewById(R.id.edt_name)).setText("小明便利店二号");
        info.findViewById(R.id.tv_right).performClick();
        // The save is sent asynchronously, so the test polls for the POST instead of reading the
        // request list right after the click.
        Async.waitUntil("the save", () -> postedSave() != null);
        BackendRequest save = postedSave();
        assertEquals("小明便利店二号", save.param("storageName"));
        // the read-only page reloads what was saved
        Async.waitUntil("the saved name", () -> "小明便利店二号".equals(text(R.id.tv_shop_name)));
    }

    @Test
    public void specialCharactersAreRefused() {
        ((EditText) info.findViewById(R.id.edt_name)).setText("小明#便利店");
        info.findViewById(R.id.tv_right).performClick();
        assertEquals("店铺名称不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request. The loading GET is still recorded, but
        // postedSave ignores it, so null means no POST was made.
        assertNull(postedSave());
    }

    /**
     * Returns the first POST among all requests to buyerInfo, or null when only the GET made while
     * loading is recorded.
     */
    private BackendRequest postedSave() {
        for (BackendRequest request : backend.server().requests("/v1/shop/buyerInfo")) {
            if ("POST".equals(request.method)) {
                return request;
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
