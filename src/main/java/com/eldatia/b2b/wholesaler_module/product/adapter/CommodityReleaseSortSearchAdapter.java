/*
 * Shows category search results as rows with a name and a delete button, whose visibility follows
 * one shared flag. Row taps and delete taps both go to a single OnItemListener, which receives the
 * bound item.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.wholesaler_entity.product_entity.CommodityReleaseSortSearchBean;

import java.util.List;

public class CommodityReleaseSortSearchAdapter extends BaseQuickAdapter<CommodityReleaseSortSearchBean.DataBean, BaseViewHolder> {

    private OnItemListener mOnItemListener;
    /**
     * Read on each bind. setFlag does not refresh the list, so a new value only shows on rows
     * bound after the change.
     */
    private boolean isFlag;

    public CommodityReleaseSortSearchAdapter(List<CommodityReleaseSortSearchBean.DataBean> data) {
        super(R.layout.item_commodity_release_sort_search, data);

    }

    public void setFlag(boolean flag) {
        isFlag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommodityReleaseSortSearchBean.DataBean item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setVisible(R.id.ib_del, isFlag);
        // Both listeners are set again on every bind, so a recycled row always reports the item it
        // now shows. When no listener is set, taps are ignored.
        helper.getView(R.id.ib_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    mOnItemListener.itemClickDel(item);
                }
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    mOnItemListener.itemClick(item);
                }
            }
        });

    }

    public void setOnItemListener(OnItemListener l) {
        mOnItemListener = l;
    }


    public interface OnItemListener {
        void itemClickDel(CommodityReleaseSortSearchBean.DataBean dataBean);

        void itemClick(CommodityReleaseSortSearchBean.DataBean dataBean);
    }

}
