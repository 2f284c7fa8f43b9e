/*
 * Shows a list of logistics companies, grouped under initial-letter headers, and reports the
 * company the user taps. A row shows its header only when it is the first row whose upper-cased
 * sort initial matches its own. Empty initials are grouped under '*'. The grouping comes out right
 * only when the supplied list is already ordered by initial. A tap on a name passes that row's
 * bean to the listener set through setOnItemSelectedListener.
 */
package com.eldatia.b2b.wholesaler_module.order.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.torsanix.model.wholesaler_entity.order.LogisticsBean;

import java.util.List;

/**
 * 类描述：物流选择列表adapter
 */
public class SelectLogisticsAdapter extends RecyclerView.Adapter<SelectLogisticsAdapter.ViewHolder> {

    private List<LogisticsBean> mLogisticsList;
    private OnItemSelectedListener onItemSelectedListener;

    public SelectLogisticsAdapter(List<LogisticsBean> mLogisticsList) {
        this.mLogisticsList = mLogisticsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_logistics, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LogisticsBean bean = mLogisticsList.get(position);

        //设置左侧的首字母
        int section = getSectionForPosition(position);
        // Example: sort letters "a", "A", "b" give sections 'A', 'A', 'B'. Only rows 0 and 2 are
        // first in their section, so row 1 hides its header. Each bind rescans from the top of the
        // list.
        if (position == getPositionForSection(section)) {
            holder.tvLable.setVisibility(View.VISIBLE);
            // Rows with no sort letters show an empty header.
            holder.tvLable.setText(TextUtils.isEmpty(bean.getSortLetters()) ? "" : bean.getSortLetters().toUpperCase());
        } else {
            holder.tvLable.setVisibility(View.GONE);
        }
        holder.tvLogisticsName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. The captured bean is the one bound to this row.
        holder.tvLogisticsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLogisticsList == null ? 0 : mLogisticsList.size();
    }


    /**
     * Returns the character code of the upper-cased first letter, so "sf" gives 'S'. A missing or
     * empty value gives '*', which makes all such rows one section.
     */
    private int getSectionForPosition(int position) {
        if (TextUtils.isEmpty(mLogisticsList.get(position).getSortLetters())) {
            return '*';
        }
        return mLogisticsList.get(position).getSortLetters().toUpperCase().charAt(0);
    }

    /**
     * Linear scan for the first row whose upper-cased initial matches; -1 when none does. Rows
     * with no sort letters count as the '*' section.
     */
    public int getPositionForSection(int section) {
        // Uses the same section rule as the row itself, so the comparison in onBindViewHolder
        // matches for every row.
        for (int i = 0; i < mLogisticsList.size(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLable;
        private TextView tvLogisticsName;

        public ViewHolder(View itemView) {
            super(itemView);

            tvLable = itemView.findViewById(R.id.tv_first_lable);
            tvLogisticsName = itemView.findViewById(R.id.tv_logistics_name);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(LogisticsBean returnBean);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
