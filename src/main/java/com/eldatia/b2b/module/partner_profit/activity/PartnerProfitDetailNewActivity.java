/*
 * Shows one partner profit settlement. The Serializable bean and the status code from the intent
 * decide the title, the time source, the reject reason row and the bottom button. Header totals
 * arrive through onHeadData, and profit rows fill the adapter handed to the pager base class.
 * Confirming the bottom dialog asks the presenter to unbind the settlement, and onUnBindOk ends
 * the screen with RESULT_OK. bindData dereferences both mBean and mPresenter, so the bean extra
 * must be present and getPresenter must have created the presenter before bindData runs.
 */
package com.eldatia.b2b.module.partner_profit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_pager.BasePagerActivity;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.partner_profit.adapter.PartnerProfitAdapter;
import com.eldatia.b2b.module.partner_profit.presenter.PartnerProfitDetailPresenter;
import com.eldatia.b2b.module.partner_profit.view.IProfitDetailView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.partner_entity.IngAndHasProfitBean;
import com.torsanix.model.partner_entity.PartnerProfitBean;

import java.util.Locale;

/**
 * 合伙人分润结算单详情：结算单头部（编号、笔数、金额、手续费、时间）和分润明细列表。
 * status：3 结算中，4 已结算，6 驳回（可转回待结算），9 驳回已处理，10 冻结。
 */
public class PartnerProfitDetailNewActivity extends BasePagerActivity<PartnerProfitBean> implements IProfitDetailView {

    public static final int STATUS_ING = 3;
    public static final int STATUS_HAS = 4;
    public static final int STATUS_REJECT = 6;
    public static final int STATUS_REJECT_HANDLED = 9;
    public static final int STATUS_FROZEN = 10;

    private TextView tvSettlementNo, tvSettlementNum, tvTime, tvMoney, tvFee, tvReason;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private FrameLayout frameBottom;
    private Button tvSure;

    private PartnerProfitAdapter mAdapter;
    private PartnerProfitDetailPresenter mPresenter;
    private IngAndHasProfitBean mBean;
    /**
     * Holds one of the STATUS_ constants; an absent extra falls back to STATUS_ING, and unlisted
     * values are treated like it.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_partner_profit_detail);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Null when started without the "bean" extra, which bindData then dereferences; startMe
        // always supplies it.
        mBean = (IngAndHasProfitBean) intent.getSerializableExtra("bean");
        status = intent.getIntExtra("status", STATUS_ING);
    }

    @Override
    public void initView() {
        tvSettlementNo = findViewById(R.id.tv_settlement_no);
        tvSettlementNum = findViewById(R.id.tv_settlement_num);
        tvTime = findViewById(R.id.tv_time);
        tvMoney = findViewById(R.id.tv_money);
        tvFee = findViewById(R.id.tv_fee);
        tvReason = findViewById(R.id.tv_reason);
        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        frameBottom = findViewById(R.id.frame_bottom);
        tvSure = findViewById(R.id.tv_sure);
    }

    @Override
    public void bindData() {
        // The adapter gets the status and is assigned before super.bindData(), so getAdapter()
        // already returns it from then on.
        mAdapter = new PartnerProfitAdapter(recyclerView, status);
        super.bindData();
        String title;
        String time;
        // Worked case: status 10 gives the title "部分冻结", the reject time, jump form 1, a visible
        // reason row and no bottom button.
        switch (status) {
            case STATUS_HAS:
                title = "已结算";
                time = mBean.getFinishTime();
                // 已结算从结算记录跳转
                mPresenter.setJumpForm(0);
                break;
            case STATUS_REJECT:
            case STATUS_REJECT_HANDLED:
                title = "结算驳回";
                time = mBean.getRejectTime();
                break;
            case STATUS_FROZEN:
                title = "部分冻结";
                time = mBean.getRejectTime();
                mPresenter.setJumpForm(1);
                break;
            // Covers STATUS_ING and any code not listed above, and uses the creation time.
            default:
                title = "结算中";
                time = mBean.getCreatTime();
                break;
        }
        setTitle(title);
        // For STATUS_HAS this finish time from the bean is later replaced by the header's finish
        // time in onHeadData.
        tvTime.setText(String.format(Locale.CHINA, "时间:    %s", time));
        tvSettlementNo.setText(String.format(Locale.CHINA, "结算编号:    %s", mBean.getSettleNo()));
        // Frozen settlements reuse the reject reason field, as they reuse the reject time above.
        if (status == STATUS_REJECT || status == STATUS_REJECT_HANDLED || status == STATUS_FROZEN) {
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText(String.format(Locale.CHINA, "驳回原因:    %s", mBean.getRejectReason()));
        } else {
            tvReason.setVisibility(View.GONE);
        }
        // 只有被驳回的结算单可以转回待结算
        frameBottom.setVisibility(status == STATUS_REJECT ? View.VISIBLE : View.GONE);
        // Status goes to the presenter as text, e.g. 6 becomes "6"; the first page load follows
        // once the parameters are set.
        mPresenter.setParams(mBean.getSettleId(), String.valueOf(status));
        mPresenter.getFirst(true);
    }

    @Override
    public void setListener() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built per tap; the sure button dismisses it before asking for
                // the unbind, and cancel only dismisses.
                final TipDialog dialog = new TipDialog(PartnerProfitDetailNewActivity.this);
                dialog.hideTitleText();
                dialog.setMessage("亲爱的用户，将把结算单转回待结算中，请按原因检查核对后重新提交。");
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mPresenter.unBind(mBean.getSettleId());
                    }
                }).setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    @Override
    protected BaseAdapter<PartnerProfitBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PartnerProfitDetailPresenter getPresenter() {
        // Created lazily on first call and then reused, so every caller shares one presenter.
        if (mPresenter == null) {
            mPresenter = new PartnerProfitDetailPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onHeadData(SettlementHeadBean head) {
        // A null header leaves the four rows as they were.
        if (head == null) {
            return;
        }
        tvSettlementNum.setText(String.format(Locale.CHINA, "结算订单:    %s笔", head.getTotalOrderNum()));
        // %.2f always prints two decimals, e.g. 12.5 shows "¥12.50"; Locale.CHINA keeps the
        // decimal separator a dot.
        tvMoney.setText(String.format(Locale.CHINA, "累计金额:    ¥%.2f", head.getTotalOrderAmount()));
        tvFee.setText(String.format(Locale.CHINA, "手续费:    ¥%.2f", head.getFee()));
        // Only a finished settlement takes its time from the header; other statuses keep the time
        // chosen in bindData.
        if (status == STATUS_HAS) {
            tvTime.setText(String.format(Locale.CHINA, "时间:    %s", head.getFinishTime()));
        }
    }

    /**
     * 转回待结算成功，回到列表（列表页回来时重新加载）
     */
    @Override
    public void onUnBindOk() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The bean travels as a Serializable extra under "bean" and the status under "status", the
     * keys getDataFromIntent reads.
     */
    public static void startMe(Activity activity, IngAndHasProfitBean bean, int status) {
        Intent intent = new Intent(activity, PartnerProfitDetailNewActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }
}
