/*
 * Shows the franchisee business card. setData writes every text view once from a
 * FranchiseeBusinessDataBean and keeps the bean, and after that the radio group only switches
 * which of two prebuilt panels is visible. Taps on the two totals or the detail link open
 * JoinInWarehouseActivity directly, while the invite tap goes to an optional ActionListener so the
 * hosting screen decides what inviting does. Until the first non-null setData, switching tabs
 * changes nothing, because changeData needs the stored bean.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.partner_manager.activity.JoinInWarehouseActivity;
import com.torsanix.model.partner_entity.PartnerIndexBean;

import java.text.DecimalFormat;

/**
 * 合伙人首页的"加盟商"业务卡片：总提成、发展的加盟仓数，交易额提成与推荐奖励两个分页；
 * 点数字进入加盟仓推荐奖励，点"去邀请"由首页发起邀请。
 */
public class JoinWarehouseView extends RelativeLayout implements View.OnClickListener {

    private TextView tvTotalTakeMoney;
    private TextView tvDevelopNum;
    private RadioGroup rgContainer;
    private View linearFlowContainer, linearRecommendContainer;
    private TextView tvTotalFlowWater, tvConcludeTotalMoney, tvTakeRate;
    private TextView tvTotalRecommend, tvRecommendTips;

    private ActionListener mListener;
    /**
     * Last data passed to setData; changeData only checks that it is non-null, since all texts are
     * already written by then.
     */
    private PartnerIndexBean.FranchiseeBusinessDataBean bean;
    /**
     * Formats amounts with at most two decimals and no trailing zeros or grouping, e.g. 3.50 shows
     * "3.5", 1234.567 shows "1234.57" and 8.0 shows "8".
     */
    DecimalFormat mFormat = new DecimalFormat("0.##");

    public JoinWarehouseView(Context context) {
        super(context);
        init();
    }

    public JoinWarehouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates the layout with this view as parent, so the findViewById calls below search the
        // inflated children.
        inflate(getContext(), R.layout.layout_join_warehouse_business, this);
        tvTotalTakeMoney = findViewById(R.id.tv_join_total_take_money);
        tvDevelopNum = findViewById(R.id.tv_join_develop_total_num);
        rgContainer = findViewById(R.id.rg_join_container);
        linearFlowContainer = findViewById(R.id.linear_join_flow_container);
        linearRecommendContainer = findViewById(R.id.linear_join_recommend_container);
        tvTotalFlowWater = findViewById(R.id.tv_join_total_flow_water);
        tvConcludeTotalMoney = findViewById(R.id.tv_join_conclude_total_money);
        tvTakeRate = findViewById(R.id.tv_join_take_rate);
        tvTotalRecommend = findViewById(R.id.tv_join_total_recommend);
        tvRecommendTips = findViewById(R.id.tv_join_recommend_tips);
        tvTotalTakeMoney.setOnClickListener(this);
        tvDevelopNum.setOnClickListener(this);
        findViewById(R.id.tv_see_join_detail).setOnClickListener(this);
        findViewById(R.id.tv_join_dispatch).setOnClickListener(this);
        // Each tab switch reapplies panel visibility from the checked id.
        rgContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_join_total_take_money:
            case R.id.tv_join_develop_total_num:
            case R.id.tv_see_join_detail:
                JoinInWarehouseActivity.startMe(getContext());
                break;
            case R.id.tv_join_dispatch://邀请加盟
                // With no registered listener the invite tap is ignored.
                if (mListener != null) {
                    mListener.clickDiscription();
                }
                break;
        }
    }

    /**
     * 数据为空时保持原来的显示
     */
    public void setData(PartnerIndexBean.FranchiseeBusinessDataBean data, String name) {
        if (data == null) return;
        this.bean = data;
        // The card is shown only once non-null data arrives; a null call returns earlier and
        // leaves visibility unchanged.
        setVisibility(VISIBLE);
        tvTotalTakeMoney.setText(mFormat.format(data.getTotalCommission()));
        tvDevelopNum.setText(String.valueOf(data.getDevelopFranchiseeStorageNum()));
        tvTotalFlowWater.setText(mFormat.format(data.getTotalCommissionFlowRecord()));
        tvConcludeTotalMoney.setText(mFormat.format(data.getTotalTransaction()));
        // The rate is a list of rate strings; SpanUtil joins them with "~" and enlarges each
        // integer part.
        SpanUtil.setSpan(data.getComissionRate(), tvTakeRate);
        tvTotalRecommend.setText(mFormat.format(data.getTotalRecommendCommission()));
        tvRecommendTips.setText(data.getTotalRecommendCommissionTips());
        // Applies the tab that is already checked to the freshly filled panels.
        changeData();
    }

    private void changeData() {
        if (bean == null) return;
        // Only the recommend button selects the reward panel; any other id, including -1 when
        // nothing is checked, shows the flow panel.
        boolean recommend = rgContainer.getCheckedRadioButtonId() == R.id.rb_join_recommend;
        linearFlowContainer.setVisibility(recommend ? GONE : VISIBLE);
        linearRecommendContainer.setVisibility(recommend ? VISIBLE : GONE);
    }

    public void setActionListener(ActionListener listener) {
        this.mListener = listener;
    }

    public interface ActionListener {
        void clickDiscription();
    }
}
