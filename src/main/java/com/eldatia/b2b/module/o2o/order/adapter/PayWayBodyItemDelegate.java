/*
 * Shows the options of one payment-way group as a radio list, for items whose layout type is 2.
 * The constructor reads the size of the whole list once, and that decides the group's top margin
 * and whether the divider line is shown. Each bind clears the RadioGroup and adds one RadioButton
 * per PayWayInfoBean. The id of each button is the option's value. A listener writes the checked
 * state back into that option; when an option becomes checked, it also copies the option's value
 * and name onto the parent PayWayBean.
 */
package com.eldatia.b2b.module.o2o.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.base.ItemViewDelegate;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.o2o_entity.category_entity.PayWayBean;

import java.util.List;

/**
 * 支付方式item
 */
public class PayWayBodyItemDelegate implements ItemViewDelegate<PayWayBean> {
    /**
     * True only when the list given to the constructor holds more than one entry. It is set once,
     * so later changes to that list do not update it.
     */
    private boolean isMultiBusiness;

    public PayWayBodyItemDelegate(List<PayWayBean> datas) {
        // A null list or a single entry counts as one business. For example, two entries give
        // true.
        if (datas == null || datas.size() <= 1) {
            isMultiBusiness = false;
        } else {
            isMultiBusiness = true;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pay_way_body;
    }

    @Override
    public boolean isForViewType(PayWayBean item, int position) {
        // Layout type 2 picks this body row; type 1 goes to PayWayHeadItemDelegate.
        return item.getLayoutType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, final PayWayBean payWayBean, final int position) {
        final List<PayWayBean.PayWayInfoBean> payWayInfos = payWayBean.getPayWayInfos();
        // Without an options list the row is not bound at all.
        if (payWayInfos == null) {
            return;
        }
        RadioGroup view = (RadioGroup) holder.getView(R.id.radio_group);
        // Any exception while building or applying the params is ignored, so binding still goes on
        // to the buttons.
        try {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With several businesses the group has no top margin and the divider is shown. With
            // one, it gets a 22dp top margin and the divider is hidden.
            if (isMultiBusiness) {
                layoutParams.setMargins(0, 0, 0, 0);
                holder.setVisible(R.id.view_line, View.VISIBLE);
            } else {
                layoutParams.setMargins(0, UIHelper.dip2px(22), 0, 0);
                holder.setVisible(R.id.view_line, View.GONE);
            }
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
        // Buttons from an earlier bind of this recycled holder are removed first; otherwise each
        // bind would add another full set.
        view.removeAllViews();
        for (int i = 0; i < payWayInfos.size(); i++) {
            // The button is inflated with no parent, so its RadioGroup layout params are set
            // explicitly, with a 9dp left gap.
            final RadioButton rbPayWay = (RadioButton) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_pay_way_radio_button, null);
            RadioGroup.LayoutParams radioLayoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioLayoutParams.leftMargin = UIHelper.dip2px(9);
            rbPayWay.setLayoutParams(radioLayoutParams);

            final PayWayBean.PayWayInfoBean  payWayInfoBean = payWayInfos.get(i);
            rbPayWay.setText(payWayInfoBean.getName());
            // RadioGroup keeps one button checked by view id, so option values should differ
            // within a group. The listener reads this id back as the group's type.
            rbPayWay.setId(payWayInfos.get(i).getValue());
            // The checked state is set before the listener is attached, so restoring it does not
            // write back into the beans.
            rbPayWay.setChecked(payWayInfoBean.isChecked());
            final int finalI = i;
            rbPayWay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Both checking and unchecking update the option's flag. Only the newly
                    // checked option sets the parent's type and name.
                    payWayInfoBean.setChecked(isChecked);
                    if (isChecked) {
                        payWayBean.setType(rbPayWay.getId());
                        payWayBean.setName(payWayInfos.get(finalI).getName());
                    }
                }
            });
            view.addView(rbPayWay);
        }
    }
}
