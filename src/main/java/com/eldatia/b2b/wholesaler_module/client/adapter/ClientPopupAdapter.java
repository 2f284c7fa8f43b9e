/*
 * Lists grade filter options and gives one row the highlight text colour while the rest get the
 * normal colour. setPosition changes which row that is.
 */
package com.eldatia.b2b.wholesaler_module.client.adapter;

import android.content.Context;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.client_detail_entity.ClientListBean;

import java.util.List;

public class ClientPopupAdapter extends CommonAdapter<ClientListBean.DataBean.GradesBean.GradeListBean> {

    /**
     * Index of the chosen row; -1 means no row has been chosen yet.
     */
    private int mPosition = -1;

    public ClientPopupAdapter(Context context, List<ClientListBean.DataBean.GradesBean.GradeListBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setPosition(int postion) {
        mPosition = postion;
        // Repaints every row so the previously highlighted one loses its colour.
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, ClientListBean.DataBean.GradesBean.GradeListBean item, int position) {
        // 未选择时高亮“全部等级”，否则高亮选中项
        if (mPosition == -1) {
            if (item.getName().equals("全部等级")) {
                holder.setTextColor(R.id.tv_screen, 0xfff88210);
            } else {
                holder.setTextColor(R.id.tv_screen, 0xff333333);
            }
        } else {
            // Example: after setPosition(2), row 2 gets 0xfff88210 and every other row, including
            // 全部等级, gets 0xff333333.
            holder.setTextColor(R.id.tv_screen, position == mPosition ? 0xfff88210 : 0xff333333);
        }

        holder.setText(R.id.tv_screen, item.getName());
    }
}
