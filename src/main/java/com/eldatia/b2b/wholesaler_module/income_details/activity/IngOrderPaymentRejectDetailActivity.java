/*
 * Shows one rejected or frozen settlement. The bean passed in the launch intent fills the header
 * rows: settlement number, reject time and reason. The presenter pages the settlement's order
 * lines into the list and delivers totals through onHeadData. For a plain rejection, a confirm
 * button lets the user send the settlement back. The presenter is created lazily in getPresenter
 * and must exist before getDataFromIntent hands it the settlement id; bindData then builds the
 * adapter, picks the mode from type and starts the first load.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.IngAndHasOrderPaymentDetailAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.IngOrderPaymentRejectDetailPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IIngOrderPaymentRejectDetailView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentDetailBean;

import java.util.Locale;

public class IngOrderPaymentRejectDetailActivity extends BasePagerActivity<IngAndHasOrderPaymentDetailBean> implements IIngOrderPaymentRejectDetailView {


    /**
     * Values for the "type" extra; any value other than 2 or 3 is handled like TYPE_Reject and
     * shows the confirm button.
     */
    public static final int TYPE_Reject = 1;
    public static final int TYPE_Reject_Handler = 2;
    public static final int TYPE_Frozen = 3;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_settlement_no)
    TextView tvSettlementNo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_settlement_num)
    TextView tvSettlementNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_sure)
    Button tvSure;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_label_two)
    TextView tvLabelTwo;

    /**
     * Assigned only in getPresenter, so every other use assumes that method has already run.
     */
    private IngOrderPaymentRejectDetailPresenter mPresenter;
    private IngAndHasOrderPaymentBean mBean;
    /**
     * Header totals from the last non-null onHeadData call; it stays null until one arrives, so
     * the copy action does nothing before then.
     */
    private SettlementHeadBean settlementHeadBean;
    private IngAndHasOrderPaymentDetailAdapter mAdapter;

    /**
     * Display mode read from the intent; it defaults to TYPE_Reject (1) when the extra is absent.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_ing_order_payment_reject_detail);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // A missing "bean" extra leaves mBean null and the setId call below fails, so the screen
        // is meant to be opened through start.
        mBean = (IngAndHasOrderPaymentBean) intent.getSerializableExtra("bean");
        type = intent.getIntExtra("type", 1);
        // mPresenter is not created here; this line depends on getPresenter having been called
        // earlier.
        mPresenter.setId(mBean.getSettleId());
    }

    @Override
    protected BaseAdapter<IngAndHasOrderPaymentDetailBean, BaseViewHolder> getAdapter() {
        // Null until bindData creates the adapter.
        return mAdapter;
    }

    @Override
    public void bindData() {
        setTitle("结算中驳回");
        setTopPadding(rlTitle);
        tvSettlementNo.setText(String.format(Locale.CHINA, "结算编号:    %s", mBean.getSettleNo()));
        tvTime.setText(String.format(Locale.CHINA, "时间:    %s", mBean.getRejectTime()));
        tvReason.setText(String.format(Locale.CHINA, "驳回原因:    %s", mBean.getRejectReason()));

        // Must be assigned before super.bindData() because getAdapter hands out this field, which
        // is null before this line.
        mAdapter = new IngAndHasOrderPaymentDetailAdapter(recyclerView);
        super.bindData();
        // Example: type 3 hides the confirm button, shows the frozen label and sets jump-from 1 on
        // the presenter; type 1, or any unknown value, takes the else branch and shows only the
        // confirm button.
        if (type == TYPE_Reject_Handler) {
            tvSure.setVisibility(View.GONE);
            tvLabelTwo.setVisibility(View.VISIBLE);
            tvLabelTwo.setText("驳回已处理");

        } else if (type == TYPE_Frozen) {
            tvSure.setVisibility(View.GONE);
            tvLabelTwo.setVisibility(View.VISIBLE);
            tvLabelTwo.setText("部分冻结");
            mPresenter.setJumpFrom(1);
        } else {
            tvSure.setVisibility(View.VISIBLE);
            tvLabelTwo.setVisibility(View.GONE);
        }
        // The first load is requested only after the adapter and the mode-specific views are in
        // place, so its results land on a prepared screen.
        mPresenter.getFirst(true);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public IngOrderPaymentRejectDetailPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new IngOrderPaymentRejectDetailPresenter(this, this);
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
    public void onHeadData(SettlementHeadBean bean) {
        // A null header is ignored, which keeps the earlier values and the earlier
        // settlementHeadBean.
        if (bean != null) {
            tvSettlementNum.setText(String.format(Locale.CHINA, "%s:    %s笔", "结算订单", bean.getTotalOrderNum()));
            // Amount and fee are printed with two decimals, so 1234.5 shows as ¥1234.50.
            tvMoney.setText(String.format(Locale.CHINA, "累计金额:    ¥%.2f", bean.getTotalOrderAmount()));
            tvFee.setText(String.format(Locale.CHINA, "手续费:    ¥%.2f", bean.getFee()));
            settlementHeadBean = bean;
            // When the header has no settlement number, the launch bean's number is stored
            // instead, so the copy action copies the number shown in the top row.
            if (TextUtils.isEmpty(bean.getSettleNo())) {
                settlementHeadBean.setSettleNo(mBean.getSettleNo());
            }
        }
    }

    @OnClick({R.id.tv_copy_order_num, R.id.tv_sure})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_order_num:
                if (settlementHeadBean != null) {
                    Utils.copyClipboard(this, settlementHeadBean.getSettleNo());
                }
                break;
            case R.id.tv_sure:
                // Only the sure listener calls the presenter, using the settlement id from the
                // launch bean rather than from the header; cancel just dismisses the dialog.
                TipDialog dialog = new TipDialog(this);
                dialog.hideTitleText();
                dialog.setMessage("亲爱的用户，将把结算单转回待结算中，请按原因检查核对后重新提交。");
                dialog.setOnSureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPresenter.unBind(mBean.getSettleId());
                            }
                        })
                        .setOnCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    /**
     * The "bean" and "type" keys must match the ones read in getDataFromIntent, and type should be
     * one of this class's TYPE_ constants.
     */
    public static void start(Context context, IngAndHasOrderPaymentBean bean, int type) {
        Intent intent = new Intent(context, IngOrderPaymentRejectDetailActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Opens the settlement request screen and finishes this activity, so going back does not
     * return to the settlement that was just unbound.
     */
    @Override
    public void onUnBindOk() {
        RequestSettlementActivity.start(this);
        finish();
    }
}
