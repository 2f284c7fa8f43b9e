/*
 * Home page card that shows four figures from WholesalerHomeV3Bean and four tap targets that open
 * related screens. setData stores the bean in mBean, and onClick reads it to decide whether the
 * settlement and wallet screens may open. Until setData has run with a non-null bean, the
 * settlement entry does nothing and the wallet entry shows a toast. getTipPoint gives the window
 * position of the settlement entry for a guide image to point at.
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
import com.eldatia.b2b.wholesaler_module.home.activity.SalesStatisticsActivity;
import com.eldatia.b2b.wholesaler_module.home.activity.SettlementStatementActivity;
import com.torsanix.model.wholesaler_entity.home_entity.WholesalerHomeV3Bean;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 首页经营数据（不共享仓库的商家）：可用金额、预期收入、本月订单、本月销售额，以及结算入口
 */
public class NormalBusinessView extends FrameLayout implements View.OnClickListener {

    private TextView mTvAmountAvailable;
    private TextView mTvExpectedIncome;
    private TextView mTvOrdersThisMonth;
    private TextView mTvSalesAmount;
    private View mIvJumpSettlement;
    /**
     * Holds the last non-null bean passed to setData and stays null until then; a null argument
     * does not clear it.
     */
    private WholesalerHomeV3Bean mBean;

    public NormalBusinessView(Context context) {
        super(context);
        init();
    }

    public NormalBusinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NormalBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_normal_business, this);
        mTvAmountAvailable = findViewById(R.id.tv_amount_available);
        mTvExpectedIncome = findViewById(R.id.tv_expected_income);
        mTvOrdersThisMonth = findViewById(R.id.tv_orders_this_month);
        mTvSalesAmount = findViewById(R.id.tv_sales_amount);
        mIvJumpSettlement = findViewById(R.id.iv_jump_settment);
        mIvJumpSettlement.setOnClickListener(this);
        findViewById(R.id.ll_amount_available).setOnClickListener(this);
        findViewById(R.id.ll_expected_income).setOnClickListener(this);
        findViewById(R.id.ll_orders_this_month).setOnClickListener(this);
    }

    public void setData(WholesalerHomeV3Bean bean) {
        // A null bean leaves both the figures and mBean as they were.
        if (bean == null) return;
        mBean = bean;
        mTvAmountAvailable.setText(TextViewUtils.getInstance().handlePrice(bean.getCashAmount()));
        mTvExpectedIncome.setText(TextViewUtils.getInstance().handlePrice(bean.getExpectAmount()));
        // The order count is shown as a plain number, while the money fields go through
        // handlePrice.
        mTvOrdersThisMonth.setText(String.valueOf(bean.getTotal()));
        mTvSalesAmount.setText(TextViewUtils.getInstance().handlePrice(bean.getTurnoverPrice()));
    }

    /**
     * 结算入口在屏幕上的位置，结算引导图指向这里
     */
    public int[] getTipPoint() {
        // getLocationInWindow fills in the top-left corner, and adding half the size gives the
        // centre. For example, a 48×48 icon at (600, 300) gives (624, 324). The view must already
        // be laid out, or its width and height are 0 and only the corner comes back.
        int[] location = new int[2];
        mIvJumpSettlement.getLocationInWindow(location);
        location[0] += mIvJumpSettlement.getWidth() / 2;
        location[1] += mIvJumpSettlement.getHeight() / 2;
        return location;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_jump_settment: // 结算报表
                // The settlement screen is started with the bean, so a tap before any data arrives
                // is ignored.
                if (mBean != null) {
                    SettlementStatementActivity.start(getContext(), mBean);
                }
                break;
            case R.id.ll_amount_available: // 可用金额
                // The wallet opens only when the bean allows it, and a missing bean counts as not
                // allowed.
                if (mBean != null && mBean.isCanUseWallet()) {
                    // The same cast as elsewhere requires an Activity context; any other Context
                    // makes it throw ClassCastException.
                    WalletManagerForBuyerActivity.startMe((Activity) getContext());
                } else {
                    ToastUtils.show(getContext(), "暂不可提现");
                }
                break;
            case R.id.ll_expected_income: // 预期收入
                BillingDetailsActivity.startMe(getContext());
                break;
            case R.id.ll_orders_this_month: // 本月订单
                SalesStatisticsActivity.startMeTotal(getContext());
                break;
        }
    }
}
