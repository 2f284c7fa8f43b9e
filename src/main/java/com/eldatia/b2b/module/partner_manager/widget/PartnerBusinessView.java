/*
 * Shows the copartner development card. setData writes the two headline figures and stores the
 * CopaternerBusinessDataBean, and changeData then rewrites one shared set of three label/value
 * rows from that bean for whichever tab is checked. The tab content is rebuilt on every switch, so
 * the label texts live in code rather than in the layout. Taps on the headline figures or the
 * detail link open PartnerBusinessV2Activity, and the develop tap goes to an optional
 * ActionListener.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.partner_manager.activity.PartnerBusinessV2Activity;
import com.torsanix.model.partner_entity.PartnerIndexBean;

import java.text.DecimalFormat;

/**
 * 合伙人首页的"开发合伙人"业务卡片：总提成、开发的合伙人数，交易额提成与股权积分两个分页；
 * 点数字进入拓展合伙人业务，点"去开发"由首页发起邀请。
 */
public class PartnerBusinessView extends RelativeLayout implements View.OnClickListener {

    private TextView tvTotalTakeMoney;
    private TextView tvDevelopNum;
    private RadioGroup rgContainer;
    private TextView tvLabelOne, tvLabelTwo, tvLabelThree;
    private TextView tvValueOne, tvValueTwo, tvTakeRate;

    private ActionListener mListener;
    /**
     * Kept so tab switches can re-read values without a new setData; it stays null until the first
     * non-null setData, and until then changeData does nothing.
     */
    private PartnerIndexBean.CopaternerBusinessDataBean bean;
    DecimalFormat mFormat = new DecimalFormat("0.##");

    public PartnerBusinessView(Context context) {
        super(context);
        init();
    }

    public PartnerBusinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_partner_business, this);
        tvTotalTakeMoney = findViewById(R.id.tv_partner_total_take_money);
        tvDevelopNum = findViewById(R.id.tv_partner_develop_total_num);
        rgContainer = findViewById(R.id.rg_partner_container);
        tvLabelOne = findViewById(R.id.tv_label_one);
        tvLabelTwo = findViewById(R.id.tv_label_two);
        tvLabelThree = findViewById(R.id.tv_label_three);
        tvValueOne = findViewById(R.id.tv_partner_value_one);
        tvValueTwo = findViewById(R.id.tv_partner_value_two);
        tvTakeRate = findViewById(R.id.tv_partner_take_rate);
        tvTotalTakeMoney.setOnClickListener(this);
        tvDevelopNum.setOnClickListener(this);
        findViewById(R.id.tv_see_partner_detail).setOnClickListener(this);
        findViewById(R.id.tv_partner_dispatch).setOnClickListener(this);
        // Each check change rebuilds the three rows for the newly checked tab.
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
            case R.id.tv_partner_total_take_money:
            case R.id.tv_partner_develop_total_num:
            case R.id.tv_see_partner_detail:
                PartnerBusinessV2Activity.startMe(getContext());
                break;
            case R.id.tv_partner_dispatch://去开发合伙人
                // The develop tap does nothing when no listener is set.
                if (mListener != null) {
                    mListener.clickDiscription();
                }
                break;
        }
    }

    /**
     * 数据为空时保持原来的显示
     */
    public void setData(PartnerIndexBean.CopaternerBusinessDataBean data, String name) {
        if (data == null) return;
        this.bean = data;
        // The card is shown only when data exists; a null argument returns before this and keeps
        // the previous content and visibility.
        setVisibility(VISIBLE);
        tvTotalTakeMoney.setText(mFormat.format(data.getTotalCommission()));
        // The count goes through String.valueOf, not mFormat like the money fields.
        tvDevelopNum.setText(String.valueOf(data.getDevelopCopartnerSum()));
        // Fills the tab rows for whichever tab is already checked.
        changeData();
    }

    private void changeData() {
        if (bean == null) return;
        // The stock-right button selects the points view; any other id, including -1 for no
        // selection, falls to the commission view.
        if (rgContainer.getCheckedRadioButtonId() == R.id.rb_partner_stock_right) {//股权积分
            tvLabelOne.setText("股权积分");
            tvLabelTwo.setText("成交总交易额(元)");
            tvLabelThree.setText("换算比例");
            tvValueOne.setText(mFormat.format(bean.getPoint()));
            tvValueTwo.setText(mFormat.format(bean.getTotalPointTransaction()));
            // Each tab reads its own rate list: pointComissionRate for the conversion ratio here,
            // and comissionRate for the commission ratio below.
            SpanUtil.setSpan(bean.getPointComissionRate(), tvTakeRate);
        } else {//交易额提成
            tvLabelOne.setText("总交易额提成(元)");
            tvLabelTwo.setText("成交总交易额(元)");
            tvLabelThree.setText("提成比例");
            // On the commission tab the first row repeats the headline total commission.
            tvValueOne.setText(mFormat.format(bean.getTotalCommission()));
            tvValueTwo.setText(mFormat.format(bean.getTotalTransaction()));
            SpanUtil.setSpan(bean.getComissionRate(), tvTakeRate);
        }
    }

    public void setActionListener(ActionListener listener) {
        this.mListener = listener;
    }

    public interface ActionListener {
        void clickDiscription();
    }
}
