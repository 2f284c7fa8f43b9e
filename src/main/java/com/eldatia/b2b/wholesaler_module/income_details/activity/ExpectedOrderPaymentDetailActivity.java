/*
 * Shows the details of one expected order payment passed in the intent: amounts, order number,
 * time, type, trade state and a list of its detail rows. The bean is read in getDataFromIntent and
 * every field is rendered in bindData. The screen therefore depends on being started through start
 * with a non-null bean.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.ExpectedOrderPaymentDetailAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.ExpectedOrderPaymentDetailPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IExpectedOrderPaymentDetailView;
import com.torsanix.model.wholesaler_entity.income_details_entails.ExpectedOrderPaymentBean;

import java.util.Locale;

public class ExpectedOrderPaymentDetailActivity extends BasicActivity implements IExpectedOrderPaymentDetailView {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_excepted_income)
    TextView tvExceptedIncome;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_trade_state)
    TextView tvTradeState;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set only from the intent's "bean" extra; bindData uses it without a null check.
     */
    ExpectedOrderPaymentBean bean;
    private ExpectedOrderPaymentDetailAdapter mAdapter;
    private ExpectedOrderPaymentDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_expected_order_payment_detail);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        bean = (ExpectedOrderPaymentBean) intent.getSerializableExtra("bean");
    }

    @Override
    public void bindData() {
        setTopPadding(rlTitle);
        setTitle("预期收入详情");
        // %.2f needs a floating-point or decimal value; an income of 12.5 shows as "金额:  12.50元",
        // and the same value fills the expected income line below.
        tvMoney.setText(String.format(Locale.CHINA, "金额:  %.2f元", bean.getIncomeAmount()));
        tvOrderMoney.setText(String.format(Locale.CHINA, "订单金额:    ¥%.2f", bean.getOrderAmount()));
        tvOrderNo.setText(String.format(Locale.CHINA, "订单编号:    %s", bean.getOrderNo()));
        tvTime.setText(String.format(Locale.CHINA, "下单时间:    %s", bean.getOrderTime()));
        tvExceptedIncome.setText(String.format(Locale.CHINA, "预期收入:    ¥%.2f", bean.getIncomeAmount()));
        tvOrderType.setText(String.format(Locale.CHINA, "订单类型:    %s", bean.getOrderSourceName()));
        tvFreight.setText(String.format(Locale.CHINA, "运费:            ¥%.2f", bean.getFinalPrice()));
        tvTradeState.setText(String.format(Locale.CHINA, "交易状态:    %s", bean.getOrderStatusName()));
        // The detail rows go to the adapter as given and are laid out in a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExpectedOrderPaymentDetailAdapter();
        mAdapter.setNewData(bean.getDetails());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and returned on every later call.
        if (mPresenter == null) {
            mPresenter = new ExpectedOrderPaymentDetailPresenter(this, this);
        }
        return mPresenter;
    }

    public static void start(Context context, ExpectedOrderPaymentBean bean) {
        Intent intent = new Intent(context, ExpectedOrderPaymentDetailActivity.class);
        // The bean is passed as a serializable extra under the key that getDataFromIntent reads
        // back.
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }
}
