/*
 * Binds one order row of an achievement list in a multi-type RecyclerView. It inflates
 * item_order_content and copies the order's time, id, achievement and returned amount into cached
 * TextViews. Taps on the order id are forwarded to the OrderClickListener supplied at
 * construction.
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

public class OrderItemViewProvider extends ItemViewProvider<AchievementBean.DataBean.AchievementListBean.OrderListBean, OrderItemViewProvider.TextHolder> {
    
    /**
     * May be null, in which case taps are ignored.
     */
    public OrderClickListener mListener;

    public OrderItemViewProvider(OrderClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_order_content, parent, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, final AchievementBean.DataBean.AchievementListBean.OrderListBean content, TypeItem position) {
        holder.mOrderTimeTv.setText(content.getOrderTime());
        holder.mOrderIdTv.setText(content.getOrderId());
        holder.mOrderGainMoneyTv.setText(content.getOrderAchievement());
        holder.mOrderReturnMoneyTv.setText(content.getOrderBackMoney());
        // Only the order id view is clickable. The listener receives the bean captured at bind
        // time, and each rebind replaces the listener with one for the new content.
        holder.mOrderIdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null) {
                    mListener.onItemClick(content);
                }
            }
        });
    }

    /**
     * Looks up the four TextViews once per inflated view, so binding avoids repeated findViewById
     * calls.
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView mOrderIdTv, mOrderTimeTv, mOrderGainMoneyTv, mOrderReturnMoneyTv;
        TextHolder(View itemView) {
            super(itemView);
            mOrderIdTv = (TextView) itemView.findViewById(R.id.tv_order_id);
            mOrderTimeTv = (TextView) itemView.findViewById(R.id.tv_order_time);
            mOrderGainMoneyTv = (TextView) itemView.findViewById(R.id.tv_achievement_gain_money);
            mOrderReturnMoneyTv = (TextView) itemView.findViewById(R.id.tv_achievement_return_money);
        }
    }

    /**
     * Callback that receives the order bean whose id was tapped.
     */
    public interface OrderClickListener{
        void onItemClick(AchievementBean.DataBean.AchievementListBean.OrderListBean content);
    }
}
