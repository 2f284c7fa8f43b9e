/*
 * Shows shared-warehouse earnings in a collapsible card whose radio group switches between three
 * data views. setData stores the bean and fills the fixed totals, then runs changeData and
 * expandChange in that order so the toggle state decides the final visibility. changeData picks
 * the panel and figures for the checked radio button, and it runs again on every check change.
 * expandChange shows the radio group and one panel, or hides all three. Clicks on the totals open
 * SaleIncomeByStorageActivity with a mode string, and the description click goes to the
 * ActionListener.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.partner_manager.activity.SaleIncomeByStorageActivity;
import com.torsanix.model.partner_entity.PartnerIndexBean;

import java.text.DecimalFormat;

public class SharedWarehouseView extends RelativeLayout {

    /**
     * ButterKnife.bind in init fills these fields; they are null before that call.
     */
    @BindView(R.id.tv_shared_warehouse_total_take_money)
    TextView tvSharedWarehouseTotalTakeMoney;
    @BindView(R.id.tv_shared_warehouse_dispatch_total_num)
    TextView tvSharedWarehouseDispatchTotalNum;
    @BindView(R.id.rg_shared_warehouse_container)
    RadioGroup rgSharedWarehouseContainer;
    @BindView(R.id.tv_label_one)
    TextView tvLabelOne;
    @BindView(R.id.tv_shared_warehouse_total_flow_water)
    TextView tvSharedWarehouseTotalFlowWater;
    @BindView(R.id.tv_label_two)
    TextView tvLabelTwo;
    @BindView(R.id.tv_shared_warehouse_conclude_total_money)
    TextView tvSharedWarehouseConcludeTotalMoney;
    @BindView(R.id.tv_label_three)
    TextView tvLabelThree;
    @BindView(R.id.tv_shared_warehouse_take_rate)
    TextView tvSharedWarehouseTakeRate;
    @BindView(R.id.tv_see_shared_warehouse_detail)

    TextView tvSeeSharedWarehouseDetail;
    @BindView(R.id.rb_flow_wart_percentage)
    RadioButton rbFlowWartPercentage;
    @BindView(R.id.linear_shared_warehouse_container)
    LinearLayout linearSharedWarehouseContainer;
    @BindView(R.id.tv_label_percentage)
    TextView tvLabelPercentage;
    @BindView(R.id.rb_tuijian_percentage)
    RadioButton rbTuijianPercentage;
    @BindView(R.id.tv_liner_share_container_total_tuijian)
    TextView tvLinerShareContainerTotalTuijian;
    @BindView(R.id.tv_share_take_rate)
    TextView tvShareTakeRate;
    @BindView(R.id.linear_share_warehouse_container)
    LinearLayout linearShareWarehouseContainer;
    @BindView(R.id.shared_warehouse_ck_expand)
    ToggleButton sharedWarehouseCkExpand;
    @BindView(R.id.liner_shared_warehouse_container)
    LinearLayout linerSharedWarehouseContainer;

    private ActionListener mListener;
    private String name;
    /**
     * Holds the last non-null data from setData; changeData does nothing until it is set.
     */
    PartnerIndexBean.ShareStorageBusinessDataBean bean;
    /**
     * Drops trailing zeros and keeps at most two decimals: 12.5 shows as 12.5, 7.0 as 7 and 3.456
     * as 3.46.
     */
    DecimalFormat mFormat = new DecimalFormat("0.##");
    public SharedWarehouseView(Context context) {
        super(context);
        init();
    }


    public SharedWarehouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SharedWarehouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SharedWarehouseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_shared_warehouse_business, this);
        // Binding must follow inflate, because the bound views come from that layout.
        ButterKnife.bind(this);
        // Every check change, whether from the user or from code, reruns changeData.
        rgSharedWarehouseContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeData();
            }
        });
    }

    /**
     * One handler serves six views; two pairs share a destination, so those case labels fall
     * through in pairs.
     */
    @OnClick({R.id.liner_shared_warehouse_container_left,R.id.tv_shared_warehouse_dispatch,R.id.tv_shared_warehouse_total_take_money,R.id.tv_see_shared_warehouse_detail,R.id.tv_shared_warehouse_dispatch_total_num,R.id.shared_warehouse_ck_expand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liner_shared_warehouse_container_left:
            case R.id.tv_shared_warehouse_total_take_money:
                // Both total-commission views open the income list in mode 1, while the detail and
                // developed-count views use mode 2.
                SaleIncomeByStorageActivity.startMe(getContext(),"1");
                break;
            case R.id.tv_shared_warehouse_dispatch:
                if (mListener != null) {
                    mListener.clickDiscription();
                }
                break;
            case R.id.tv_see_shared_warehouse_detail:
            case R.id.tv_shared_warehouse_dispatch_total_num:
                SaleIncomeByStorageActivity.startMe(getContext(),"2");
                break;
            case R.id.shared_warehouse_ck_expand:
                expandChange();
                break;
        }
    }

    /**
     * Reads the toggle's checked state after the click has flipped it. When expanded, the first
     * panel shows for the flow-percentage or stock-right buttons and the recommendation panel
     * shows in any other state. When collapsed, all three go GONE so the card shrinks.
     */
    private void expandChange(){
        if(sharedWarehouseCkExpand.isChecked()){
            if ((rgSharedWarehouseContainer.getCheckedRadioButtonId() == R.id.rb_flow_wart_percentage)
                    || ((rgSharedWarehouseContainer.getCheckedRadioButtonId() == R.id.rb_stock_right))) {
                linearSharedWarehouseContainer.setVisibility(VISIBLE);
                linearShareWarehouseContainer.setVisibility(INVISIBLE);
            } else {
                linearSharedWarehouseContainer.setVisibility(INVISIBLE);
                linearShareWarehouseContainer.setVisibility(VISIBLE);
            }
            rgSharedWarehouseContainer.setVisibility(VISIBLE);
        }else {
            linearSharedWarehouseContainer.setVisibility(GONE);
            linearShareWarehouseContainer.setVisibility(GONE);
            rgSharedWarehouseContainer.setVisibility(GONE);
        }
    }
    /**
     * Null data is ignored, and the earlier bean stays on screen.
     */
    public void setData(PartnerIndexBean.ShareStorageBusinessDataBean data,String name){
        if(data==null)return;
        this.bean = data;
        this.name = name;

        tvSharedWarehouseTotalTakeMoney.setText(mFormat.format(data.getTotalCommission()));
        tvSharedWarehouseDispatchTotalNum.setText(String.valueOf(data.getDevelopShareStorageNum()));


        //初始化UI
        tvLinerShareContainerTotalTuijian.setText(mFormat.format(data.getTotalRecommendCommission()));
        tvShareTakeRate.setText(data.getTotalRecommendCommissionTips());

        changeData();
        // Runs after changeData because changeData makes a panel VISIBLE regardless of the toggle;
        // this call hides everything again when the card is collapsed.
        expandChange();

    }

    private void changeData() {
        // The radio listener can call this before any data has arrived, which is why it returns
        // early.
        if (bean == null) return;
        if (rgSharedWarehouseContainer.getCheckedRadioButtonId() == R.id.rb_flow_wart_percentage) {
            linearSharedWarehouseContainer.setVisibility(VISIBLE);
            linearShareWarehouseContainer.setVisibility(INVISIBLE);

            tvLabelOne.setText("总交易额提成(元)");
            tvLabelTwo.setText("成交总交易额(元)");
            tvLabelThree.setText("提成比例");

            tvSharedWarehouseTotalFlowWater.setText(mFormat.format(bean.getTotalCommissionFlowRecord()));
            tvSharedWarehouseConcludeTotalMoney.setText(mFormat.format(bean.getTotalTransaction()));

            // SpanUtil fills the rate view from the bean's commission rate.
            SpanUtil.setSpan(bean.getComissionRate(), tvSharedWarehouseTakeRate);

        } else if (rgSharedWarehouseContainer.getCheckedRadioButtonId() == R.id.rb_tuijian_percentage) {
            // setData set the recommendation panel's figures once, so this branch only swaps
            // visibility.
            linearSharedWarehouseContainer.setVisibility(INVISIBLE);
            linearShareWarehouseContainer.setVisibility(VISIBLE);

        } else {
            // Reached for stock-right and also when no button is checked (id -1), so the points
            // data is the fallback view.
            linearSharedWarehouseContainer.setVisibility(VISIBLE);
            linearShareWarehouseContainer.setVisibility(INVISIBLE);

            tvLabelOne.setText("股权积分");
            tvLabelTwo.setText("成交总交易额(元)");
            tvLabelThree.setText("换算比例");

            tvSharedWarehouseTotalFlowWater.setText(mFormat.format(bean.getPoint()));
            tvSharedWarehouseConcludeTotalMoney.setText(mFormat.format(bean.getTotalPointTransaction()));

            SpanUtil.setSpan(bean.getPointComissionRate(), tvSharedWarehouseTakeRate);

        }

    }

    public void setActionListener(ActionListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the description click; nothing is called when no listener is set.
     */
    public interface ActionListener {
        void clickDiscription();
    }
}
