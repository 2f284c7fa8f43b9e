/*
 * Checks the supplemental-materials dialog a seller gets on the wholesaler home when the backend
 * says materials are owed. Setup logs in as the seller and sets the backend routes so seller 20001
 * must hand in materials; the test then builds the home, waits for the check request and the
 * dialog, tries to submit without a name, and submits again with a name and a picked licence
 * photo. The outcome is read back from what the seller routes stored, and the home is destroyed
 * after each test.
 */
package com.eldatia.b2b.module.frame.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.image_select.Pictures;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.SellerRoutes;

/**
 * A seller who still owes the shop name and business licence is asked for them on the home
 * screen; without a name the dialog says so, with name and photo the materials reach the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdditionalMaterialsDialogTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Kept so teardown can destroy the home; it stays null if the test failed before building it.
     */
    private ActivityController<WholesalerActivity> home;

    @Before
    public void login() {
        // a device always has an id; the licence upload sends it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e11e7a1d0c2b3f4");
        Session.loginAs(Session.SELLER);
        // Must run before the home is built, since the check request made on start is answered
        // from this setting.
        SellerRoutes.of(backend.server()).requireMaterials("20001", 2);
    }

    @After
    public void closeHome() {
        if (home != null) {
            // The home listens for events until destroyed, so it is torn down after each test.
            home.pause().stop().destroy();
        }
    }

    @Test
    public void handsInShopNameAndLicence() throws Exception {
        home = Robolectric.buildActivity(WholesalerActivity.class).setup();
        WholesalerActivity activity = home.get();
        // The dialog depends on this check's answer, so the test waits for the request before
        // looking for it.
        backend.awaitRequest("/v2/shop/supplemental/check");
        // The answer arrives off the main thread, so the dialog is polled for rather than asserted
        // straight after setup.
        Async.waitUntil("the materials dialog", () -> Screens.latestDialog() instanceof AdditionalMaterialsDialog
                && Screens.latestDialog().isShowing());
        Dialog dialog = Screens.latestDialog();
        assertEquals("提交", ((TextView) dialog.findViewById(R.id.tv_left)).getText().toString());

        dialog.findViewById(R.id.tv_left).performClick();
        // An empty name is rejected locally with a toast and sends nothing, which the null
        // lastRequest below confirms.
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        assertNull(backend.server().lastRequest("/v2/shop/supplemental"));

        ((EditText) dialog.findViewById(R.id.edt_warehousename)).setText("大海食品批发有限公司");
        // The third card opens the picture chooser, and Pictures.pick hands the image back to the
        // activity as the chooser's result.
        dialog.findViewById(R.id.layout_card3).performClick();
        Pictures.pick(activity, Pictures.image("licence.png"));
        dialog.findViewById(R.id.tv_left).performClick();
        // Submitting sends the typed name as the shopName parameter once the licence picture has
        // been uploaded.
        assertEquals("大海食品批发有限公司", backend.awaitRequest("/v2/shop/supplemental").param("shopName"));
        Async.waitUntil("the dialog to close", () -> !dialog.isShowing());

        JSONObject saved = SellerRoutes.of(backend.server()).materials("20001");
        assertEquals("大海食品批发有限公司", saved.getString("shopName"));
        // The licence is saved as the URL the upload returned on the image host, not as a local
        // file path.
        assertTrue(saved.getString("licencePic").startsWith("https://img2.mall.example/upload/"));
        assertFalse(dialog.isShowing());
    }
}
