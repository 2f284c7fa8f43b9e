package com.eldatia.b2b.wholesaler_module;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.Session;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;

import backend.BackendServer;
import backend.OrderStore;

/**
 * For the tests of the seller's money and printing screens: orders that the buyer 13800000001
 * placed at the seller's store 1001, made in the backend stand-in as its checkout would make
 * them, list rows, and the login every test starts with.
 */
public final class StandInOrders {

    /**
     * Every order the helpers below create goes to this store.
     */
    public static final String STORE = "1001";

    private StandInOrders() {
    }

    /**
     * Logs in as the seller. ButterKnife's click debounce is a static flag that a main-looper post
     * turns back on; when an earlier test ends right after a click, Robolectric drops that post
     * and every later @OnClick would be ignored, so the flag is turned back on first.
     */
    public static void loginAsSeller() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so null stands for the instance; true lets the next @OnClick
            // through.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // If ButterKnife no longer has this field, every seller test fails here.
            throw new AssertionError(e);
        }
        Session.loginAs(Session.SELLER);
        // the login screen opened the seller's home; the tests open their own screens
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /**
     * Taps a view as a user would, one tap after the other: the main looper runs first, so that
     * ButterKnife's debounce (re-enabled by a main-looper post after each @OnClick) lets it through.
     */
    public static void tap(View view) {
        // Idling first runs the post that re-enables the debounce after the previous tap; without
        // it a second tap in a row is dropped.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** A cash-on-delivery order (it waits to be sent, so it already counts as sold). */
    public static OrderStore.Order placed(BackendServer server, String sku, int quantity) {
        OrderStore store = OrderStore.of(server);
        // The buyer's record is looked up in accounts.json by phone, as the checkout would use it.
        JSONObject buyer = server.data().find("accounts.json", "phone", "13800000001");
        OrderStore.Address address = new OrderStore.Address();
        address.receiver = "王小明";
        address.mobile = "13800000001";
        address.fullAddress = "江苏省南京市玄武区中山路1号";
        return store.create(buyer, STORE, Collections.singletonList(store.line(sku, quantity)),
                OrderStore.COD, 1, address, "请尽快送货");
    }

    /** A sent order the buyer has received (it waits for settlement). */
    public static OrderStore.Order received(BackendServer server, String sku, int quantity) {
        OrderStore.Order order = placed(server, sku, quantity);
        // Shipping comes before receipt confirmation, the order a real order goes through.
        OrderStore.of(server).ship(order);
        OrderStore.of(server).confirmReceipt(order);
        return order;
    }

    /** Money as the screens show it, two decimals. */
    public static String money(BigDecimal amount) {
        // HALF_UP at two decimals: 12.345 gives "12.35", 5 gives "5.00".
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Lays the list out and returns the row of the adapter position, waiting until it is bound. */
    public static View row(RecyclerView list, int position) {
        Async.waitUntil("row " + position, () -> {
            // Not attached to a window, the list binds no rows until measured and laid out; this
            // is redone on every poll because the adapter data may arrive after the first layout.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again, since the holder found during the wait is not kept.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
