/*
 * Tests the seller's store management screen against the backend rule's server. The screen is
 * opened with isFromBusiness set, and the test waits for its settings to load. It then sets the
 * store to 休息 through a dialog, turns order confirmation on, and saves a new passphrase in
 * MerchantPasswordActivity. Finally it checks the settings stored for "1001" and the page's own
 * state.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.wholesaler_module.StandInOrders;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StoreSettingRoutes;

/** The seller closes the store, turns order confirmation on and changes the merchant passphrase. */
@RunWith(RobolectricTestRunner.class)
public class StoreManagementActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void changeStatusConfirmationAndPassphrase() {
        StandInOrders.loginAsSeller();
        // The intent carries the isFromBusiness extra set to true.
        Activity store = Robolectric.buildActivity(StoreManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreManagementActivity.class)
                        .putExtra("isFromBusiness", true)).setup().get();
        TextView status = store.findViewById(R.id.tv_business_status);
        // The 营业 status text shows the settings have loaded; the passphrase and display fields are
        // then read without waiting.
        Async.waitUntil("the store settings", () -> "营业".equals(status.getText().toString()));
        assertEquals("NJ1001", ((TextView) store.findViewById(R.id.tv_merchant_password)).getText().toString());
        assertEquals("开启", ((TextView) store.findViewById(R.id.tv_store_display)).getText().toString());

        StandInOrders.tap(store.findViewById(R.id.fl_business_status));
        // The tap on fl_business_status opens a dialog, which is taken as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StandInOrders.tap(withText(dialog.getWindow().getDecorView(), "休息"));
        // Choosing 休息 must send openStatus "0".
        assertEquals("0", backend.awaitRequest("/v1/shop/openstatus/change").param("openStatus"));
        Async.waitUntil("the closed store", () -> "休息".equals(status.getText().toString()));

        // The selected state of ib_copy_no_off reflects order confirmation, so the test polls
        // isSelected after the tap.
        View confirm = store.findViewById(R.id.ib_copy_no_off);
        StandInOrders.tap(confirm);
        Async.waitUntil("order confirmation on", confirm::isSelected);

        StandInOrders.tap(store.findViewById(R.id.fl_merchant_password));
        Intent next = shadowOf(store).getNextStartedActivity();
        // The passphrase screen is built from the intent the store page started.
        Activity passphrase = Robolectric.buildActivity(MerchantPasswordActivity.class, next).setup().get();
        ((EditText) passphrase.findViewById(R.id.edt_host_password)).setText("DAHAI2024");
        StandInOrders.tap(passphrase.findViewById(R.id.tv_save));
        // The passphrase screen finishing signals that saving is done, before the store page's
        // text is checked.
        Async.waitUntil("the passphrase to be saved", passphrase::isFinishing);
        Async.waitUntil("the new passphrase on the store page",
                () -> "DAHAI2024".equals(((TextView) store.findViewById(R.id.tv_merchant_password)).getText().toString()));

        // The backend must hold all three changes: isOpen "0", openConfirmOrder "1" and the new
        // password.
        assertEquals("0", StoreSettingRoutes.settings(backend.server(), "1001").getString("isOpen"));
        assertEquals("1", StoreSettingRoutes.settings(backend.server(), "1001").getString("openConfirmOrder"));
        assertEquals("DAHAI2024", StoreSettingRoutes.settings(backend.server(), "1001").getString("password"));
        assertTrue(store.findViewById(R.id.ib_copy_no_off).isSelected());
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text. It returns
     * null when none matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
