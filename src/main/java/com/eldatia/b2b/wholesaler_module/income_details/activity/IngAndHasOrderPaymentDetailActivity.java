/*
 * Shows one order-payment settlement, either in progress or settled, as a summary header above a
 * paged order list. start packs the list item and state into the Intent, and getDataFromIntent
 * reads them back and passes the settlement id to the presenter, which getPresenter must already
 * have created. bindData fills the header from the list item, builds the adapter and asks the
 * presenter for the first page. The presenter answers through onHeadData, which replaces the
 * count, total and fee and stores the header that the copy button reads.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_pager.BasePagerActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.IngAndHasOrderPaymentDetailAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.IngAndHasOrderPaymentDetailPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IIngAndHasOrderPaymentDetailView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.common_entity.SettlementState;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentDetailBean;

import java.util.Locale;

public class IngAndHasOrderPaymentDetailActivity extends BasePagerActivity<IngAndHasOrderPaymentDetailBean> implements IIngAndHasOrderPaymentDetailView {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_settlement_no)
    TextView tvSettlementNo;
    @BindView(R.id.tv_settlement_num)
    TextView tvSettlementNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Read from the "state" extra; NG_SETTLEMENT selects the in-progress title and creation time,
     * HAS_SETTLEMENT the settled title, finish time and header overrides.
     */
    private SettlementState settlementState;
    /**
     * List item passed in by start; its settle number backs the header when the server sends none.
     */
    private IngAndHasOrderPaymentBean mBean;
    private IngAndHasOrderPaymentDetailPresenter mPresenter;
    private IngAndHasOrderPaymentDetailAdapter mAdapter;
    /**
     * Set only by a non-null onHeadData, so until then the copy button does nothing.
     */
    private SettlementHeadBean settlementHeadBean;

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_ing_and_has_order_payment_detail);
    }

    @Override
    protected BaseAdapter<IngAndHasOrderPaymentDetailBean, BaseViewHolder> getAdapter() {
        // Returns null until bindData creates the adapter.
        return mAdapter;
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        settlementState = (SettlementState) intent.getSerializableExtra("state");
        mBean = (IngAndHasOrderPaymentBean) intent.getSerializableExtra("bean");
        // Uses mPresenter directly, so getPresenter must have run before this, and a missing
        // "bean" extra throws NullPointerException here.
        mPresenter.setId(mBean.getSettleId());
    }

    @Override
    public void bindData() {
        setTopPadding(rlTitle);
        // Any state other than NG_SETTLEMENT, including null, gets the settled title and finish
        // time.
        boolean isIng = settlementState == SettlementState.NG_SETTLEMENT;
        String title = isIng ? "结算中" : "已结算";
        setTitle(title);
        tvSettlementNo.setText(String.format(Locale.CHINA, "结算编号:    %s", mBean.getSettleNo()));
        tvTime.setText(String.format(Locale.CHINA, "时间:    %s", isIng ? mBean.getCreatTime() : mBean.getFinishTime()));
        // Built before super.bindData() so getAdapter no longer returns null during that call.
        mAdapter = new IngAndHasOrderPaymentDetailAdapter(recyclerView);
        super.bindData();
        // Only the settled view sets jump-from to 0; the in-progress view leaves the presenter's
        // own value.
        if (settlementState == SettlementState.HAS_SETTLEMENT) {
            mPresenter.setJumpFrom(0);
        }
        // Starts the first load; the header comes back later through onHeadData.
        mPresenter.getFirst(true);
    }

    @Override
    public IngAndHasOrderPaymentDetailPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new IngAndHasOrderPaymentDetailPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onHeadData(SettlementHeadBean settlementHeadBean) {
        if (settlementHeadBean != null) {
            // For example, state NG_SETTLEMENT and 12 orders gives "结算中:    12笔".
            tvSettlementNum.setText(String.format(Locale.CHINA, "%s:    %s笔",  settlementState == SettlementState.NG_SETTLEMENT? "结算中":"已结算", settlementHeadBean.getTotalOrderNum()));
            // %.2f always prints two decimals, e.g. 3.1 shows as ¥3.10; the amount must be a
            // floating or decimal type or formatting throws.
            tvMoney.setText(String.format(Locale.CHINA, "累计金额:    ¥%.2f", settlementHeadBean.getTotalOrderAmount()));
            // Only the settled view lets the server's number and finish time replace the list
            // item's values, and only when they are non-empty.
            if (settlementState == SettlementState.HAS_SETTLEMENT){
                if (!TextUtils.isEmpty(settlementHeadBean.getSettleNo()))
                    tvSettlementNo.setText(String.format(Locale.CHINA, "结算编号:    %s", settlementHeadBean.getSettleNo()));
                if (!TextUtils.isEmpty(settlementHeadBean.getFinishTime()))
                    tvTime.setText(String.format(Locale.CHINA, "时间:    %s", settlementHeadBean.getFinishTime()));
            }
            tvFee.setText(String.format(Locale.CHINA, "手续费:    ¥%.2f", settlementHeadBean.getFee()));
            // Keeps the same object the presenter passed, so the fallback below writes into that
            // object.
            this.settlementHeadBean = settlementHeadBean;
            // An empty or null server number falls back to the list item's, so the copy button
            // still has a number to copy.
            if (TextUtils.isEmpty(settlementHeadBean.getSettleNo())) {
                this.settlementHeadBean.setSettleNo(mBean.getSettleNo());
            }
        }
    }

    @OnClick(R.id.tv_copy_order_num)
    public void onClick() {
        if (settlementHeadBean != null)
            Utils.copyClipboard(this, settlementHeadBean.getSettleNo());
    }

    /**
     * Keys "state" and "bean" must match getDataFromIntent; both values travel as Serializable
     * extras.
     */
    public static void start(Context context, IngAndHasOrderPaymentBean bean, SettlementState settlementState){
        Intent intent = new Intent(context, IngAndHasOrderPaymentDetailActivity.class);
        intent.putExtra("state", settlementState);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

}
