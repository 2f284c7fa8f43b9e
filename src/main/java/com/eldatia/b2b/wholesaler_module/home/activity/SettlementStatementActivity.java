/*
 * Displays a settlement report from a WholesalerHomeV3Bean that start passes in the intent. The
 * report shows the sales total, commission, order count, and the in-transaction,
 * awaiting-settlement and settled amounts. getDataFromIntent reads the bean, and bindData formats
 * each amount with TextViewUtils.handlePrice. onClick opens follow-up lists, and for the two
 * settlement rows it passes a status code to WaitSettlementOrderActivity.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.wholesaler_module.home.presenter.SettlementStatementPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.ISettlementStatementView;
import com.torsanix.model.wholesaler_entity.home_entity.WholesalerHomeV3Bean;

/**
 * 结算报表
 */
public class SettlementStatementActivity extends BasicActivity implements ISettlementStatementView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_total_sale_money)
    TextView tvTotalSaleMoney;
    @BindView(R.id.tv_total_royalty)
    TextView tvTotalRoyalty;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_transaction_in)
    TextView tvTransactionIn;
    @BindView(R.id.tv_wait_settlement)
    TextView tvWaitSettlement;
    @BindView(R.id.tv_has_settlement)
    TextView tvHasSettlement;
    @BindView(R.id.constraint_main)
    ConstraintLayout constraintMain;

    private SettlementStatementPresenter mPresenter;
    /**
     * Null when the activity starts without the 'bean' extra, in which case bindData leaves every
     * text view unset.
     */
    private WholesalerHomeV3Bean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_settlement_statement);
    }

    @Override
    public void initView() {
        // The top padding goes on the root layout, to go with fitsSystemWindows returning false.
        setTopPadding(constraintMain);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Read back as a Serializable to match the putExtra in start. A missing extra gives null.
        bean = (WholesalerHomeV3Bean) intent.getSerializableExtra("bean");
    }

    @Override
    public void bindData() {
        if (bean != null) {
            // Each amount is converted with Double.valueOf and then formatted by handlePrice. The
            // order count below is shown as plain text through String.valueOf.
            tvTotalSaleMoney.setText(TextViewUtils.getInstance().handlePrice(Double.valueOf(bean.getTurnoverPrice())));
            tvTotalRoyalty.setText(TextViewUtils.getInstance().handlePrice(Double.valueOf(bean.getTotalCommission())));
            tvOrderNum.setText(String.valueOf(bean.getTotal()));
            tvWaitSettlement.setText(TextViewUtils.getInstance().handlePrice(Double.valueOf(bean.getWaitSettleAmount())));
            tvHasSettlement.setText(TextViewUtils.getInstance().handlePrice(Double.valueOf(bean.getHasSettledAmount())));
            tvTransactionIn.setText(TextViewUtils.getInstance().handlePrice(Double.valueOf(bean.getTradingAmount())));

        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first use and cached, so repeated calls return the same presenter.
        if (mPresenter == null) {
            mPresenter = new SettlementStatementPresenter(this, this);
        }
        return mPresenter;
    }

    @OnClick({R.id.iv_back, R.id.linear_wait_settlement, R.id.linear_has_settlement, R.id.linear_transaction_in})
    public void onClick(View view) {
        // linear_wait_settlement and linear_has_settlement open the same order list, and only the
        // status code string passed to start tells them apart.
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon acts like the system back action.
                onBackPressed();
                break;
            case R.id.linear_wait_settlement:
                WaitSettlementOrderActivity.start(this, "2");
                break;
            case R.id.linear_has_settlement:
                WaitSettlementOrderActivity.start(this, "4");
                break;

            case R.id.linear_transaction_in:
                InTransactionActivity.start(this);
                break;
        }
    }

    /**
     * start is the only entry shown that sets the bean. Starting the activity any other way leaves
     * bean null.
     */
    public static void start(Context context, WholesalerHomeV3Bean bean) {
        Intent intent = new Intent(context, SettlementStatementActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }
}
