/*
 * Shows orders with a checkbox each and keeps the selection as a set of order ids, so rows rebound
 * after a refresh show the same checks. Tapping a row toggles its id; getIds walks the current
 * data in list order and returns the orders whose id is selected, and getNos maps those to order
 * numbers.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.wholesaler_entity.order.WholesalerOrderListBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 批次打印的订单列表：点一行选中或取消，选中的订单按列表顺序交给打印
 */
public class PrintOrderListAdapter extends BaseAdapter<WholesalerOrderListBean, BaseViewHolder> {
    /**
     * 选中订单的 id；刷新或换标签后仍在列表里的订单保持选中
     */
    private final Set<String> mSelectedIds = new LinkedHashSet<>();

    public PrintOrderListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_print_order_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WholesalerOrderListBean item) {
        helper.setText(R.id.tv_no, String.format("订单编号：%s", item.getNo()))
                .setText(R.id.tv_buyer, item.getBuyerStorageName())
                .setText(R.id.tv_time, String.format("下单时间：%s", item.getOrderTime()))
                .setText(R.id.tv_money, String.format(Locale.CHINA, "¥%.2f", item.getPayPrice()))
                .setText(R.id.tv_status, item.getOrderStatus() == null ? "" : item.getOrderStatus().getDescription())
                .setText(R.id.tv_print_count, item.getPrintCount() > 0 ? String.format(Locale.CHINA, "已打印%d次", item.getPrintCount()) : "未打印")
                .setChecked(R.id.cb_select, mSelectedIds.contains(item.getId()))
                .addOnClickListener(R.id.iv_copy);
        // The listener is set anew on every bind so it captures the order now shown in this
        // recycled row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the id was not selected, so one tap adds it and the
                // next removes it.
                if (!mSelectedIds.remove(item.getId())) {
                    mSelectedIds.add(item.getId());
                }
                // Only this row's checkbox is updated; no adapter notify is needed.
                helper.setChecked(R.id.cb_select, mSelectedIds.contains(item.getId()));
            }
        });
    }

    /**
     * 选中的订单（按列表顺序）
     */
    public List<WholesalerOrderListBean> getIds() {
        List<WholesalerOrderListBean> selected = new ArrayList<>();
        for (WholesalerOrderListBean bean : getData()) {
            // Selected ids of orders no longer in the data stay in the set but are not returned;
            // two orders sharing an id are both returned.
            if (mSelectedIds.contains(bean.getId())) {
                selected.add(bean);
            }
        }
        return selected;
    }

    /**
     * 选中订单的订单编号，用于确认弹窗
     */
    public List<String> getNos() {
        List<String> nos = new ArrayList<>();
        for (WholesalerOrderListBean bean : getIds()) {
            nos.add(bean.getNo());
        }
        return nos;
    }
}
