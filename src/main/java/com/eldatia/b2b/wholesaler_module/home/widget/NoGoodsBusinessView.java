/*
 * Home page card that shows three amounts from WholesalerHomeV3Bean and a withdraw button whose
 * state is kept in mCanTakeMoney. setData fills in the amounts, and setCanTakeMoney enables the
 * button or greys it out. onClick opens the wallet screen only when withdrawal is allowed and
 * shows a toast otherwise. Tapping the expected-amount row opens the billing details.
 */
package com.eldatia.b2b.wholesaler_module.home.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.personal_center.activity.WalletManagerForBuyerActivity;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.wholesaler_module.home.activity.BillingDetailsActivity;
import com.torsanix.model.wholesaler_entity.home_entity.WholesalerHomeV3Bean;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 首页经营数据（供货商，不发布商品）：可提现金额、待结算金额、营业额，可提现时才能去提现
 */
public class NoGoodsBusinessView extends FrameLayout implements View.OnClickListener {

    private TextView mTvCashAmount;
    private TextView mTvExpectAmount;
    private TextView mTvTurnover;
    private TextView mTvTakeMoney;
    /**
     * Kept in step with the button's enabled state by setCanTakeMoney, and checked again when the
     * button is clicked.
     */
    private boolean mCanTakeMoney;

    public NoGoodsBusinessView(Context context) {
        super(context);
        init();
    }

    public NoGoodsBusinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_no_goods_business, this);
        mTvCashAmount = findViewById(R.id.tv_cash_amount);
        mTvExpectAmount = findViewById(R.id.tv_expect_amount);
        mTvTurnover = findViewById(R.id.tv_turnover);
        mTvTakeMoney = findViewById(R.id.tv_take_money);
        mTvTakeMoney.setOnClickListener(this);
        findViewById(R.id.ll_expect_amount).setOnClickListener(this);
        // The button starts disabled until a caller allows withdrawal.
        setCanTakeMoney(false);
    }

    public void setData(WholesalerHomeV3Bean bean) {
        // A null bean leaves the previous amounts on screen.
        if (bean == null) return;
        mTvCashAmount.setText(TextViewUtils.getInstance().handlePrice(bean.getCashAmount()));
        mTvExpectAmount.setText(TextViewUtils.getInstance().handlePrice(bean.getExpectAmount()));
        mTvTurnover.setText(TextViewUtils.getInstance().handlePrice(bean.getTurnover()));
    }

    /**
     * 是否可提现；不可提现时按钮置灰
     */
    public void setCanTakeMoney(boolean canTakeMoney) {
        mCanTakeMoney = canTakeMoney;
        mTvTakeMoney.setEnabled(canTakeMoney);
        // For example, false gives a disabled button drawn at half opacity, and true restores full
        // opacity.
        mTvTakeMoney.setAlpha(canTakeMoney ? 1f : 0.5f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_money:
                if (mCanTakeMoney) {
                    // The cast needs the view to live in an Activity context; any other Context
                    // makes it throw ClassCastException.
                    WalletManagerForBuyerActivity.startMe((Activity) getContext());
                } else {
                    ToastUtils.show(getContext(), "暂不可提现");
                }
                break;
            case R.id.ll_expect_amount:
                BillingDetailsActivity.startMe(getContext());
                break;
        }
    }
}
