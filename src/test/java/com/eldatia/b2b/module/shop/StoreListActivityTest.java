/*
 * Covers the buyer's store list: binding a wholesaler by passphrase, pinning it and entering it,
 * plus refusing a wrong or an empty passphrase. open dismisses the first-start guide if present
 * and waits for the list. addDialog taps the add button, types a passphrase and submits.
 * sellerChangesThePassphrase writes a new passphrase for store 1002 into the backend's settings,
 * so the old one stops binding; the bind and wrong-passphrase tests call it before opening the
 * list.
 */
package com.eldatia.b2b.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.shop.activity.StoreListActivity;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendRequest;
import backend.StoreSettingRoutes;

/**
 * The buyer's stores — bind a wholesaler by its passphrase (the one its seller set last), pin
 * it, switch to it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreListActivityTest {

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

    private StoreListActivity open() {
        StoreListActivity activity = screens.open(StoreListActivity.class);
        // the first start shows a guide over the list
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null) {
            guide.dismiss();
        }
        Screens.awaitText(activity, "南京中心仓");
        return activity;
    }

    /** The seller of store 1002 changes its passphrase (as StoreManagementActivityTest does it for 1001). */
    private void sellerChangesThePassphrase() {
        // The change is written straight into the backend's settings for 1002, so the list screen
        // learns of it only through the bind request's answer.
        StoreSettingRoutes.settings(backend.server(), "1002").put("password", "SZ2024");
    }

    private Dialog addDialog(StoreListActivity activity, String passphrase) {
        Screens.click(activity.findViewById(R.id.iv_add));
        // The add dialog is taken as the latest dialog, which relies on the guide having been
        // dismissed in open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(passphrase);
        Screens.click(dialog.findViewById(R.id.tv_submit));
        return dialog;
    }

    @Test
    public void bindByPassphrasePinAndSwitch() {
        sellerChangesThePassphrase();
        StoreListActivity activity = open();

        Dialog dialog = addDialog(activity, "SZ2024");
        Screens.awaitToast("绑定成功");
        assertEquals("SZ2024", backend.awaitRequest("/v1/shop/addBind").param("password"));
        // A successful bind closes the dialog, unlike the refused case, where it stays showing.
        assertTrue(!dialog.isShowing());
        Screens.awaitText(activity, "苏州分仓");

        // pin the new store: it moves to the top of the list; then enter it
        Screens.findText(Screens.rowOf(Screens.findText(activity.getWindow().getDecorView(), "苏州分仓")), "置顶").performClick();
        assertEquals("1002", backend.awaitRequest("/v1/shop/setTop").param("id"));
        // Once a store is pinned, its row's button reads 取消 and 置顶 on two lines. The row holding
        // that button must now contain 苏州分仓.
        Screens.awaitText(activity, "取消\n置顶");
        android.view.View first = Screens.rowOf(Screens.findText(activity.getWindow().getDecorView(), "取消\n置顶"));
        assertNotNull(Screens.findText(first, "苏州分仓"));

        Screens.findText(first, "进入店铺").performClick();
        BackendRequest switched = backend.awaitRequest("/v1/shop/switch");
        // Entering a store finishes the list, so the switch is complete once the activity is
        // finishing.
        Async.waitUntil("the list to close", activity::isFinishing);
        assertEquals("1002", switched.param("storageId"));
        // The backend's own state now holds 1002, so the switch changed the server's current store
        // and not only the request.
        assertEquals("1002", backend.server().state().getStorageId());
    }

    @Test
    public void wrongPassphraseIsRefused() {
        sellerChangesThePassphrase();
        StoreListActivity activity = open();

        // the store's former passphrase no longer binds it
        Dialog dialog = addDialog(activity, "SZ1002");
        Screens.awaitToast("口令不正确，请确认后重新输入");
        // A refused bind leaves the dialog showing and 苏州分仓 absent from the list.
        assertTrue(dialog.isShowing());
        assertEquals(null, Screens.findText(activity.getWindow().getDecorView(), "苏州分仓"));
    }

    @Test
    public void emptyPassphraseIsNotSent() {
        StoreListActivity activity = open();

        // An empty passphrase is refused on the device: no bind request is recorded and the list
        // stays open.
        addDialog(activity, "");
        Screens.awaitToast("口令不能为空");
        assertEquals(null, backend.server().lastRequest("/v1/shop/addBind"));
        assertEquals(false, activity.isFinishing());
    }
}
