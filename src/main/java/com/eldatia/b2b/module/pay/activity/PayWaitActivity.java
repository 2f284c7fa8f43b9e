/*
 * Payment-pending screen that reads order id, amount, status, order type and pay type from the
 * intent, then offers a list button and a "paid" button. The paid button queries PayWaitPresenter
 * through getPayStatus or getPayStatusUnion, chosen by payType. The answer returns through
 * getPayStatusResult or onUnionPayResult, and both route the status code by orderType to one of
 * three handlers that show a dialog or open a result page. orderType also changes the list button
 * and description, and back navigation is blocked.
 */
package com.eldatia.b2b.module.pay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.order.activity.BalancePayResultActivity;
import com.eldatia.b2b.module.order.activity.BalancePayResultDingHuoTongActivity;
import com.eldatia.b2b.module.order.activity.OrderManagerActivity;
import com.eldatia.b2b.module.pay.presenter.PayWaitPresenter;
import com.eldatia.b2b.module.pay.view.IPayWaitView;
import com.eldatia.b2b.utils.ColorStringBuilder;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.activity.PaymentRecordActivity;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.activity.PlatformServicePayResultActivity;
import com.torsanix.model.order_entity.OrderStatus;

/**
 * <p>
 * 说明：
 * 支付等待页
 * </p>
 */

public class PayWaitActivity extends BasicActivity implements IPayWaitView {
    /**
     * Intent extra keys read in getDataFromIntent; each extra is optional, and a missing one
     * leaves the field at its default.
     */
    public static String ORDER_ID = "order_id";
    public static String TOTAL_PAY = "total_pay";
    public static String ORDER_STATUS = "orderStatus";
    public static String ORDER_TYPE = "orderType";
    public static String PAY_TYPE = "pay_type";

