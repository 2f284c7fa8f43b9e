/*
 * Adds, picks and sets default delivery addresses as the buyer. Setup opens the address list,
 * waits for its list request, taps add and builds the edit screen from the intent that tap
 * started. The list stays a controller so pause().resume() can make it show changes made on the
 * server. Saved addresses sit in the backend's address routes under user id "10001", and the area
 * text comes from the place tree the edit screen loads when its area field is tapped. Wheel tests
 * feed raw touch events through dragOneRowUp, where the time taken decides between a drag and a
 * flick.
 */
package com.eldatia.b2b.module.account.address_mag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.module.order.OrderViews;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.torsanix.ui.wheel.AbstractWheel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.AddressRoutes;
import backend.BackendRequest;

/** Add a delivery address from 收货地址 (area from the stand-in's area tree); a phone is required. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Kept as a controller so the tests can drive its lifecycle after the edit screen finishes.
     */
    private ActivityController<AddressListActivity> list;
    private AddOrEditAddressActivity edit;

    @Before
    public void openNewAddress() {
        Session.loginAs(Session.BUYER);
        list = Robolectric.buildActivity(AddressListActivity.class).setup();
        backend.awaitRequest("/v1/address/receviceAddrssList");
        Async.settle();
        list.get().findViewById(R.id.btn_addaddress).performClick();
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(AddOrEditAddressActivity.class.getName(), next.getComponent().getClassName());
        edit = Robolectric.buildActivity(AddOrEditAddressActivity.class, next).setup().get();
        // Lets the work the edit screen started while being created finish before a test touches
        // it.
        Async.settle();
    }

    @Test
    public void addAnAddress() {
        ((EditText) edit.findViewById(R.id.name)).setText("王小明");
        ((EditText) edit.findViewById(R.id.phone)).setText("13800000001");
        edit.findViewById(R.id.tv_address_code).performClick();
        backend.awaitRequest("/v1/place");
        // Confirming without turning any wheel takes the wheels' initial selection, which the next
        // line expects as province, city and district in one string.
        OrderViews.awaitDialog(AreaSelectDialog.class).findViewById(R.id.tvok_dg_areachose).performClick();
        assertEquals("江苏省南京市玄武区", ((TextView) edit.findViewById(R.id.tv_address_code)).getText().toString());
        ((EditText) edit.findViewById(R.id.detail_address)).setText("中山路1号");
        edit.findViewById(R.id.tv_save).performClick();

        BackendRequest save = backend.awaitRequest("/v1/address/addOrUpdateAddress");
        // The save carries the district code of that selection, not the shown text.
        assertEquals("320102", save.param("reAreaCode"));
        Async.settle();
        assertTrue(edit.isFinishing());
        // The saved full address is the area text joined directly to the detail line, with no
        // separator.
        List<JSONObject> saved = AddressRoutes.of(backend.server()).of("10001");
        assertEquals(1, saved.size());
        assertEquals("江苏省南京市玄武区中山路1号", saved.get(0).getString("reFullAddress"));

        // Pausing and resuming the list makes it fetch again, so the new address shows as its
        // single row.
        list.pause().resume();
        Async.settle();
        ListView addresses = list.get().findViewById(R.id.addressList);
        assertEquals(1, addresses.getAdapter().getCount());
    }

    /** 苏州市 picked, then a flick of the province wheel to 浙江省 that a tap stops: its cities are loaded. */
    @Test
    public void aFlickStoppedByATapLoadsTheProvincesCities() {
        edit.findViewById(R.id.tv_address_code).performClick();
        backend.awaitRequest("/v1/place");
        AreaSelectDialog dialog = OrderViews.awaitDialog(AreaSelectDialog.class);
        // One row over 1000 ms is slow enough to settle on the next city, and idling 500 ms lets
        // the wheel stop before the province wheel is touched.
        dragOneRowUp(dialog.findViewById(R.id.wheel_city), 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AbstractWheel province = dialog.findViewById(R.id.wheel_province);
        // The same row over 10 ms is fast enough to fling the province wheel, and the down/up pair
        // at its centre 50 ms later stops it; the confirmed text then holds a city and district of
        // the province that was reached, not the city picked earlier.
        dragOneRowUp(province, 10);
        long now = SystemClock.uptimeMillis();
        float x = province.getWidth() / 2f;
        float y = province.getHeight() / 2f;
        province.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        dialog.findViewById(R.id.tvok_dg_areachose).performClick();
        assertEquals("浙江省杭州市上城区", ((TextView) edit.findViewById(R.id.tv_address_code)).getText().toString());
    }

    /** Drags the wheel up by one row in the given time (a short one flicks it). */
    private static void dragOneRowUp(AbstractWheel wheel, long millis) {
        // Builds the first row from the wheel's adapter and measures it at the wheel's width to
        // learn one row's height; an explicit layout height wins over the measured one.
        View row = wheel.getViewAdapter().getItem(0, null, new LinearLayout(wheel.getContext()));
        row.measure(View.MeasureSpec.makeMeasureSpec(wheel.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rowHeight = row.getLayoutParams() != null && row.getLayoutParams().height > 0
                ? row.getLayoutParams().height : row.getMeasuredHeight();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves up half a row at half the time and a whole row at the end, releasing at
        // that same time, so the speed is rowHeight / millis: with a 40 px row, 1000 ms gives 0.04
        // px/ms and 10 ms gives 4 px/ms.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + millis / 2, MotionEvent.ACTION_MOVE, x, y - rowHeight / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_MOVE, x, y - rowHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x, y - rowHeight, 0));
    }

    @Test
    public void setDefaultTextMakesTheAddressTheDefault() {
        // The test adds to the list this returns and expects the reloaded screen to show the
        // additions.
        List<JSONObject> saved = AddressRoutes.of(backend.server()).of("10001");
        // A1 is the current default ("1") and A2 ("0") is not, so only A2's row offers 设为默认.
        saved.add(address("A1", "王小明", "1"));
        saved.add(address("A2", "李小红", "0"));
        list.pause().resume();
        Async.settle();
        ListView addresses = list.get().findViewById(R.id.addressList);
        // Row 1 is A2; its view is taken straight from the adapter, without laying out the list.
        TextView setDefault = addresses.getAdapter().getView(1, null, addresses).findViewById(R.id.txt_set_address_default);
        assertEquals("设为默认", setDefault.getText().toString());
        setDefault.performClick();
        // Setting a default goes through the same add-or-update call, carrying the chosen
        // address's id.
        assertEquals("A2", backend.awaitRequest("/v1/address/addOrUpdateAddress").param("id"));
        Async.settle();
        assertEquals("A2", AddressRoutes.of(backend.server()).defaultAddress("10001").getString("id"));
    }

    private static JSONObject address(String id, String name, String defaultStatus) {
        // The true argument makes fastjson keep the keys in insertion order.
        JSONObject a = new JSONObject(true);
        a.put("id", id);
        a.put("recevier", name);
        a.put("reMobile", "13800000001");
        a.put("reFullAddress", "江苏省南京市玄武区中山路1号");
        a.put("defaultStatus", defaultStatus);
        return a;
    }

    @Test
    public void aPhoneIsRequired() {
        ((EditText) edit.findViewById(R.id.name)).setText("王小明");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("收货人手机号码不能为空!", ShadowToast.getTextOfLatestToast());
        // A null lastRequest shows the missing phone stopped the save with only the toast, before
        // any request was made.
        assertNull(backend.server().lastRequest("/v1/address/addOrUpdateAddress"));
    }
}
