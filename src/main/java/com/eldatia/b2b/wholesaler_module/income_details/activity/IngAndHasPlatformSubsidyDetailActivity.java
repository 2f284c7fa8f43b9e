/*
 * Shows one platform-subsidy settlement in one of five states, chosen by the int "type" extra, as
 * a summary header above a paged detail list. start packs the list item and type, and
 * getDataFromIntent reads them and gives the settlement id to the presenter, which getPresenter
 * must already have created. bindData picks the title, time, reason and second label for the type,
 * sets the presenter's jump-form for frozen and settled views, and requests the first page;
 * onHeadData then refines the header. In the plain rejected state a confirm button opens a dialog
 * whose confirmation unbinds the settlement. onUnBindOk then opens
 * SettlementReconciliationActivity and closes this screen.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.eldatia.b2b.wholesaler_module.income_details.adapter.IngAndHasPlatformDetailAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.IngAndHasPlatformSubsidyDetailPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IIngAndHasPlatformSubsidyView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasPlatformDetailBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

import java.util.Locale;

public class IngAndHasPlatformSubsidyDetailActivity extends BasePagerActivity<IngAndHasPlatformDetailBean> implements IIngAndHasPlatformSubsidyView {
    /**
     * Values of the "type" extra, chosen by the caller of start; bindData and onHeadData branch on
     * them.
     */
    public static final int TYPE_ING_SETTLEMENT = 0;    //结算中
    public static final int TYPE_Reject = 1;    //结算中被驳回
    public static final int TYPE_Reject_Handler = 2;         //结算中被驳回已处理
    public static final int TYPE_HAS_SETTLEMENT = 3;  //已结算
    public static final int TYPE_Frozen = 4;  //部分冻结
    /**
     * A value outside 0–4 matches no case in bindData or onHeadData, which leaves an empty title
     * and the layout's default labels.
     */
    private int type;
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
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_label_two)
    TextView tvLabelTwo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.frame_bottom)
    FrameLayout frameBottom;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private IngAndHasPlatformDetailAdapter mAdapter;

    private IngAndHasPlatformSubsidyDetailPresenter mPresenter;
    /**
     * List item from start; it supplies the id, number and times before the header loads, and the
     * number fallback afterwards.
     */
    private SettlementOtherInComeBean mBean;
    /**
     * Null until onHeadData receives a header, so copying does nothing before then.
     */
    private SettlementHeadBean settlementHeadBean;
    @BindView(R.id.tv_sure)
    Button tvSure;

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
        setContent(R.layout.activity_ing_and_has_platform_subsidy);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mBean = (SettlementOtherInComeBean) intent.getSerializableExtra("bean");
        // A missing extra reads as 0, the in-progress type.
        type = intent.getIntExtra("type", 0);
        // Uses mPresenter directly, so getPresenter must have run first, and a missing "bean"
        // extra throws NullPointerException here.
        mPresenter.setId(mBean.getSettleId());
    }

    @Override
    protected BaseAdapter<IngAndHasPlatformDetailBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        String title = "";
        // Created before super.bindData() so getAdapter no longer returns null during that call.
        mAdapter = new IngAndHasPlatformDetailAdapter(recyclerView);
        super.bindData();
        switch (type) {
            case TYPE_ING_SETTLEMENT:
                title = "结算中";
                tvLabelTwo.setVisibility(View.GONE);
                tvReason.setVisibility(View.GONE);
                tvTime.setText(String.format(Locale.CHINA, "时间:    %s", mBean.getCreateTime()));
                break;
            case TYPE_Reject:
            case TYPE_Reject_Handler:
            // Both rejected variants and the frozen type share the rejection time and reason; only
            // tvLabelTwo differs between them.
            case TYPE_Frozen:
                title = "结算中驳回";
                tvTime.setText(String.format(Locale.CHINA, "时间:    %s", mBean.getRejectTime()));
                tvReason.setVisibility(View.VISIBLE);
                tvReason.setText(String.format(Locale.CHINA, "驳回原因:    %s", mBean.getRejectReason()));
                if (type == TYPE_Reject_Handler) {
                    tvLabelTwo.setVisibility(View.VISIBLE);
                    tvLabelTwo.setText("驳回已处理");
                } else if (type == TYPE_Frozen) {
                    tvLabelTwo.setVisibility(View.VISIBLE);
                    tvLabelTwo.setText("部分冻结");
                    // Frozen sets jump-form to 1 and settled sets 0; the other types leave the
                    // presenter's own value.
                    mPresenter.setJumpForm(1);
                } else {
                    tvLabelTwo.setVisibility(View.GONE);
                }
                break;
            case TYPE_HAS_SETTLEMENT:
                title = "已结算";
                tvLabelTwo.setVisibility(View.GONE);
                tvReason.setVisibility(View.GONE);
                tvTime.setText(String.format(Locale.CHINA, "时间:    %s", mBean.getFinishTime()));
                mPresenter.setJumpForm(0);
                break;
        }
        setTitle(title);
        setTopPadding(rlTitle);
        // Shows the list item's number first; onHeadData later writes the server's number over it.
        tvSettlementNo.setText(String.format(Locale.CHINA, "结算编号:    %s", mBean.getSettleNo()));

        super.bindData();
        mPresenter.getFirst(true);
        // Only TYPE_Reject shows the bottom frame; the handled-rejection and frozen types hide it.
        if (type == TYPE_Reject) {
            frameBottom.setVisibility(View.VISIBLE);
        } else {
            frameBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public IngAndHasPlatformSubsidyDetailPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new IngAndHasPlatformSubsidyDetailPresenter(this, this);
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
    @OnClick({R.id.tv_copy_order_num, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_order_num:
                // Copies the stored header's number, which onHeadData has already filled from the
                // list item when the server's number was empty.
                if (settlementHeadBean != null)
                    Utils.copyClipboard(IngAndHasPlatformSubsidyDetailActivity.this, settlementHeadBean.getSettleNo());
                break;
            case R.id.tv_sure:
                TipDialog dialog = new TipDialog(this);
                dialog.hideTitleText();
                dialog.setMessage("亲爱的用户，将把结算单转回待结算中，请按原因检查核对后重新提交。");
                dialog.setOnSureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unbinds by the list item's settle id; success comes back through
                                // onUnBindOk.
                                mPresenter.unBind(mBean.getSettleId());
                            }
                        })
                        .setOnCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only dismisses the dialog, and no request is sent.
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void onHeadData(SettlementHeadBean settlementHeadBean) {
        if (settlementHeadBean != null) {
            // TYPE_Frozen matches no case here, so the order count label keeps its layout text.
            switch (type) {
                case TYPE_ING_SETTLEMENT:
                    tvSettlementNum.setText(String.format(Locale.CHINA, "结算中:    %s笔", settlementHeadBean.getTotalOrderNum()));
                    break;
                case TYPE_Reject:
                case TYPE_Reject_Handler:
                    tvSettlementNum.setText(String.format(Locale.CHINA, "结算订单:    %s笔", settlementHeadBean.getTotalOrderNum()));
                    break;
                case TYPE_HAS_SETTLEMENT:
                    // Only the settled type takes the header's finish time, and it replaces the
                    // list item's time with no empty check.
                    tvTime.setText(String.format(Locale.CHINA, "时间:    %s", settlementHeadBean.getFinishTime()));
                    tvSettlementNum.setText(String.format(Locale.CHINA, "已结算:    %s笔", settlementHeadBean.getTotalOrderNum()));
                    break;
            }
            // %.2f always prints two decimals, e.g. 3.1 shows as ¥3.10.
            tvMoney.setText(String.format(Locale.CHINA, "累计金额:    ¥%.2f", settlementHeadBean.getTotalOrderAmount()));
            // Written as received; the fallback below changes only the stored header that the copy
            // button reads.
            tvSettlementNo.setText(String.format(Locale.CHINA, "结算编号:    %s", settlementHeadBean.getSettleNo()));
            tvFee.setText(String.format(Locale.CHINA, "手续费:    ¥%.2f", settlementHeadBean.getFee()));
            this.settlementHeadBean = settlementHeadBean;
            if (TextUtils.isEmpty(settlementHeadBean.getSettleNo())) {
                this.settlementHeadBean.setSettleNo(mBean.getSettleNo());
            }
        }
    }

    @Override
    public void onUnBindOk() {
        // Opens the reconciliation screen with arguments 0 and 1 and finishes, so going back does
        // not return to the unbound settlement.
        SettlementReconciliationActivity.start(this, 0, 1);
        finish();
    }

    /**
     * Keys "bean" and "type" must match getDataFromIntent, and type should be one of the TYPE_
     * constants.
     */
    public static void start(Context context, SettlementOtherInComeBean bean, int type) {
        Intent intent = new Intent(context, IngAndHasPlatformSubsidyDetailActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
