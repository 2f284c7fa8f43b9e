/*
 * Shows the current platform service fee bill and lets the wholesaler pay it. bindData and
 * reloadDataIfNetworkError both ask the presenter for fee info. The answer comes back through
 * onPlatformInfo, which stores the bean in mData and fills the labels, or calls onNetworkError
 * when the bean is null. The pay button passes mData to the presenter's placeOrder, and
 * onPlaceResult opens the payment screen with the returned order, then closes this one. The pay
 * button, the order-count link and the invoice dialog all read mData, which is set only by
 * onPlatformInfo.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.InvoiceInfoDialog;
import com.eldatia.b2b.module.pay.activity.PayActivity;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.presenter.PlatformServiceFeePresenter;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.view.IPlatformServiceFeeView;
import com.torsanix.model.wholesaler_entity.platform_service.PlatformServiceBean;
import com.torsanix.model.wholesaler_entity.platform_service.ServiceOrderResultBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.Locale;

public class PlatformServiceFeeActivity extends BasicActivity implements IPlatformServiceFeeView {
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.btn_pay)
    Button btnPay;


    /**
     * Created on the first call to getPresenter; bindData, reloadDataIfNetworkError and onClick
     * use it without a null check.
     */
    private PlatformServiceFeePresenter mPresenter;
    /**
     * Holds the last bean delivered to onPlatformInfo and is null before that. The invoice dialog
     * writes its result back into it, so a later placeOrder sends the edited invoice.
     */
    private PlatformServiceBean mData;
    /**
     * Built on the first tap of the invoice label, then reused with its single action listener.
     */
    private InvoiceInfoDialog mInvoiceInfoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_platform_service_fee);
    }


    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        setTitle("平台服务费");
        // The response comes back through the view callback onPlatformInfo.
        mPresenter.getServicefeeInfo();
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Repeats the same request as bindData, so a retry redraws every label.
        mPresenter.getServicefeeInfo();
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PlatformServiceFeePresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    @OnClick({R.id.btn_pay, R.id.tv_detail})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_detail:
                PaymentRecordActivity.start(this, 0);
                break;
            case R.id.btn_pay:
                // mData goes out as it stands, including any invoice chosen in the dialog; it is
                // still null if no fee info has arrived.
                mPresenter.placeOrder(mData);
                break;
        }
    }

    @Override
    public void onPlatformInfo(PlatformServiceBean data) {
        if (data != null) {
            // Makes the content visible only when there is data to show.
            scrollView.setVisibility(View.VISIBLE);
            mData = data;
            tvTime.setText(String.format(Locale.CHINA, "截止到：%s", data.getEndTime()));
            tvFee.setText(StringUtils.convertPrice5(data.getServiceFee(), "¥"));
            setOrderNum(data.getOrderQuantity());
            // Two decimals with a ¥ prefix, so an amount of 1234.5 shows as "¥1234.50".
            tvOrderMoney.setText(String.format(Locale.CHINA, "¥%.2f", data.getAmount()));
            tvServiceFee.setText(data.getServicePoint());
            // With a non-empty title, only the "(修改)" part of the label is passed as the link
            // text. Otherwise the whole prompt is passed. The dialog callback repeats this same
            // choice.
            if (data.getInvoice() != null && !TextUtils.isEmpty(data.getInvoice().getInvoiceTitle())) {
                setInvoice(String.format(Locale.CHINA, "发票抬头:%s(修改)", data.getInvoice().getInvoiceTitle()), "(修改)");
            } else {
                setInvoice("请填写发票抬头>>", "请填写发票抬头>>");
            }
        } else {
            // A null bean is handled the same way as a failed request.
            onNetworkError();
        }

    }

    @Override
    public void onPlaceResult(ServiceOrderResultBean data) {
        // The new order's id, fee and allowed pay ways go to the payment screen. finish() removes
        // this screen from the back stack, so Back from payment does not land on the old figures.
        PayActivity.startMe(this, data.getId(), data.getServiceFee(), 2, data.getCanUsePayWays());
        finish();
    }

    private void setOrderNum(String num) {
        // For num "3" the label reads "3笔(详情)". "(详情)" is the text handed to
        // StringUtils.setListener for the click.
        String s = String.format(Locale.CHINA, "%s笔(详情)", num);
        StringUtils.setListener(tvOrderNum, s, 0xFF397FFF, new String[]{"(详情)"}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order list only when the bean carries ids of orders waiting for
                // payment. Otherwise a toast says there is nothing to show.
                if (!ListUtils.isEmpty(mData.getWaitPayOrderIds())) {
                    PaymentOrderListActivity.start(PlatformServiceFeeActivity.this, (ArrayList) mData.getWaitPayOrderIds());
                } else {
                    ToastUtils.show(PlatformServiceFeeActivity.this, "无详情数据可查看");
                }
            }
        });
    }

    /**
     * s is the full label text and suffix is the part handed over as the link. It is called from
     * onPlatformInfo and again from the dialog callback, so the label follows every invoice
     * change.
     */
    private void setInvoice(String s, String suffix) {
        StringUtils.setListener(tvInvoice, s, 0xFF397FFF, new String[]{suffix}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInvoiceInfoDialog == null) {
                    mInvoiceInfoDialog = new InvoiceInfoDialog(PlatformServiceFeeActivity.this);
                    mInvoiceInfoDialog.setActionListener(new InvoiceInfoDialog.ActionListener() {
                        @Override
                        public void onClickSure(PlatformServiceBean.InvoiceBean invoice) {
                            // Stores the dialog result in mData before redrawing, so both
                            // placeOrder and the next dialog opening see it.
                            mData.setInvoice(invoice);
                            if (invoice != null && !TextUtils.isEmpty(invoice.getInvoiceTitle())) {
                                setInvoice(String.format(Locale.CHINA, "发票抬头:%s(修改)", invoice.getInvoiceTitle()), "(修改)");
                            } else {
                                setInvoice("请填写发票抬头>>", "请填写发票抬头>>");
                            }
                        }
                    });
                }
                // The dialog is reused, so it is loaded with the current invoice on every open.
                mInvoiceInfoDialog.setData(mData.getInvoice());
                mInvoiceInfoDialog.show();
            }
        });

    }

    /**
     * Needs no extras, because all data is fetched through the presenter.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PlatformServiceFeeActivity.class));
    }
}
