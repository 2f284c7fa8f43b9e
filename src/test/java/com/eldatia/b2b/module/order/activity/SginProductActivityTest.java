package com.eldatia.b2b.module.order.activity;

import static com.eldatia.b2b.module.order.OrderViews.ofType;
import static com.eldatia.b2b.module.order.OrderViews.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.R;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.eldatia.b2b.wholesaler_module.order.activity.WholesalerOrderDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendRequest;
import backend.OrderStore;

/**
 * Signing for delivered goods from the order's detail, with one product short; the seller
 * confirms such a difference from the order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SginProductActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void signWithADifference() {
        OrderStore store = OrderStore.of(backend.server());
        OrderStore.Order order = shippedToTheBuyer(store, Arrays.asList(store.line("p1001", 2), store.line("p1003", 1)));
        SginProductActivity sign = openSignFor(order);
        // The commit button has to be visible for the buyer of a shipped order.
        assertEquals(View.VISIBLE, sign.findViewById(R.id.tv_commit).getVisibility());

        // one box of the first product is missing: 28.80 comes back
        RecyclerView list = laidOutList(sign);
        // Row 0 is p1001, ordered 2. Reduce lowers its received quantity to 1.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_reduce).performClick();
        // One unit short at 28.80 gives 1 × 28.80 = 28.80 to refund. p1003 is untouched, so it
        // adds nothing.
        assertEquals("应退 (28.80元)", ((TextView) sign.findViewById(R.id.tv_total_amount)).getText().toString());

        sign.findViewById(R.id.tv_commit).performClick();
        BackendRequest commit = backend.awaitRequest("/v1/ordersign/commitordersign");
        // Only lines whose received quantity differs from the order are sent. That is why p1003 is
        // absent and p1001 carries 2 - 1 = 1.
        JSONArray diffSkus = commit.json.getJSONArray("diffSkus");
        assertEquals(1, diffSkus.size());
        assertEquals("p1001", diffSkus.getJSONObject(0).getString("skuCode"));
        assertEquals(1, diffSkus.getJSONObject(0).getIntValue("receiptQuantity"));
        // After the commit settles, the stored order must be waiting on the seller and record one
        // signed unit.
        Async.settle();
        assertEquals(OrderStore.SIGN_DIFF_WAITING, order.signStatus);
        assertEquals(1, order.line("p1001").signedQuantity);
    }

    /** A later page (here past the last line) keeps the lines loaded before, so the commit still carries their difference. */
    @Test
    public void aLaterPageKeepsTheDifferencesOfTheEarlierOnes() {
        OrderStore store = OrderStore.of(backend.server());
        SginProductActivity sign = openSignFor(shippedToTheBuyer(store, Arrays.asList(store.line("p1001", 2), store.line("p1003", 1))));
        RecyclerView list = laidOutList(sign);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_reduce).performClick();

        // getMore is called directly in place of scrolling to the list's end.
        sign.getPresenter().getMore(); // what the list's load-more asks
        // The first page and the extra page make two detail requests. The second one must not wipe
        // the reduce made on row 0.
        Async.waitUntil("the second page", () -> backend.server().requests("/v1/ordersign/detail").size() == 2);
        Async.settle();
        sign.findViewById(R.id.tv_commit).performClick();
        JSONArray diffSkus = backend.awaitRequest("/v1/ordersign/commitordersign").json.getJSONArray("diffSkus");
        assertEquals(1, diffSkus.size());
        assertEquals("p1001", diffSkus.getJSONObject(0).getString("skuCode"));
        assertEquals(1, diffSkus.getJSONObject(0).getIntValue("receiptQuantity"));
    }

    @Test
    public void aShortfallIsShownAsLessPaidAndMinusOnADecimalTakesOffOne() {
        OrderStore store = OrderStore.of(backend.server());
        SginProductActivity sign = openSignFor(shippedToTheBuyer(store, Collections.singletonList(store.line("p1001", 2))));
        RecyclerView list = laidOutList(sign);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_reduce).performClick();
        // A shortfall shows as a negative amount in the less-paid part, with nothing in the
        // more-paid part.
        assertEquals("= 多付（0.00元) +少付（-28.80元)", ((TextView) sign.findViewById(R.id.tv_less_more)).getText().toString());

        // 修改签收数量: 2.3, then minus, shows 1.3
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_number).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText number = ofType(dialog, EditText.class);
        number.setText("2.3");
        withText(dialog, "-").performClick();
        // Minus takes off one whole unit and keeps the decimal part, so 2.3 becomes 1.3 rather
        // than being rounded.
        assertEquals("1.3", number.getText().toString());
    }

    @Test
    public void sellerConfirmsTheDifference() {
        // The seller signs in and places an order; the buyer's sign is then recorded in the store
        // with 1 of 2 received, so a difference exists before any screen opens.
        StandInOrders.loginAsSeller();
        OrderStore store = OrderStore.of(backend.server());
        OrderStore.Order order = StandInOrders.placed(backend.server(), "p1001", 2);
        store.ship(order);
        store.sign(order, Collections.singletonMap("p1001", 1), Collections.emptyMap());

        // A bare activity serves as the launcher, so the intent startMe sends can be taken from
        // its shadow.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WholesalerOrderDetailActivity.startMe(from, order.id, null);
        WholesalerOrderDetailActivity detail = Robolectric.buildActivity(WholesalerOrderDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        Async.settle();
        withText(detail.getWindow().getDecorView(), "签收货物").performClick();
        SginProductActivity review = Robolectric.buildActivity(SginProductActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        backend.awaitRequest("/v1/ordersign/diffsummary");
        Async.settle();
        // The seller sees the same 28.80 refund the buyer produced.
        assertEquals("应退 (28.80元)", ((TextView) review.findViewById(R.id.tv_total_amount)).getText().toString());
        TextView sure = review.findViewById(R.id.tv_sure);
        assertEquals("确认差异", sure.getText().toString());
        sure.performClick();
        backend.awaitRequest("/v1/ordersign/confirmdiff");
        Async.settle();
        // Confirming the difference settles the sign and completes the order.
        assertEquals(OrderStore.SIGN_DIFF_SETTLED, order.signStatus);
        assertEquals(OrderStore.DONE, order.status);
    }

    /** The buyer 10001's online order of store 1001, paid and shipped, with the buyer logged in. */
    private OrderStore.Order shippedToTheBuyer(OrderStore store, List<OrderStore.Line> lines) {
        // Logs the buyer in first, so the screens that follow act for account 10001.
        Session.loginAs(Session.BUYER);
        JSONObject buyer = backend.server().data().find("accounts.json", "userId", "10001");
        // The order is online, then paid in full and shipped, since the test expects the detail to
        // offer 签收货物 for it.
        OrderStore.Order order = store.create(buyer, "1001", lines, OrderStore.ONLINE, 1, null, "");
        store.pay(order, "1", order.amount());
        store.ship(order);
        return order;
    }

    /** 签收货物 on the order's detail opens the sign screen, with its detail and difference loaded. */
    private SginProductActivity openSignFor(OrderStore.Order order) {
        // The detail is started from the application context, so its intent is taken from the
        // application's shadow.
        OrderDetailActivity.start(RuntimeEnvironment.getApplication(), order.no);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        Async.settle();
        withText(detail.getWindow().getDecorView(), "签收货物").performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SginProductActivity.class.getName(), next.getComponent().getClassName());

        SginProductActivity sign = Robolectric.buildActivity(SginProductActivity.class, next).setup().get();
        // Both loads have to arrive and settle before the list rows and totals can be checked.
        backend.awaitRequest("/v1/ordersign/detail");
        backend.awaitRequest("/v1/ordersign/diffsummary");
        Async.settle();
        return sign;
    }

    private static RecyclerView laidOutList(SginProductActivity sign) {
        RecyclerView list = ofType(sign.getWindow().getDecorView(), RecyclerView.class);
        // Without an exact measure and layout the list has no children, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
