/*
 * Supplies the month header rows of a multi-type achievement list. It inflates item_month_section
 * and shows a month's label and its total achievement, taking both strings straight from the bean.
 * TextHolder caches the two TextViews so that binding only sets text.
 */
package com.eldatia.b2b.module.personal_center.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.multiple_adapter.ItemViewProvider;
import com.torsanix.model.basic_entity.TypeItem;
import com.torsanix.model.user_entity.AchievementBean;

public class MonthItemViewProvider extends ItemViewProvider<AchievementBean.DataBean.AchievementListBean, MonthItemViewProvider.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_month_section, parent, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, AchievementBean.DataBean.AchievementListBean content, TypeItem position) {
        // Both values are set exactly as the bean provides them, with no formatting.
        holder.mMonthAchievementTv.setText(content.getMonthTotalAchievement());
        holder.mMonthTv.setText(content.getMonth());
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView mMonthAchievementTv;
        final TextView mMonthTv;

        TextHolder(View itemView) {
            super(itemView);
            // tv_order_money holds the month's total and tv_month holds its label.
            mMonthAchievementTv = (TextView) itemView.findViewById(R.id.tv_order_money);
            mMonthTv = (TextView) itemView.findViewById(R.id.tv_month);
        }
    }
}
