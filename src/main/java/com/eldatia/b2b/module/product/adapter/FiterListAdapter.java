/*
 * Renders one filter group per row: a title, a text summarising the group's current picks, and a
 * GridView of options backed by a new FilterGridViewAdapter built on each bind. Taps on grid cells
 * flip the selection flags of the group's ProductFilterBean values, limit each group to MAX_NUM
 * picks, and refresh the summary text and the grid. The brand group also reserves one cell that
 * only hands the group to the FilterListAdapterAction listener. The arrow and the summary text
 * both toggle the grid between collapsed and expanded and copy that state back into the bean, so
 * the next bind restores it. clearSelected and clickSure then act on every group in mDatas.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.product_entity.FilterListBean;
import com.torsanix.model.product_entity.ProductFilterBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.List;

public class FiterListAdapter extends CommonAdapter<FilterListBean> {
    /**
     * Receives taps on the brand group's overflow cell. It stays null until
     * setFilterListAdapterAction is called, and each use checks for null.
     */
    private FilterListAdapterAction mListener;

    public FiterListAdapter(Context context, List<FilterListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Per-group limit, checked against getSelectMaxNum before any cell can become selected. The
     * toast text quotes the same number.
     */
    private final int MAX_NUM =5 ;//每组最多可选中的数量
    @Override
    public void convert(final ViewHolder holder, final FilterListBean item, int position) {
        holder.setText(R.id.tv_title, item.getName());
        final GridView view = holder.getView(R.id.noscroll_gridview);
        // A new grid adapter is made on every bind, so the collapsed flag has to come from the
        // bean each time.
        final FilterGridViewAdapter mFilterGridAdapter = new FilterGridViewAdapter(mContext, item, R.layout.item_gridview_filter);
        mFilterGridAdapter.setClose(item.isClose());
        mFilterGridAdapter.setBrandFlag("attributeBrand".equals(item.getKey()));
        // An empty selection text shows the placeholder in the first colour, and any other text is
        // shown as is in the second colour. Each toggle below repeats the same rule.
        final String selectStr = item.getSelectStr();
        final TextView selectTv = holder.getView(R.id.tv_select_content);
        if (TextUtils.isEmpty(selectStr)) {
            selectTv.setText("全部");
            selectTv.setTextColor(0xff999999);
        }else {
            selectTv.setText(selectStr);
            selectTv.setTextColor(0xffDE3428);

        }
        view.setAdapter(mFilterGridAdapter);
        // The listener captures this row's item, summary view and grid adapter, so a tap always
        // updates the row it was bound to.
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ProductFilterBean> value = item.getValue();
                //设置选中状态
                ProductFilterBean bean = value.get(position);
                if("attributeBrand".equals(item.getKey())){
                    // In the brand group, index 8 counts as the overflow cell only when there are
                    // more than nine values. It selects nothing and only calls the listener. With
                    // exactly nine values, index 8 is an ordinary option.
                    if(position==8&&value.size()>9){//this is the last one
                        if (mListener != null) {
                            mListener.onClickMore(item);
                        }

                    }else{
                        // Once the group is at the cap, a tap can only remove a pick. With MAX_NUM
                        // 5 and five picked, tapping a picked cell leaves four. Tapping an
                        // unpicked cell only shows the toast and changes nothing.
                        if (getSelectMaxNum(value)>=MAX_NUM) {
                            if(bean.isSelected()){//如果是被选中状态，那么 就可以取消它
                                bean.setSelected(false);
                                String selectStr1 = item.getSelectStr();
                                selectTv.setText(TextUtils.isEmpty(selectStr1) ? "全部" : selectStr1);
                                selectTv.setTextColor(TextUtils.isEmpty(selectStr1) ? 0xff999999 : 0xffDE3428);
                                mFilterGridAdapter.notifyDataSetChanged();
                            }else{
                                ToastUtils.show(mContext,"最多只能选择"+MAX_NUM+"项哦~");
                            }

                            return;
                        }
                        bean.setSelected(!bean.isSelected());
                        // The summary is read again after the flag changes, not taken from
                        // selectStr captured at bind time, so the header follows the click.
                        String selectStr1 = item.getSelectStr();
                        if (TextUtils.isEmpty(selectStr1)) {
                            selectTv.setText("全部");
                            selectTv.setTextColor(0xff999999);
                        }else {
                            selectTv.setText(selectStr1);
                            selectTv.setTextColor(0xffDE3428);

                        }
                        mFilterGridAdapter.notifyDataSetChanged();
                    }
                    // Brand taps are fully handled above, so this return keeps them away from the
                    // shared toggle at the end.
                    return;
                }else{
                    if(getSelectMaxNum(value)>=MAX_NUM){
                        if(bean.isSelected()){//如果是被选中状态，那么 就可以取消它
                            bean.setSelected(false);
                            String selectStr1 = item.getSelectStr();
                            selectTv.setText(TextUtils.isEmpty(selectStr1) ? "全部" : selectStr1);
                            selectTv.setTextColor(TextUtils.isEmpty(selectStr1) ? 0xff999999 : 0xffDE3428);
                            mFilterGridAdapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.show(mContext,"最多只能选择"+MAX_NUM+"项哦~");
                        }
                        return;
                    }
                }
                // Only non-brand groups below the cap get here, so a tap can raise the count by at
                // most one, for example from 4 to 5.
                bean.setSelected(!bean.isSelected());
                String selectStr1 = item.getSelectStr();
                if (TextUtils.isEmpty(selectStr1)) {
                    selectTv.setText("全部");
                    selectTv.setTextColor(0xff999999);
                }else {
                    selectTv.setText(selectStr1);
                    selectTv.setTextColor(0xffDE3428);

                }
                mFilterGridAdapter.notifyDataSetChanged();
            }
        });
        final ImageView iv = holder.getView(R.id.iv_change_arrow);
        iv.setSelected(!item.isClose());
        // The arrow shows only when a group has more than three options. INVISIBLE still keeps its
        // space in the row.
        if (item.getValue().size() > 3) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
        selectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the summary text is passed on to the arrow, so both go through one
                // toggle path.
                iv.performClick();
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterGridAdapter.toggel();
                iv.setSelected(!mFilterGridAdapter.isClose());
                // Storing the flag in the bean is what lets the next bind pass it to the new grid
                // adapter through setClose.
                item.setClose(mFilterGridAdapter.isClose());
            }
        });

    }

    /**
     * Counts the selected options in one group. An empty list gives 0.
     */
    private int getSelectMaxNum(List<ProductFilterBean> value) {
        int selectNum =0;
        for (ProductFilterBean productFilterBean : value) {
            if (productFilterBean.isSelected()) {
                selectNum++;
            }
        }
        return selectNum;
    }

    /**
     * Resets every group: the selection text is emptied, isSure is cleared and every option is
     * deselected, then all rows are redrawn.
     */
    public void clearSelected() {
        for (FilterListBean mData : mDatas) {
            mData.setSelectStr("");
            mData.isSure = false;
            for (ProductFilterBean value : mData.getValue()) {
                value.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Marks a group as confirmed exactly when its selection text is non-empty. It does not redraw.
     */
    public void clickSure() {
        for (FilterListBean mData : mDatas) {
            if (TextUtils.isEmpty(mData.getSelectStr())) {
                mData.isSure = false;
            }else {
                mData.isSure = true;
            }
        }
    }

    public interface FilterListAdapterAction {
        void onClickMore(FilterListBean bean);
    }

    public void setFilterListAdapterAction(FilterListAdapterAction listener) {
        mListener = listener;
    }
}
