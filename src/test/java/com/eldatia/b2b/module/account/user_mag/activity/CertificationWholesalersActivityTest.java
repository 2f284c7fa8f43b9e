/*
 * Runs the wholesaler certification form end to end, taking its address from a map-picker result
 * delivered through the activity-result path. The form is started with phone and password extras,
 * as its callers start it, then filled and given a licence image. Its area field opens the picker
 * for a result. The test reads that pending start, answers it with the extras the picker returns,
 * and submits. The place's names and coordinates must reach the verifywholesale request, the pay
 * step must follow, and the backend must keep the application under the account.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.common.activity.LocationSelectV2Activity;
import com.eldatia.b2b.module.image_select.Pictures;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.AccountJobRoutes;
import backend.BackendRequest;

/**
 * Wholesaler certification: the shop address is picked on the map (LocationSelectV2Activity),
 * then the application goes to the stand-in. The map picker itself cannot pick here (its places come
 * from the map provider's servers), so the test answers for it the way Android returns its result.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationWholesalersActivityTest {

    /** Signed up as a wholesaler, not certified yet (data/account/accounts.json). */
    private static final String PHONE = "13700000002";

    /**
     * Serves and records the form's requests and holds the account that the application is stored
     * under.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Fills the form, answers the map picker, submits, and checks both the request and the stored
     * application.
     */
    @Test
    public void applicationWithTheAddressPickedOnTheMap() throws Exception {
        // as the join and login screens open it (startMe)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CertificationWholesalersActivity.class)
                .putExtra(CertificationWholesalersActivity.Extra_phone, PHONE)
                .putExtra(CertificationWholesalersActivity.Extra_pwd, "join123");
        // The start intent carries only the phone and password. Everything else is typed, picked
        // or returned by the picker.
        CertificationWholesalersActivity form = Robolectric.buildActivity(CertificationWholesalersActivity.class, start).setup().get();
        // Held so it can be clicked to open the picker and read after the result arrives.
        TextView area = form.findViewById(R.id.tv_area);

        ((EditText) form.findViewById(R.id.edt_detailaddr)).setText("雄州街道8号");
        ((EditText) form.findViewById(R.id.edt_whosalesname)).setText("吴记批发部");
        ((EditText) form.findViewById(R.id.edt_linkman)).setText("吴批发");
        ((CheckBox) form.findViewById(R.id.id_agree)).setChecked(true);
        // Opens the licence image request that Pictures.pick answers next.
        form.findViewById(R.id.img_id_3).performClick();
        Pictures.pick(form, Pictures.image("wholesale-licence.png"));

        area.performClick();
        // The for-result entry keeps the request code, which receiveResult needs in order to route
        // the answer back to the form.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).getNextStartedActivity(); // the same start, also kept in the started list
        assertEquals(LocationSelectV2Activity.class.getName(), pick.intent.getComponent().getClassName());
        // A default of -1 makes a missing type extra fail here rather than match.
        assertEquals(LocationSelectV2Activity.TYPE_ADDRESS, pick.intent.getIntExtra("type", -1));
        // what the picker returns for a chosen place (LocationSelectV2Activity.finishChoosePosition)
        Intent place = new Intent().putExtra("choose_address", "六合区政务中心")
                .putExtra("lot", 118.8214).putExtra("lat", 32.3225)
                .putExtra("province", "江苏省").putExtra("city", "南京市").putExtra("area", "六合区");
        // Delivers RESULT_OK with the place extras; the form fills tv_area from choose_address, as
        // the next line checks.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, place);
        assertEquals("六合区政务中心", area.getText().toString());

        form.findViewById(R.id.btn_certification_commit).performClick();
        // The place extras map to request params: area becomes areaName, choose_address becomes
        // landmarkName, and the lat and lot doubles are sent as the decimal strings lat and lng.
        BackendRequest sent = backend.awaitRequest("/v2/shop/verifywholesale");
        assertEquals("六合区", sent.param("areaName"));
        assertEquals("六合区政务中心", sent.param("landmarkName"));
        assertEquals("32.3225", sent.param("lat"));
        assertEquals("118.8214", sent.param("lng"));
        // The pay screen opens only after the backend answers the application.
        Async.waitUntil("the pay step", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(CertificationPayActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The application is kept under the account's certification object, with the city taken
        // from the picker's city extra.
        JSONObject application = AccountJobRoutes.of(backend.server()).account(PHONE).getJSONObject("certification");
        assertEquals("南京市", application.getString("city"));
        assertEquals("吴记批发部", application.getString("shopName"));
        // Only the prefix is compared: the stored licence is an upload location, not the local
        // picked file.
        assertTrue(application.getString("licencePic").startsWith("https://img2.mall.example/upload/"));
    }
}
