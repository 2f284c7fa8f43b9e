/*
 * Adapter that shows purchasing cycles as single-select tiles. Selection is kept in two places:
 * each bean's check flag, which drives drawing, and selectList. A tap unchecks and removes
 * everything in selectList, then adds and checks the tapped bean and redraws the whole list. After
 * any tap, selectList holds exactly that one bean. Beans already checked in the input data are
 * drawn as selected but are not in selectList until tapped.
 */
package com.eldatia.b2b.module.pending_order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.CommonAdapter;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.torsanix.model.pending_order_entity.PurchasingCycleBean;

import java.util.ArrayList;
import java.util.List;

public class SelectPurchasingCycleAdapter extends CommonAdapter<PurchasingCycleBean> {
    /**
     * The dialog reads this list as the committed choice.
     */
    private List<PurchasingCycleBean> selectList = new ArrayList<>();
    public SelectPurchasingCycleAdapter(Context context, List<PurchasingCycleBean> datas) {
        super(context, R.layout.item_select_purchasing, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final PurchasingCycleBean selectPurchasingCycleBean, final int position) {
        LinearLayout llCycle = holder.getView(R.id.ll_cycle);
        TextView tvCycle = holder.getView(R.id.tv_cycle);

        // Both branches set the background and the icon because holders are recycled; without the
        // reset, an unchecked tile could keep a previous tile's tick.
        if (selectPurchasingCycleBean.isCheck()) {
            llCycle.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_select_purchasing_tv));
            setSelectedIcon(tvCycle);
        } else {
            llCycle.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_select_purchasing_tv_n));
            tvCycle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        tvCycle.setText(selectPurchasingCycleBean.getName());

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing before adding keeps selectList at one entry. For example, tapping tile
                // A and then tile B unchecks A, empties the list, then adds and checks B.
                clearSelectStatus(selectList);
                selectList.add(selectPurchasingCycleBean);
                selectPurchasingCycleBean.setCheck(true);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Public so the dialog's reset can reuse it. It does not redraw, so callers must call
     * notifyDataSetChanged. A null or empty list does nothing.
     */
    public void clearSelectStatus(List<PurchasingCycleBean> selList) {
        if (selList != null && selList.size() > 0) {
            for (PurchasingCycleBean purchasingCycleBean : selList) {
                purchasingCycleBean.setCheck(false);
            }
            selList.clear();
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller change the adapter's
     * selection.
     */
    public List<PurchasingCycleBean> getSelectList() {
        return selectList;
    }

    private void setSelectedIcon(TextView tvCycle) {
        // Wraps the tick drawable and tints it with colorPrimary. If any step throws, it falls
        // back to the untinted drawable when one loads.
        try {
            Drawable selectedDrawable = mContext.getResources().getDrawable(R.drawable.ic_selected_yellow);
            selectedDrawable = DrawableCompat.wrap(selectedDrawable);
            DrawableCompat.setTint(selectedDrawable, mContext.getResources().getColor(R.color.colorPrimary));
            tvCycle.setCompoundDrawablesWithIntrinsicBounds(selectedDrawable, null, null, null);
        } catch (Exception e) {
            Drawable selectedDrawable = mContext.getResources().getDrawable(R.drawable.ic_selected_yellow);
            if (null != selectedDrawable) {
                tvCycle.setCompoundDrawablesWithIntrinsicBounds(selectedDrawable, null, null, null);
            }
        }
    }
}