    /**
     * Values for PAY_TYPE: PAY_TYPE_SAFETY selects getPayStatus, and any other value selects
     * getPayStatusUnion.
     */
    public static int PAY_TYPE_SAFETY = 0;
    public static int PAY_TYPE_UNION= 1;
    private TextView mTvDescription;
    private Button mBtnOrderList;
    private Button mBtnPayed;
    private String mOrderId;
    private double mTotalPay;
    private int orderStatus;
    private int orderType;
    private PayWaitPresenter mPresenter;
    private int payType = PAY_TYPE_SAFETY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_pay_wait);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // A null intent leaves every field at its default: mOrderId null, mTotalPay 0, orderStatus
        // and orderType 0, and payType PAY_TYPE_SAFETY.
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(ORDER_ID)) {
            mOrderId = intent.getStringExtra(ORDER_ID);
        }
        if (intent.hasExtra(TOTAL_PAY)) {
            mTotalPay = intent.getDoubleExtra(TOTAL_PAY, 0);
        }
        if (intent.hasExtra(ORDER_STATUS)) {
            // hasExtra has already checked presence, so the -1 default applies only when the extra
            // exists but is not an int; an absent extra leaves orderStatus at 0.
            orderStatus = intent.getIntExtra(ORDER_STATUS, -1);
        }
        if (intent.hasExtra(PAY_TYPE)) {
            payType = intent.getIntExtra(PAY_TYPE, PAY_TYPE_SAFETY);
        }
        if (intent.hasExtra(ORDER_TYPE)) {
            orderType = intent.getIntExtra(ORDER_TYPE, PAY_TYPE_SAFETY);
        }
    }

    @Override
    public void initView() {
        mTvDescription = (TextView) findViewById(R.id.tv_description);
        mBtnOrderList = (Button) findViewById(R.id.btn_order_list);
        mBtnPayed = (Button) findViewById(R.id.btn_payed);
        // orderType 2 relabels the list button for payment records, and orderType 3 hides it so
        // only the paid button remains.
        if (orderType == 2) {
            mBtnOrderList.setText("查看缴费记录");
        }
        if (orderType == 3) {
            mBtnOrderList.setVisibility(View.GONE);
        } else {
            mBtnOrderList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindData() {
        setTitle("已提交支付请求");
        // With the back button hidden and onBackPressed empty, the user can leave only by choosing
        // one of the page's actions.
        setBackVisible(false);
        mTvDescription.setText(appendDescripiton());
    }

    /**
     * Builds grey text with the quoted paid-button label in the primary colour; the tail depends
     * on orderType, and for type 3 it names no list because that button is hidden.
     */
    private SpannableStringBuilder appendDescripiton() {
        ColorStringBuilder stringBuilder = new ColorStringBuilder();
        stringBuilder.append("您可点击", Color.parseColor("#828282"));
        stringBuilder.append("\"我已支付\"", getResources().getColor(R.color.colorPrimary));
        if (orderType == 2) {
            stringBuilder.append("实时查询\n银行处理结果或稍后去已缴纳列表查看", Color.parseColor("#828282"));
        } else if (orderType == 3) {
            stringBuilder.append("实时查询\n银行处理结果", Color.parseColor("#828282"));
        } else {
            stringBuilder.append("实时查询\n银行处理结果或稍后去订单列表查看", Color.parseColor("#828282"));
        }
        return stringBuilder.toSpannable();
    }

    @Override
    public void setListener() {
        mBtnOrderList.setOnClickListener(this);
        mBtnPayed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_order_list:
                // Matches initView's label: type 2 opens the payment records with 1, and every
                // other type opens the order manager with 2; the page finishes either way.
                if (orderType == 2) {
                    PaymentRecordActivity.start(this, 1);
                } else {
                    OrderManagerActivity.startMe(this, 2);
                }
                finish();
                break;
            case R.id.btn_payed:
                // Only the query is sent here; the page stays open until a presenter callback
                // delivers the status.
                if (payType == PAY_TYPE_SAFETY) {
                    mPresenter.getPayStatus(mOrderId, orderType);
                } else {
                    mPresenter.getPayStatusUnion(mOrderId, orderType);
                }
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PayWaitPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void getPayStatusResult(int data, String msg) {
        // Codes from getPayStatus arrive as a plain int; onUnionPayResult reads the same kind of
        // code from OrderStatus and routes it identically.
        if (orderType == 2) {
            handlePlatformServiceResult(data, msg);
        } else if (orderType == 3) {
            handleBuyDingHuoTongResult(data, msg);
        } else {
            handleResult(data, msg);
        }
    }

    /**
     * Codes 0, 4 and 3 show the same single-button failure dialog, which only finishes. Code 1
     * offers close or WholesalerActivity with 1, and code 2 opens
     * BalancePayResultDingHuoTongActivity. Codes outside 0 to 4 match no case, so nothing happens
     * and the page waits for another query.
     */
    private void handleBuyDingHuoTongResult(int data, String msg) {
        switch (data) {
            case 0: //失败
            case 4:
            {
                final TipDialog dialog = new TipDialog(this);
                dialog.hideTitleText();
                // A null or empty msg falls back to the built-in text; otherwise the server
                // message is shown as is.
                dialog.setMessage(TextUtils.isEmpty(msg) ? "银行返回：支付失败，您可重新发起支付" : msg);
                dialog.setSingleBtnText("关闭");
                dialog.setOnSingleBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.show();
            }
            break;
            case 1://不明

                // This dialog is declared at switch level, so cases 0/4 and 3 wrap theirs in
                // braces. Case 3 uses another name because this variable is still in scope there,
                // and Java forbids redeclaring it.
                final TipDialog dialog = new TipDialog(this);
                dialog.hideTitleText();
                dialog.setMessage(TextUtils.isEmpty(msg) ? "银行暂未返回支付结果，若支付失败我们将会以短信通知您" : msg);
                dialog.setLeftBtnText("关闭");
                dialog.setRightBtnText("返回首页");
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        WholesalerActivity.start(PayWaitActivity.this, 1);
                        finish();
                    }
                });
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
                break;
            case 2:
                BalancePayResultDingHuoTongActivity.startMe(this);
                finish();
                break;
            case 3://失败
            {
                final TipDialog tipDialog = new TipDialog(this);
                tipDialog.hideTitleText();
                tipDialog.setMessage(TextUtils.isEmpty(msg) ? "银行返回：支付失败，您可重新发起支付" : msg);
                tipDialog.setSingleBtnText("关闭");
                tipDialog.setOnSingleBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                tipDialog.show();
            }
            break;
        }
    }

    @Override
    public void onUnionPayResult(OrderStatus data, String msg) {
        // data is dereferenced at once, so it must be non-null; its pay status then follows the
        // same orderType routing as getPayStatusResult.
        int status = data.getPayStatus();
        if (orderType == 2) {
            handlePlatformServiceResult(status, msg);
        } else if (orderType == 3) {
            handleBuyDingHuoTongResult(status, msg);
        } else {
            handleResult(status, msg);
        }
    }

    /**
     * For order payments, 0, 3 and 4 show a failure dialog whose button opens OrderManagerActivity
     * with 2. Code 1 offers OrderManagerActivity with 3 on the left or MainActivity with 0 on the
     * right. Code 2 opens BalancePayResultActivity.
     */
    private void handleResult(int data, String msg) {
        switch (data) {
            case 0: //失败
            case 4:
            {
                final TipDialog dialog = new TipDialog(this);
                dialog.hideTitleText();
                dialog.setMessage(TextUtils.isEmpty(msg) ? "银行返回：支付失败，您可在待付款订单中重新发起支付" : msg);
                dialog.setSingleBtnText("查看订单");
                dialog.setOnSingleBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderManagerActivity.startMe(PayWaitActivity.this, 2);
                        finish();
                    }
                });
                dialog.show();
            }
            break;
            case 1://不明
                final TipDialog dialog = new TipDialog(this);
                dialog.hideTitleText();
                dialog.setMessage(TextUtils.isEmpty(msg) ? "银行暂未返回支付结果，若支付失败我们将会以短信通知您" : msg);
                dialog.setLeftBtnText("查看订单");
                dialog.setRightBtnText("继续购物");
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        MainActivity.startMe(PayWaitActivity.this, 0);
                        finish();
                    }
                });
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        OrderManagerActivity.startMe(PayWaitActivity.this, 3);
                        finish();
                    }
                });
                dialog.show();
                break;
            case 2: //成功
                // mTotalPay and orderStatus come from the launching intent, so both are 0 when
                // those extras were absent.
                BalancePayResultActivity.startMe(this, mTotalPay, 3, orderStatus);
                finish();
                break;
            case 3://失败
            {
                final TipDialog tipDialog = new TipDialog(this);
                tipDialog.hideTitleText();
                tipDialog.setMessage(TextUtils.isEmpty(msg) ? "银行返回：支付失败，您可在待付款订单中重新发起支付" : msg);
                tipDialog.setSingleBtnText("查看订单");
                tipDialog.setOnSingleBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderManagerActivity.startMe(PayWaitActivity.this, 2);
                        finish();
                    }
                });
                tipDialog.show();
            }
            break;
        }
    }

    /**
     * Same status mapping as handleResult, but failures open PaymentRecordActivity with 1. For the
     * unknown code, the left button opens it with 0 and the right button opens WholesalerActivity
     * with 1. Code 2 opens PlatformServicePayResultActivity.
     */
    private void handlePlatformServiceResult(int data, String msg) {
        switch (data) {
            case 0: //失败
            case 4:
            {
                final TipDialog dialog = new TipDialog(this);
                dialog.hideTitleText();
                dialog.setMessage(TextUtils.isEmpty(msg) ? "银行返回：支付失败，您可在待缴费记录中重新发起支付" : msg);
                dialog.setSingleBtnText("查看缴费记录");
                dialog.setOnSingleBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaymentRecordActivity.start(PayWaitActivity.this, 1);
                        finish();
                    }
                });
                dialog.show();
            }
            break;
            case 1://不明
                final TipDialog dialog = new TipDialog(this);
                dialog.hideTitleText();
                dialog.setMessage(TextUtils.isEmpty(msg) ? "银行暂未返回支付结果，若支付失败我们将会以短信通知您" : msg);
                dialog.setLeftBtnText("查看缴费记录");
                dialog.setRightBtnText("返回首页");
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        WholesalerActivity.start(PayWaitActivity.this, 1);
                        finish();
                    }
                });
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        PaymentRecordActivity.start(PayWaitActivity.this, 0);
                        finish();
                    }
                });
                dialog.show();
                break;
            case 2: //成功
                PlatformServicePayResultActivity.start(this);
                finish();
                break;
            case 3://失败
            {
                final TipDialog tipDialog = new TipDialog(this);
                tipDialog.hideTitleText();
                tipDialog.setMessage(TextUtils.isEmpty(msg) ? "银行返回：支付失败，您可在待缴费记录中重新发起支付" : msg);
                tipDialog.setSingleBtnText("查看缴费记录");
                tipDialog.setOnSingleBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaymentRecordActivity.start(PayWaitActivity.this, 1);
                        finish();
                    }
                });
                tipDialog.show();
            }
            break;
        }
    }

    /**
     * Swallowing back presses keeps the user here until a button or a result dialog finishes the
     * page.
     */
    @Override
    public void onBackPressed() {

    }


}
