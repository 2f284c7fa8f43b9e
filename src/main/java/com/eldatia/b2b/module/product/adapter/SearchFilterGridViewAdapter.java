/*
 * Binds filter options to 40dp grid cells and marks each selected one with a selected text state,
 * a visible underline and a red check. Selection lives on each ProductFilterBean in mDatas, so
 * getSelectMaxNum counts it straight from the beans, and reset clears it and then redraws.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.ProductFilterBean;

import java.util.List;

public class SearchFilterGridViewAdapter extends CommonAdapter<ProductFilterBean> {
    public static final int MAX_NUM = 5;

    public SearchFilterGridViewAdapter(Context context, List<ProductFilterBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ProductFilterBean item, int position) {
        // Layout params are set on every bind, so each cell is 40dp tall whatever height the
        // inflated layout declares.
        holder.getConvertView().setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIHelper.dip2px(40)));
        TextView textView = holder.getView(R.id.tv_name);
        textView.setText(item.getName());
        View line = holder.getView(R.id.v_line);
        ImageView ivCheck = holder.getView(R.id.iv_red_check);
        if (item.isSelected()) {
            textView.setSelected(true);
            line.setVisibility(View.VISIBLE);
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            textView.setSelected(false);
            // INVISIBLE rather than GONE keeps the space for the line and the check, so the cell
            // does not shift when its selection toggles.
            line.setVisibility(View.INVISIBLE);
            ivCheck.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the number of options selected right now, not a limit; an empty list gives 0.
     */
    public int getSelectMaxNum() {
        int num = 0;
        for (ProductFilterBean item : mDatas) {
            if (item.isSelected()) {
                num++;
            }
        }
        return num;
    }

    public void reset() {
        for (ProductFilterBean item : mDatas) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }
}
