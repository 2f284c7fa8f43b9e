/*
 * Lists SKU parameter groups, one row per SkuParamsBean, each row showing a title and a FlowLayout
 * of option chips built from the bean's value list. The bean's states array records which chips
 * are selected, and it is read when the chips are drawn. Tapping a chip clears every state in that
 * row, toggles the tapped one, reports the row position to the listener and rebuilds the list
 * through notifyDataSetChanged.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.torsanix.model.product_entity.SkuParamsBean;
import com.torsanix.ui.FlowLayout;
import com.torsanix.utils.ext.MyDisplayMetrics;

import java.util.List;

public class CanShuAdapter extends BaseAdapter {
    int mLayoutId;
    List<SkuParamsBean> mDatas;
    LayoutInflater mInflater;
    Context mContext;
    private OnItemClikListener mListener;

    public CanShuAdapter(Context context, List<SkuParamsBean> datas, int layoutId) {
        mLayoutId = layoutId;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * The states are matched in array order and the first match wins. For example, a chip that is
     * both selected and enabled gets the selected color, colorPrimary; a chip that is only enabled
     * gets grey.
     */
    private ColorStateList createColorStateList(int normal, int enable, int selected) {
        int[] colors = new int[]{selected, enable, normal};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, but getItem does not check for null.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(mLayoutId, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_type_name);
            holder.flowLayout = (FlowLayout) convertView.findViewById(R.id.flowlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SkuParamsBean bean = mDatas.get(position);
        holder.tvTitle.setText(bean.getKey());
        FlowLayout flowLayout = holder.flowLayout;
        // Chips are rebuilt on every bind because a recycled convertView still holds the chips of
        // the row it showed before.
        flowLayout.removeAllViews();
        final List<String> list = bean.getValue();
        // states is indexed by option position, so it needs at least as many entries as the value
        // list.
        final boolean[] states = bean.getStates();
        for (int i = 0; list != null && i < list.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setText(list.get(i));
            // 把TextView的TAG设置为当前位置
            textView.setTag(i);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.selector_canshu_bg);
            textView.setTextColor(createColorStateList(0xff999999, 0xff999999, mContext.getResources().getColor(R.color.colorPrimary)));
            textView.setMinWidth((int) (MyDisplayMetrics.getDensity() * 60));
            // 判断是否有被选择，有被选择的效果处理就不一样
            if (states[i]) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) (MyDisplayMetrics.getDensity() * 10);
            layoutParams.bottomMargin = (int) (MyDisplayMetrics.getDensity() * 10);
            flowLayout.addView(textView, layoutParams);
        }
        flowLayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int positions) {
                // states is the bean's own array, so the change stays in the data and survives the
                // rebuild that notifyDataSetChanged causes.
                boolean state = states[positions];
                for (int j = 0; list != null && j < list.size(); j++) {
                    states[j] = false;
                }
                states[positions] = !state;
                if (mListener != null) {
                    // The listener receives the row position, not the index of the tapped chip.
                    mListener.change(position);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClikListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClikListener {
        void change(int position);
    }

    class ViewHolder {
        TextView tvTitle;
        FlowLayout flowLayout;
    }

}
