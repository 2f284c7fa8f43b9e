/*
 * Shows a collapsible commission summary card backed by one
 * PartnerIndexBean.WholesaleBusinessDataBean. setData stores the bean, fills the two header
 * totals, then runs changeData and expandChange. changeData reads the checked button of
 * rgWholesalerContainer to pick which of two panels to show and which bean values and labels to
 * put in it; the radio group's listener reruns it on every selection change. expandChange runs
 * when the toggle is clicked: it shows or hides the radio group and the panels. changeData and the
 * activity launches do nothing until setData has supplied a non-null bean.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.partner_manager.activity.WholesalerBusinessActivity;
import com.torsanix.model.partner_entity.PartnerIndexBean;

import java.text.DecimalFormat;

/**
 * Fields are filled by ButterKnife.bind in init, so they are null before init runs and no method
 * here may run before that.
 */
public class BusinessBusinessView extends FrameLayout {
    @BindView(R.id.wholesaler_ck_expand)
    ToggleButton wholesalerCkExpand;
    @BindView(R.id.line_13)
    View line13;
    @BindView(R.id.tv_wholesaler_total_take_money)
    TextView tvWholesalerTotalTakeMoney;
    @BindView(R.id.tv_label_13)
    TextView tvLabel13;
    @BindView(R.id.tv_wholesaler_dispatch_total_num)
    TextView tvWholesalerDispatchTotalNum;
    @BindView(R.id.tv_see_wholesaler_detail)
    TextView tvSeeWholesalerDetail;
    @BindView(R.id.liner_wholesaler_container)
    LinearLayout linerWholesalerContainer;

    @BindView(R.id.rg_wholesaler_container)
    RadioGroup rgWholesalerContainer;
    /**
     * Last bean passed to setData; it stays null until then, which turns changeData and the
     * activity launches into no-ops.
     */
    PartnerIndexBean.WholesaleBusinessDataBean bean;

    @BindView(R.id.tv_wholesaler_total_flow_water)
    TextView tvWholesalerTotalFlowWater;
    @BindView(R.id.tv_wholesaler_conclude_total_money)
    TextView tvWholesalerConcludeTotalMoney;
    @BindView(R.id.tv_wholesaler_take_rate)
    TextView tvWholesalerTakeRate;
    @BindView(R.id.linear_wholesaler_container)
    LinearLayout linearWholesalerContainer;


    @BindView(R.id.tv_label_percentage)
    TextView tvLabelPercentage;
    @BindView(R.id.tv_liner_business_container_total_tuijian)
    TextView tvLinerBusinessContainerTotalTuijian;
    @BindView(R.id.tv_business_take_rate)
    TextView tvBusinessTakeRate;
    @BindView(R.id.linear_join_warehouse_container)
    LinearLayout linearBusinessContainer;
    private String name;
    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 3.456 gives "3.46" and 10.0 gives
     * "10".
     */
    DecimalFormat mFormat = new DecimalFormat("0.##");
    @BindView(R.id.rb_stock_right)
    RadioButton rbStockRight;
    @BindView(R.id.tv_label_one)
    TextView tvLabelOne;

    @BindView(R.id.tv_label_two)
    TextView tvLabelTwo;
    @BindView(R.id.tv_label_three)
    TextView tvLabelThree;

    /**
     * Every constructor ends in init, so the layout is inflated and bound however the view is
     * created.
     */
    public BusinessBusinessView(Context context) {
        super(context);
        init();
    }

