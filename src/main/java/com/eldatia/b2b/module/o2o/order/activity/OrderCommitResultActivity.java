/*
 * Shows what happened after an order was submitted: a title, up to six payment-detail rows taken
 * from the order's pay info, and a bottom button that leads either to payment or to the order
 * list. startMe packs the order and a page type, and bindData reads them, formats the pay button
 * and fills the rows through setContent. If no row is an unpaid mode-"0" item, bindData switches
 * the page to its paid, "view orders" form. The gotoType field is shared state: it decides how
 * setContent styles each row and where onViewClicked goes. Each click opens either
 * OrderManagerActivity, with a value chosen from the row title, or PayActivity, and then closes
 * this screen.
 */
package com.eldatia.b2b.module.o2o.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.order.activity.OrderManagerActivity;
import com.eldatia.b2b.module.pay.activity.PayActivity;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.order_entity.OrderBean;

import java.util.List;

/**
 * 订单提交结果
 */
public class OrderCommitResultActivity extends BasicActivity {

    public static final String KEY_GOTO = "key_goto";
    public static final int COMMIT_SUCCESS_PAGE = 1;//(下单成功)
    public static final int PAY_SUCCESS_PAGE = 2;//（订单已支付）
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply carrying it closes this screen.
     */
    public static int ORDERCOMMITRESULT_REQUESTCODE = 10;

    /**
     * 界面要显示的支付详情项list
     */
    private List<OrderBean.PayOrderInfoBean> mPayOrderInfo;

