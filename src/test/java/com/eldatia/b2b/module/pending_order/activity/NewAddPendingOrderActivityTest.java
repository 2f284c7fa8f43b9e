/*
 * Sets a default address for the buyer, then opens the publish form and waits for the default
 * address request. The first test fills barcode and name, sets quantity through a faked result
 * from the quantity page, and picks a cycle in the dialog. It publishes the demand and checks the
 * request and the success screen. It then reaches the demand list from the store home and cancels
 * the first demand, checking the stored status. The second test checks that publishing with a
 * missing barcode or name only toasts and sends nothing.
 */
package com.eldatia.b2b.module.pending_order.activity;

import static com.eldatia.b2b.module.order.OrderViews.awaitDialog;
import static com.eldatia.b2b.module.order.OrderViews.item;
import static com.eldatia.b2b.module.order.OrderViews.ofType;
import static com.eldatia.b2b.module.order.OrderViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.HintDialog;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.pending_order.dialog.SelectPurchasingCycleDialog;
import com.eldatia.b2b.module.order.activity.OrderDemandActivity;
import com.eldatia.b2b.module.order.fragment.OrderDemandFragment;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.AddressRoutes;
import backend.BackendRequest;
import backend.DemandRoutes;

/** Publish a purchase demand, find it under 采购中 (from the store home) and cancel it. */
@RunWith(RobolectricTestRunner.class)
public class NewAddPendingOrderActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private NewAddPendingOrderActivity publish;

    @Before
    public void openForm() {
        Session.loginAs(Session.BUYER);
        // defaultStatus "1" makes this the address the form's default request returns, and the
        // first assertion shows its full address. The key "recevier" is kept as the backend spells
        // it.
        JSONObject address = new JSONObject();
        address.put("id", "A1");
        address.put("recevier", "王小明");
        address.put("reMobile", "13800000001");
        address.put("reFullAddress", "江苏省南京市玄武区中山路1号");
        address.put("defaultStatus", "1");
        AddressRoutes.of(backend.server()).of("10001").add(address);
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The form is started from a bare activity so its intent can be captured, with null passed
        // as the second argument.
        NewAddPendingOrderActivity.startMe(from, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        publish = Robolectric.buildActivity(NewAddPendingOrderActivity.class, intent).setup().get();
        backend.awaitRequest("/v1/address/default");
        Async.settle();
    }

    @Test
    public void publishThenCancel() {
        assertEquals("江苏省南京市玄武区中山路1号", ((TextView) publish.findViewById(R.id.tv_address)).getText().toString());
        ((EditText) publish.findViewById(R.id.et_product_barcode)).setText("6901234567892");
        ((EditText) publish.findViewById(R.id.et_product_name)).setText("矿泉水550ml");

        publish.findViewById(R.id.ll_purchase_quantity).performClick();
        Intent quantity = shadowOf(publish).getNextStartedActivity();
        // Feeds the quantity page's result back directly. Quantity "20" and unit "箱" must show
        // joined as 20箱.
        shadowOf(publish).receiveResult(quantity, PurchaseQuantityActivity.CLOSE_PURCHASE_QUANTITY_CODE, new Intent().putExtra("key_quantity", "20").putExtra("key_unit", "箱"));
        assertEquals("20箱", ((TextView) publish.findViewById(R.id.tv_purchase_quantity)).getText().toString());

        publish.findViewById(R.id.ll_select_purchasing_cycle).performClick();
        backend.awaitRequest("/v1/demandorder/cycles");
        SelectPurchasingCycleDialog cycles = awaitDialog(SelectPurchasingCycleDialog.class);
        // Item 1 of the cycle list is the one the form must then show as 每周采购. Commit applies the
        // selection.
        item(ofType(cycles.getWindow().getDecorView(), RecyclerView.class), 1).performClick();
        cycles.findViewById(R.id.tv_commit).performClick();
        assertEquals("每周采购", ((TextView) publish.findViewById(R.id.tv_select_purchasing_cycle)).getText().toString());

        publish.findViewById(R.id.btn_publish).performClick();
        // Quantity and unit are sent as separate params, not as the joined 20箱 shown on screen.
        BackendRequest request = backend.awaitRequest("/v1/demandorder/publish");
        assertEquals("矿泉水550ml", request.param("skuName"));
        assertEquals("20", request.param("quantity"));
        assertEquals("箱", request.param("unit"));
        Async.settle();
        assertEquals(DemandPublishSuccessActivity.class.getName(),
                shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        // The first demand in DemandRoutes is taken as the one just published, and its id is
        // matched by the cancel request.
        JSONObject demand = DemandRoutes.of(backend.server()).demands().get(0);

        // 采购需求 on the store home opens the demands
        ActivityController<MainActivity> store = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.STORAGE_ID, "1001")).setup();
        // The entry icon may be missing or hidden until the home loads, so the test waits until it
        // exists and is shown.
        Screens.waitUntil("the demand entry", () -> store.get().findViewById(R.id.iv_demand_order) != null
                && store.get().findViewById(R.id.iv_demand_order).isShown());
        store.get().findViewById(R.id.iv_demand_order).performClick();
        Intent toDemands = shadowOf(store.get()).getNextStartedActivity();
        // Only the captured intent is needed, so the store home is torn down before the demand
        // list is built.
        store.pause().stop().destroy();
        assertEquals(OrderDemandActivity.class.getName(), toDemands.getComponent().getClassName());
        OrderDemandActivity demands = Robolectric.buildActivity(OrderDemandActivity.class, toDemands).setup().get();
        backend.awaitRequest("/v1/demandorder/list");
        Async.settle();
        RecyclerView list = null;
        // Of the demand fragments, the list is taken from the one with a view and a true
        // user-visible hint. If none matches, list stays null and the next lookup fails.
        for (Fragment fragment : demands.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderDemandFragment && fragment.getView() != null && fragment.getUserVisibleHint()) {
                list = ofType(fragment.getView(), RecyclerView.class);
            }
        }
        withText(item(list, 0), "取消需求").performClick();
        View hint = awaitDialog(HintDialog.class).getWindow().getDecorView();
        Screens.waitUntil("the dialog", () -> hint.getWidth() > 0);
        Screens.tap(withText(hint, "确定"));
        // The cancel request must carry the id of the demand just published.
        assertEquals(demand.getString("id"), backend.awaitRequest("/v1/demandorder/cancel").param("id"));
        Async.settle();
        // The JSONObject read before the cancel now shows CANCELLED, so it is the same record the
        // backend updated.
        assertEquals(DemandRoutes.CANCELLED, demand.getIntValue("demandOrderStatus"));
    }

    @Test
    public void barCodeAndNameAreRequired() {
        // The barcode is checked before the name, so an empty form reports the barcode first. Only
        // after it is filled does the name toast appear.
        publish.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入商品条码", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_product_barcode)).setText("6901234567892");
        publish.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt reached the publish endpoint.
        assertNull(backend.server().lastRequest("/v1/demandorder/publish"));
    }
}
