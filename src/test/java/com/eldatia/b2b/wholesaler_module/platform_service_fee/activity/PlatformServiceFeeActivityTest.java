/*
 * Drives the platform service fee screen under Robolectric against the backend rule. Two of the
 * seller's orders are made first: one placed and one received. The fee screen must show their
 * summed amount, a count of 2 and a 0.3% fee. A company invoice is then entered through the dialog
 * and payment submitted. The request must carry the invoice title, and the pay screen must start.
 * Finally, the payment record screen must ask for payStatus 0 and list one unpaid record.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.math.BigDecimal;

import backend.BackendRequest;

/**
 * The service fee is due on the sold orders; the seller adds company invoice details and pays.
 * The pay SDKs answer unpaid, so the fee stays among the records to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformServiceFeeActivityTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own rule and
     * backend.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void payFeeWithInvoiceLeavesUnpaidRecord() {
        StandInOrders.loginAsSeller();
        // Both orders count toward the fee, so the expected amount is their sum and the count
        // below must read 2.
        BigDecimal sold = StandInOrders.placed(backend.server(), "p1001", 1).amount()
                .add(StandInOrders.received(backend.server(), "p1002", 1).amount());
        Activity fee = Robolectric.buildActivity(PlatformServiceFeeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlatformServiceFeeActivity.class)).setup().get();
        TextView orderMoney = fee.findViewById(R.id.tv_order_money);
        // The summary arrives from the backend after setup, so the test waits for the text instead
        // of asserting at once. The amount here has no space after the currency sign, while the
        // fee below has one.
        Async.waitUntil("the fee", () -> ("¥" + StandInOrders.money(sold)).equals(orderMoney.getText().toString()));
        assertEquals("2笔(详情)", ((TextView) fee.findViewById(R.id.tv_order_num)).getText().toString());
        // the rate of data/settlement/service_fee.json
        assertEquals("¥ " + StandInOrders.money(sold.multiply(new BigDecimal("0.003"))), ((TextView) fee.findViewById(R.id.tv_fee)).getText().toString());
        // The percentage must agree with the 0.003 used above to compute the expected fee.
        assertEquals("0.3%", ((TextView) fee.findViewById(R.id.tv_service_fee)).getText().toString());

        // The dialog is taken as the latest one shown, so no other dialog may open between this
        // tap and the lookup.
        StandInOrders.tap(fee.findViewById(R.id.tv_invoice));
        Dialog invoice = ShadowDialog.getLatestDialog();
        // The company option is chosen before the fields are filled. With it, the submitted
        // invoiceType is expected to be "2".
        StandInOrders.tap(invoice.findViewById(R.id.rb_company));
        ((EditText) invoice.findViewById(R.id.et_invoiceTitle)).setText("大海批发部");
        ((EditText) invoice.findViewById(R.id.et_taxpayerCode)).setText("91320100MA1X00001A");
        ((EditText) invoice.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) invoice.findViewById(R.id.et_email)).setText("dahai@mall.example");
        StandInOrders.tap(invoice.findViewById(R.id.btn_sure));
        // The row now shows the entered title followed by (修改), which shows the dialog handed its
        // data back to the screen.
        assertEquals("发票抬头:大海批发部(修改)", ((TextView) fee.findViewById(R.id.tv_invoice)).getText().toString());

        StandInOrders.tap(fee.findViewById(R.id.btn_pay));
        // Blocks until the pay tap's submission arrives, so the parameter checks read the request
        // this tap caused.
        BackendRequest submit = backend.awaitRequest("/v1/servicefee/submitpayment");
        assertEquals("大海批发部", submit.param("invoiceTitle"));
        assertEquals("2", submit.param("invoiceType"));
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still reads it.
        Async.waitUntil("the pay screen", () -> shadowOf(fee).peekNextStartedActivity() != null);
        assertEquals("com.eldatia.b2b.module.pay.activity.PayActivity",
                shadowOf(fee).getNextStartedActivity().getComponent().getClassName());

        // The pay screen's intent was consumed above, so the intent this static starter queues is
        // the next one the record screen is built from.
        PaymentRecordActivity.start(fee, 1);
        Activity records = Robolectric.buildActivity(PaymentRecordActivity.class, shadowOf(fee).getNextStartedActivity()).setup().get();
        // The screen is opened with 1, yet its list request must ask for payStatus "0".
        assertEquals("0", backend.awaitRequest("/v1/serviceFee/list").param("payStatus"));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Exactly one record must load before its state label is read.
        Async.waitUntil("the fee record", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("待缴费", ((TextView) StandInOrders.row(list, 0).findViewById(R.id.tv_order_state)).getText().toString());
    }
}