    private final static String KEY_ORDER_BEAN = "order_bean";
    private OrderBean mOrderBean;
    /**
     * 区分 提交成功页面 还是 支付成功页面
     */
    private int gotoType;
    /**
     * Set to true by bindData when any row has pay mode "0" and a status other than "10"; if it
     * stays false, the page turns into the paid form.
     */
    private boolean isPay = false;

    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.tv_label_right)
    TextView tvLabelRight;
    @BindView(R.id.group_online_pay)
    RelativeLayout relOnlinePay;
    @BindView(R.id.group_wait_online_pay)
    RelativeLayout relWaitOnlinePay;
    @BindView(R.id.group_bank_pay)
    RelativeLayout relBankPay;
    @BindView(R.id.group_cash_pay)
    RelativeLayout relCashPay;
    @BindView(R.id.group_wait_bank_pay)
    RelativeLayout relWaitBankPay;
    @BindView(R.id.group_wait_cash_pay)
    RelativeLayout relWaitCashPay;
    @BindView(R.id.tv_label_tip)
    TextView tvLabelTip;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    /**
     * Uses a plain startActivity, not a request for a result; gotoType chooses the commit-page or
     * paid-page handling in bindData and onViewClicked.
     */
    public static void startMe(Context context, OrderBean orderBean, int gotoType) {
        Intent intent = new Intent(context, OrderCommitResultActivity.class);
        Bundle extras = new Bundle();
        extras.putInt(KEY_GOTO, gotoType);
        extras.putSerializable(KEY_ORDER_BEAN, orderBean);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.layout_order_commit_result);

    }

    @Override
    public void initView() {
        titleBar.setBackgroundColor(Color.WHITE);
        tvLabelRight.setText("我的订单");
        tvLabelRight.setTextColor(getResources().getColor(R.color.c_333333));
        tvLabelRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData() {
        mOrderBean = (OrderBean) getIntent().getSerializableExtra(KEY_ORDER_BEAN);
        // A missing page-type extra falls back to the commit page.
        gotoType = getIntent().getIntExtra(KEY_GOTO, COMMIT_SUCCESS_PAGE);

        // With no order, bindData stops here and leaves the rows and pay button as the layout and
        // initView set them.
        if (mOrderBean == null) {
            return;
        }

        if (gotoType == PAY_SUCCESS_PAGE) {
            setNoPayTitle();
        } else if (gotoType == COMMIT_SUCCESS_PAGE) {
            setTitle("提交结果");

            // Double.valueOf throws NumberFormatException if the price string is not numeric. The
            // span shrinks only the text before the first space to 0.8 size, so in "去支付 ¥…" the
            // label is smaller and the amount stays full size.
            String text = String.format("去支付 ¥%s", TextViewUtils.getInstance().handlePrice(Double.valueOf(mOrderBean.getThirdPayPrice())));
            SpannableString span = new SpannableString(text);
            span.setSpan(new RelativeSizeSpan(0.8f), 0, text.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPay.setText(span);

        }

        // Rows fill six fixed slots in list order; entries after index 5 still count toward isPay
        // but are not shown.
        mPayOrderInfo = mOrderBean.getPayOrderInfo();
        if (mPayOrderInfo == null) {
            return;
        }

        for (int i = 0; i < mPayOrderInfo.size(); i++) {
            // 存在支付方式为 "0" 且状态不为 "10" 的项时，仍需去支付
            if (TextUtils.equals("0", mPayOrderInfo.get(i).getPayMode().getValue()) && !TextUtils.equals("10", mPayOrderInfo.get(i).getOrderStatus().getValue())) {
                isPay = true;
            }
            switch (i) {
                case 0:
                    setContent(i, relOnlinePay);
                    break;
                case 1:
                    setContent(i, relWaitOnlinePay);
                    break;
                case 2:
                    setContent(i, relBankPay);
                    break;
                case 3:
                    setContent(i, relWaitBankPay);
                    break;
                case 4:
                    setContent(i, relCashPay);
                    break;
                case 5:
                    setContent(i, relWaitCashPay);
                    break;
                default:
                    break;
            }
        }

        // With no unpaid online item, the page switches to the paid form even when the commit page
        // was requested, so the button reads 查看订单 and later clicks lead to the order list.
        if (!isPay) {
            gotoType = PAY_SUCCESS_PAGE;
            setNoPayTitle();
        }

    }

    private void setNoPayTitle() {
        setTitle("提交成功");
        tvPay.setText("查看订单");
        tvLabelTip.setVisibility(View.GONE);
    }

    /**
     * Fills row i from mPayOrderInfo with a title, an amount and a description, and styles its
     * status according to gotoType as it stands when the row is drawn.
     */
    private void setContent(int i, RelativeLayout rel) {
        rel.setVisibility(View.VISIBLE);
        String payMode = mPayOrderInfo.get(i).getPayMode().getName();
        String orderStatusName = mPayOrderInfo.get(i).getOrderStatus().getName();
        String orderStatus = mPayOrderInfo.get(i).getOrderStatus().getValue();
        // Status "10" adds the status name in full-width parentheses, tinted orange and scaled to
        // 0.9 from the end of the mode name up to, but not including, the final colon. For
        // example, mode 银行转账 with status 待确认 gives "银行转账（待确认）：" with "（待确认）" styled.
        if (TextUtils.equals("10", orderStatus)) {
            String text = String.format("%s（%s）：", payMode, orderStatusName);
            SpannableString span = new SpannableString(text);
            span.setSpan(new RelativeSizeSpan(0.9f), payMode.length(), text.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(0xfff88210), payMode.length(), text.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) rel.findViewById(R.id.tv_title)).setText(span);
        } else {

            ((TextView) rel.findViewById(R.id.tv_title)).setText(payMode + "：");
        }

        ((TextView) rel.findViewById(R.id.tv_amount)).setText("¥" + TextViewUtils.getInstance().handlePrice(Double.valueOf(mPayOrderInfo.get(i).getAmount())));
        ((TextView) rel.findViewById(R.id.tv_status)).setText(mPayOrderInfo.get(i).getDescription());
        // On the paid page the status is plain orange with no icon. On the commit page an unpaid
        // online item (mode "0", status not "10") shows red with a warning icon, and every other
        // row shows blue with a success icon.
        if (gotoType == PAY_SUCCESS_PAGE) {
            ((TextView) rel.findViewById(R.id.tv_status)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ((TextView) rel.findViewById(R.id.tv_status)).setTextColor(getResources().getColor(R.color.c_f88210));
        } else if (gotoType == COMMIT_SUCCESS_PAGE) {
            if (TextUtils.equals("0", mPayOrderInfo.get(i).getPayMode().getValue()) && !TextUtils.equals("10", orderStatus)) {
                ((TextView) rel.findViewById(R.id.tv_status)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_no_pay_tip), null);
                ((TextView) rel.findViewById(R.id.tv_status)).setTextColor(getResources().getColor(R.color.c_de3428));
            } else {
                ((TextView) rel.findViewById(R.id.tv_status)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_successful_bill_lading2), null);
                ((TextView) rel.findViewById(R.id.tv_status)).setTextColor(getResources().getColor(R.color.c_1078f9));
            }
        }
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.group_online_pay, R.id.group_wait_online_pay, R.id.group_bank_pay, R.id.group_wait_bank_pay,
            R.id.group_cash_pay, R.id.group_wait_cash_pay, R.id.tv_label_right, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.group_online_pay:
            case R.id.group_wait_online_pay:
            case R.id.group_bank_pay:
            case R.id.group_wait_bank_pay:
            case R.id.group_cash_pay:
            case R.id.group_wait_cash_pay:
                // 按支付项标题跳转到订单列表的对应页
                if (((TextView) view.findViewById(R.id.tv_title)).getText().toString().contains("（待确认）")) {
                    // This matches the titles setContent builds for status "10". The plain titles
                    // below must match exactly, full-width colon included, and a mode name not
                    // listed opens nothing but still finishes the screen.
                    OrderManagerActivity.startMe(this, 5);
                } else if (TextUtils.equals("银行转账：", ((TextView) view.findViewById(R.id.tv_title)).getText()))
                    OrderManagerActivity.startMe(this, 3);
                else if (TextUtils.equals("货到付款：", ((TextView) view.findViewById(R.id.tv_title)).getText())) {
                    OrderManagerActivity.startMe(this, 3);
                } else if (TextUtils.equals("在线支付：", ((TextView) view.findViewById(R.id.tv_title)).getText())) {
                    // Online-pay rows pass 3 on the paid page and 2 on the commit page.
                    if (gotoType == PAY_SUCCESS_PAGE) {
                        OrderManagerActivity.startMe(this, 3);
                    } else {
                        OrderManagerActivity.startMe(this, 2);
                    }
                }
                finish();
                break;

            case R.id.tv_label_right://跳转我的订单
                OrderManagerActivity.startMe(this, 1);
                finish();
                break;

            case R.id.tv_pay://去支付 / 查看订单

                if (gotoType == PAY_SUCCESS_PAGE) {//查看订单
                    OrderManagerActivity.startMe(this, 1);
                } else if (gotoType == COMMIT_SUCCESS_PAGE) {//去支付
                    // Passes the third-party pay price for both amount arguments, along with the
                    // order id, the order number and the pay ways allowed.
                    PayActivity.startMe(this, mOrderBean.getId(), mOrderBean.getNo(),
                            mOrderBean.getThirdPayPrice(), mOrderBean.getThirdPayPrice(), mOrderBean.getCanUsePayWays(), false);
                }
                // Every branch finishes here, so coming back from either target does not return to
                // this screen.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK together with ORDERCOMMITRESULT_REQUESTCODE closes the screen; any other
        // reply is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == ORDERCOMMITRESULT_REQUESTCODE)
                finish();
        }
    }
}
