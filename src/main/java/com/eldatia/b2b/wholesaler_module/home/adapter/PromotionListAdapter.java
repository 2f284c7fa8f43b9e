/*
 * Lists promotion activities, and each activity's aliveStatus decides which action buttons show.
 * Statuses 1 and 3 hide both buttons; 2 shows both with the pause label; 4 shows both with the
 * open label. Close and pause/open taps go to the OnChildItemClickListener set through
 * setListener, and the detail link starts PromotionDetailActivity with the item.
 */
package com.eldatia.b2b.wholesaler_module.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.wholesaler_module.home.activity.PromotionDetailActivity;
import com.torsanix.model.home_entity.PromotionListBean;

import java.util.List;

public class PromotionListAdapter extends BaseQuickAdapter<PromotionListBean.ListBean, BaseViewHolder> {

    /**
     * Used without a null check when a button is tapped, so it must be set before the buttons can
     * be used.
     */
    private OnChildItemClickListener listener;

    public PromotionListAdapter(List<PromotionListBean.ListBean> data) {
        super(R.layout.item_promotion, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PromotionListBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getActivityName());
        helper.setText(R.id.tv_type, item.getActivityTypeName());
        helper.setText(R.id.tv_time, item.getStartTime() + "至" + item.getEndTime());
        helper.setGone(R.id.tv_detial, true);
        helper.setText(R.id.tv_status, item.getAliveStatusName());
        // An aliveStatus outside 1 to 4 leaves both buttons as a previous bind left them.
        if (item.getAliveStatus() == 1){//未开始
            //停用+开启
            helper.setGone(R.id.tv_close, false);
            helper.setGone(R.id.tv_pause_open, false);
        }else if (item.getAliveStatus() == 2){//进行中
            //停用+开启
            helper.setGone(R.id.tv_close, true);
            helper.setGone(R.id.tv_pause_open, true);
            helper.setText(R.id.tv_pause_open, "暂停");
        }else if (item.getAliveStatus() == 3){//已结束
            //停用+开启
            helper.setGone(R.id.tv_close, false);
            helper.setGone(R.id.tv_pause_open, false);
        }else if (item.getAliveStatus() == 4){//已暂停
            //停用+开启
            helper.setGone(R.id.tv_close, true);
            helper.setGone(R.id.tv_pause_open, true);
            helper.setText(R.id.tv_pause_open, "开启");
        }

        // Listeners are replaced on each bind so they capture the current item; the position is
        // read at tap time, so it reflects where the row is at that moment.
        helper.getView(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAbort(item,helper.getAdapterPosition());
            }
        });
        helper.getView(R.id.tv_pause_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is chosen by the status at tap time: 2 calls onPause, 4 calls
                // onOpen, and any other status does nothing.
                if (item.getAliveStatus() == 2){
                    listener.onPause(item,helper.getAdapterPosition());
                }
                if (item.getAliveStatus() == 4){
                    listener.onOpen(item,helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.tv_detial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromotionDetailActivity.startMe(mContext, item);
            }
        });
    }

    public void setListener(OnChildItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped item and its adapter position for each of the three actions.
     */
    public interface OnChildItemClickListener {

        void onOpen(PromotionListBean.ListBean item,int position);

        void onPause(PromotionListBean.ListBean item, int position);

        void onAbort(PromotionListBean.ListBean item, int position);
    }
}
