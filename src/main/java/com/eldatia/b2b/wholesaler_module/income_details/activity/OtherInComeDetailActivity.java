/*
 * Shows one other-income settlement in one of five modes: pending, rejected, rejected and handled,
 * settled, or partly frozen. The launch bean and the type decide the title, the time and reason
 * rows, the status label and whether the bottom bar is visible. The presenter is created lazily in
 * getPresenter and receives the settlement id in getDataFromIntent. It pages the detail lines into
 * the list and reports totals through onHeadData, which also refines the header per mode.
 * Confirming sends the settlement back through the presenter, and on success the screen moves to
 * the request screen for the bean's state.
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
import com.eldatia.b2b.wholesaler_module.income_details.adapter.SettlementOtherInComeDetailAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.OtherInComeDetailPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IOtherInComeDetailView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.OtherInComeDetailBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

import java.util.Locale;

/**
 * 其它收入明细详情界面，可查看结算中、驳回或已结算
 */
public class OtherInComeDetailActivity extends BasePagerActivity<OtherInComeDetailBean> implements IOtherInComeDetailView {

    /**
     * 0:结算中
     */
    public static final int TYPE_ING_SETTLEMENT = 0;
    /**
     * 1:已驳回
     */
    public static final int TYPE_Reject = 1;
    /**
     * 2:已驳回已处理
     */
    public static final int TYPE_Reject_Handler = 2;
    /**
     * 3:已结算
     */
    public static final int TYPE_HAS_SETTLEMENT = 3;
    /**
     * 4:部分冻结
     */
    public static final int TYPE_Frozen = 4;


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
    @BindView(R.id.frame_bottom)
    FrameLayout frameBottom;

    /**
     * Assigned only in getPresenter; getDataFromIntent and bindData rely on it already existing.
     */
    private OtherInComeDetailPresenter mPresenter;

    private SettlementOtherInComeBean mBean;

    private SettlementOtherInComeDetailAdapter mAdapter;

    /**
     * Null until onHeadData first receives a header, so the copy action does nothing before the
     * header load completes.
     */
    private SettlementHeadBean settlementHeadBean;