    public BusinessBusinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BusinessBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BusinessBusinessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    private void init() {
        // Inflating into this must come before binding, because the bound ids are looked up in the
        // inflated children.
        inflate(getContext(), R.layout.layout_business_business, this);
        ButterKnife.bind(this);
        // Set after binding because rgWholesalerContainer is null until then; any later selection
        // change refreshes the shown panel.
        rgWholesalerContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeData();
            }
        });


    }

    /**
     * The two ids with no bound field, linear_wholesaler_container_left and tv_business_dispatch,
     * get their click wiring from the binding class only.
     */
    @OnClick({R.id.wholesaler_ck_expand, R.id.tv_wholesaler_total_take_money, R.id.tv_wholesaler_dispatch_total_num, R.id.tv_see_wholesaler_detail, R.id.linear_wholesaler_container_left, R.id.tv_business_dispatch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wholesaler_ck_expand:
                expandChange();
                break;
            case R.id.tv_wholesaler_total_take_money:
            case R.id.linear_wholesaler_container_left:
                // Tab index 0 is opened from the total commission text or the left container;
                // index 1 is opened from the dispatch count or the detail link.
                if (bean != null)
                    WholesalerBusinessActivity.startMe(getContext(), 0, bean.isShowWholesalePoint());
                break;

            case R.id.tv_wholesaler_dispatch_total_num://派发个数
            case R.id.tv_see_wholesaler_detail://查看更多
                if (bean != null)
                    WholesalerBusinessActivity.startMe(getContext(), 1, bean.isShowWholesalePoint());
                break;
            case R.id.tv_business_dispatch://商务
                // With no listener set, this click is ignored.
                if (mListener != null) mListener.clickDiscription();
                break;
        }
    }

    /**
     * Derives visibility only from the toggle and the checked radio id, not from the bean, so it
     * is safe to call before setData.
     */
    private void expandChange() {
        if (wholesalerCkExpand.isChecked()) {
            // rb_flow_wart and rb_stock_right use the wholesaler panel; every other id, including
            // -1 when nothing is checked, selects the business panel.
            if (rgWholesalerContainer.getCheckedRadioButtonId() == R.id.rb_flow_wart || rgWholesalerContainer.getCheckedRadioButtonId() == R.id.rb_stock_right) {
                linearWholesalerContainer.setVisibility(VISIBLE);
                // INVISIBLE keeps the hidden panel's space in the layout, while the collapsed
                // branch uses GONE to give the space back.
                linearBusinessContainer.setVisibility(INVISIBLE);
            } else {//商务模式
                linearWholesalerContainer.setVisibility(INVISIBLE);
                linearBusinessContainer.setVisibility(VISIBLE);
            }
            rgWholesalerContainer.setVisibility(VISIBLE);

        } else {
            linearWholesalerContainer.setVisibility(GONE);
            linearBusinessContainer.setVisibility(GONE);
            rgWholesalerContainer.setVisibility(GONE);
        }
    }

    /**
     * A null bean is ignored and leaves the previous bean and texts on screen.
     */
    public void setData(PartnerIndexBean.WholesaleBusinessDataBean bean, String wholesalerName) {
        if (bean == null) return;
        this.bean = bean;
        this.name = wholesalerName;
        // The stock-right option is offered only when the bean allows points; hiding the button
        // does not uncheck it if it was already checked.
        if (bean.isShowWholesalePoint()) {
            rbStockRight.setVisibility(VISIBLE);
        } else {
            rbStockRight.setVisibility(GONE);
        }
        tvWholesalerTotalTakeMoney.setText(mFormat.format(bean.getTotalCommission()));
        tvWholesalerDispatchTotalNum.setText(mFormat.format(bean.getDevelopWholesaleSum()));
        changeData();
        // Runs after changeData because changeData always makes one panel visible; when the toggle
        // is off this call hides both panels again.
        expandChange();
    }

    /**
     * Each branch fills only its own panel's views, so values in the hidden panel keep whatever an
     * earlier branch wrote.
     */
    private void changeData() {
        if (bean == null) return;
        if (rgWholesalerContainer.getCheckedRadioButtonId() == R.id.rb_flow_wart) {//流水提成
            tvLabelOne.setText("总交易额提成(元)");
            tvLabelTwo.setText("成交总交易额(元)");
            tvLabelThree.setText("提成比例");
            linearWholesalerContainer.setVisibility(VISIBLE);
            linearBusinessContainer.setVisibility(INVISIBLE);
            tvWholesalerTotalFlowWater.setText(mFormat.format(bean.getTotalCommissionFlowRecord()));
            tvWholesalerConcludeTotalMoney.setText(mFormat.format(bean.getTotalTransaction()));
            // The rate value goes to SpanUtil, which writes it into tvWholesalerTakeRate.
            SpanUtil.setSpan(bean.getComissionRate(), tvWholesalerTakeRate);
        } else if (rgWholesalerContainer.getCheckedRadioButtonId() == R.id.rb_tuijian) {//业务推荐
            // Both recommendation and sales modes reuse the same business panel views, swapping
            // only the label, the total and the tips text.
            linearWholesalerContainer.setVisibility(INVISIBLE);
            linearBusinessContainer.setVisibility(VISIBLE);
            tvLabelPercentage.setText("总推荐提成(元)");
            tvLinerBusinessContainerTotalTuijian.setText(mFormat.format(bean.getTotalRecommendCommission()));
            tvBusinessTakeRate.setText(bean.getTotalRecommendCommissionTips());
        } else if (rgWholesalerContainer.getCheckedRadioButtonId() == R.id.rb_soft_sale) {//商务提成
            linearWholesalerContainer.setVisibility(INVISIBLE);
            linearBusinessContainer.setVisibility(VISIBLE);
            tvLabelPercentage.setText("总销售提成(元)");
            tvLinerBusinessContainerTotalTuijian.setText(mFormat.format(bean.getTotalSaleCommission()));
            tvBusinessTakeRate.setText(bean.getTotalSaleCommissionTips());
        } else {
            tvLabelOne.setText("股权积分");
            tvLabelTwo.setText("成交总交易额(元)");
            tvLabelThree.setText("换算比例");
            linearWholesalerContainer.setVisibility(VISIBLE);
            linearBusinessContainer.setVisibility(INVISIBLE);
            tvWholesalerTotalFlowWater.setText(mFormat.format(bean.getPoint()));
            tvWholesalerConcludeTotalMoney.setText(mFormat.format(bean.getTotalPointTransaction()));
            SpanUtil.setSpan(bean.getPointComissionRate(), tvWholesalerTakeRate);
        }
    }

    /**
     * Optional callback for the tv_business_dispatch click; it may stay null.
     */
    private ActionListener mListener;

    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    /**
     * Implemented by the host to react when the tv_business_dispatch text is clicked.
     */
    public interface ActionListener {
        /**
         * 描述
         */
        void clickDiscription();
    }
}
