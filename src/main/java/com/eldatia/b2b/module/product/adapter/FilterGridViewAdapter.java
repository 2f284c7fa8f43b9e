/*
 * Shows the values of one filter group as names that can be picked, with a red check icon on each
 * selected value. The selection is stored on each ProductFilterBean, so clearSelected and
 * getSelectStr work on all values, including rows that are hidden. getCount trims the visible
 * rows: a collapsed group shows three rows, and an expanded brand group shows at most nine, where
 * the ninth row becomes an "all" entry when there are more than nine values.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.product_entity.FilterListBean;
import com.torsanix.model.product_entity.ProductFilterBean;

/**
 * 筛选adapter
 */
public class FilterGridViewAdapter extends CommonAdapter<ProductFilterBean> {
    /**
     * Set through setBrandFlag, which does not notify, so the change takes effect on the next
     * refresh.
     */
    private boolean mBrandFlag = false;
    private String  name;
    private boolean isClose    = true;

    public FilterGridViewAdapter(Context context, FilterListBean gridListBeans, int layoutId) {
        super(context, gridListBeans.getValue(), layoutId);
        name = gridListBeans.getName();
    }

    @Override
    public void convert(ViewHolder holder, ProductFilterBean t, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(t.getName());
        if (mBrandFlag) {
            // super.getCount() skips the trimming in this class's getCount. With exactly nine
            // values all nine are normal options; with more than nine, position 8 becomes the
            // "all" entry.
            if (super.getCount() == 9) {
                if (t.isSelected()) {
                    tvName.setSelected(true);
                    tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_red_checked, 0, 0, 0);
                } else {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvName.setSelected(false);
                }
            } else {
                // The "all" row gets no selected state and a transparent background, and shows an
                // arrow instead of a check.
                if (position == 8) {
                    tvName.setText("全部" + name);
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_all, 0);
                    tvName.setBackgroundColor(Color.TRANSPARENT);
                    tvName.setSelected(false);
                } else {
                    if (t.isSelected()) {
                        tvName.setSelected(true);
                        tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_red_checked, 0, 0, 0);
                    } else {
                        tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tvName.setSelected(false);
                    }
                }

            }
        } else {
            if (t.isSelected()) {
                tvName.setSelected(true);
                tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_red_checked, 0, 0, 0);
            } else {
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvName.setSelected(false);
            }
        }
    }

    @Override
    public int getCount() {
        if (mBrandFlag) {
            // For example, 12 brands show 3 rows when collapsed and 9 when expanded, and 5 brands
            // expanded show all 5.
            if (isClose && super.getCount() > 3) {
                return 3;
            }
            int count = super.getCount();
            return count > 8 ? 9 : count;
        } else {
            return isClose && super.getCount() > 3 ? 3 : super.getCount();
        }
    }

    public void clearSelected() {
        // Every value is cleared, including values hidden by the collapsed count.
        for (final ProductFilterBean mBean : mDatas) {
            mBean.setSelected(false);
        }
        notifyDataSetChanged();
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
        notifyDataSetChanged();
    }

    // 展开或关闭结果集
    public void toggel() {
        isClose = !isClose;
        notifyDataSetChanged();
    }

    public void setBrandFlag(boolean mBrandFlag) {
        this.mBrandFlag = mBrandFlag;
    }

    /**
     * Joins the names of selected values in data order with commas and then removes the trailing
     * comma. For example, with A and C selected the result is "A,C". With nothing selected it
     * returns an empty string.
     */
    public String getSelectStr() {

        int size = mDatas.size();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (mDatas.get(i).isSelected()) {
                stringBuilder.append(mDatas.get(i).getName() + ",");
            }
        }
        String str = stringBuilder.toString();
        if (!TextUtils.isEmpty(str)) {
            return str.substring(0, str.lastIndexOf(','));
        } else {
            return str;
        }
    }

}