    /**
     * Mode from the intent, defaulting to TYPE_ING_SETTLEMENT. The numbering differs from
     * IngOrderPaymentRejectDetailActivity, where frozen is 3; here 3 means settled, so callers
     * must pass this class's constants.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_other_in_come_detail);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // A missing "bean" extra leaves mBean null and the setId call below fails, so start is the
        // expected entry point.
        mBean = (SettlementOtherInComeBean) intent.getSerializableExtra("bean");
        type = intent.getIntExtra("type", TYPE_ING_SETTLEMENT);
        mPresenter.setId(mBean.getSettleId());
    }

    @Override
    protected BaseAdapter<OtherInComeDetailBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        // Created first because getAdapter returns this field to super.bindData() further down.
        mAdapter = new SettlementOtherInComeDetailAdapter(recyclerView);
        // Stays empty if type matches no case, which gives a blank title and leaves label and
        // reason visibility as the layout defines them.
        String titleStr="";
        switch (type){
            case TYPE_ING_SETTLEMENT:
                tvLabelTwo.setVisibility(View.GONE);
                tvReason.setVisibility(View.GONE);
                tvTime.setText(String.format(Locale.CHINA, "时间:    %s", mBean.getCreateTime()));
                titleStr="结算中";
                break;
            // Frozen shares the rejected layout, showing the reject time and reason, and the inner
            // check picks the label. Example: type 4 shows the frozen label and sets jump-from 1,
            // type 2 shows the handled label, type 1 hides the label.
            case TYPE_Frozen:
            case TYPE_Reject:
            case TYPE_Reject_Handler:
                tvTime.setText(String.format(Locale.CHINA, "时间:    %s", mBean.getRejectTime()));
                tvReason.setVisibility(View.VISIBLE);
                tvReason.setText(String.format(Locale.CHINA, "驳回原因:    %s", mBean.getRejectReason()));
                if (type == TYPE_Reject_Handler) {
                    tvLabelTwo.setVisibility(View.VISIBLE);
                    tvLabelTwo.setText("驳回已处理");
                } else if (type == TYPE_Frozen) {
                    tvLabelTwo.setVisibility(View.VISIBLE);
                    tvLabelTwo.setText("部分冻结");
                    mPresenter.setJumpFrom(1);
                } else {
                    tvLabelTwo.setVisibility(View.GONE);
                }
                titleStr="结算中驳回";
                break;
            case TYPE_HAS_SETTLEMENT:
                tvLabelTwo.setVisibility(View.GONE);
                tvReason.setVisibility(View.GONE);
                // This finish time comes from the launch bean and is replaced by the header's
                // finish time once onHeadData runs.
                tvTime.setText(String.format(Locale.CHINA, "时间:    %s", mBean.getFinishTime()));
                mPresenter.setJumpFrom(0);
                titleStr="已结算";
                break;
        }
        setTitle(titleStr);
        setTopPadding(rlTitle);
        tvSettlementNo.setText(String.format(Locale.CHINA, "结算编号:    %s", mBean.getSettleNo()));
        super.bindData();
        // Loading starts only after the adapter exists and the header rows are filled.
        mPresenter.getFirst(true);
        // The bottom bar is visible only for TYPE_Reject (1); pending, settled, handled and frozen
        // all hide it.
        if (type == TYPE_Reject) {
            frameBottom.setVisibility(View.VISIBLE);
        } else {
            frameBottom.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public OtherInComeDetailPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new OtherInComeDetailPresenter(this, this);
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

    @OnClick({R.id.tv_copy_order_num, R.id.tv_sure})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_order_num:
                // The settlement number comes from the stored header, so nothing is copied until
                // onHeadData has run.
                if (settlementHeadBean != null) {
                    Utils.copyClipboard(this, settlementHeadBean.getSettleNo());
                }
                break;
            case R.id.tv_sure:
                // Only the sure listener calls unBind, with the settlement id from the launch
                // bean; cancel just dismisses the dialog.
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
    public void onHeadData(SettlementHeadBean bean) {
        if (bean != null) {
            // The wording of the count row depends on type; TYPE_Frozen matches none of these
            // branches, so its count row keeps the layout's text.
            if (type == TYPE_ING_SETTLEMENT) {
                tvSettlementNum.setText(String.format(Locale.CHINA, "结算中:    %s笔", bean.getTotalOrderNum()));
            } else if (type == TYPE_Reject || type == TYPE_Reject_Handler) {
                tvSettlementNum.setText(String.format(Locale.CHINA, "结算订单:    %s笔", bean.getTotalOrderNum()));
            } else if (type == TYPE_HAS_SETTLEMENT) {
                tvTime.setText(String.format(Locale.CHINA, "时间:    %s", bean.getFinishTime()));
                tvSettlementNum.setText(String.format(Locale.CHINA, "已结算:    %s笔", bean.getTotalOrderNum()));
            }
            tvMoney.setText(String.format(Locale.CHINA, "累计金额:    ¥%.2f", bean.getTotalOrderAmount()));
            // The shown number is always replaced by the header's value; the fallback below
            // changes only the stored copy that the copy action uses.
            tvSettlementNo.setText(String.format(Locale.CHINA, "结算编号:    %s", bean.getSettleNo()));
            tvFee.setText(String.format(Locale.CHINA, "手续费:    ¥%.2f", bean.getFee()));
            settlementHeadBean = bean;
            // An empty header number is replaced by the launch bean's number, so the copy action
            // still has a value.
            if (TextUtils.isEmpty(bean.getSettleNo())) {
                settlementHeadBean.setSettleNo(mBean.getSettleNo());
            }
        }
    }

    @Override
    public void onUnBindOk() {
        // Passes the launch bean's state on to the request screen and finishes, so going back does
        // not return to this settlement.
        RequestOtherIncomeSettlementActivity.start(this, mBean.getState());
        finish();
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    /**
     * The "bean" and "type" keys must match getDataFromIntent, and type should be one of this
     * class's TYPE_ constants.
     */
    public static void start(Context context, SettlementOtherInComeBean bean, int type) {
        Intent intent = new Intent(context, OtherInComeDetailActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
