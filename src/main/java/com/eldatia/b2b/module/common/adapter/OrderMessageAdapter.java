/*
 * Renders order message rows. A full bind fills in the time, the content and the detail link,
 * while a bind with payloads only redraws the content text. Both paths mark unread items the same
 * way, by prefixing the content with a new-message image span. Whether the detail link shows
 * depends on a jump type parsed from the item's JSON parameter.
 */
package com.eldatia.b2b.module.common.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.MessageItemBean;
import com.torsanix.model.common_entity.PushMessageBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

/**
 * 订单消息适配器
 */
public class OrderMessageAdapter extends BaseAdapter<MessageItemBean, BaseViewHolder> {
    public OrderMessageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_order_message);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payloads, the row gets the parent's normal full bind. Any payload, whatever its
        // value, triggers the lighter refresh that only touches the content text.
        if (ListUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            TextView tvContent = holder.getView(R.id.tv_content);

            MessageItemBean entity = getItem(position);
            if (entity.getIsRead().getValue() != 1) {
                Utils.setImageSpan(tvContent, R.drawable.ic_new_messag, entity.getContent());
            } else {
                tvContent.setText(entity.getContent());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageItemBean item) {
        helper.setText(R.id.tv_time, item.getCreateTime());
        TextView tvContent = helper.getView(R.id.tv_content);
        // Any read flag other than 1 counts as unread, so 0 gets the icon and 1 gets plain text.
        if (item.getIsRead().getValue() != 1) {
            Utils.setImageSpan(tvContent, R.drawable.ic_new_messag, item.getContent());
        } else {
            tvContent.setText(item.getContent());
        }
        PushMessageBean pushMessageBean = GsonUtils.parseFromString(item.getJosnParameter(), PushMessageBean.class);
        // A null parse result or an empty jumpType hides the detail link and the divider and gives
        // the text 10dp of bottom padding. Otherwise both views show and the padding is removed.
        if (pushMessageBean == null || TextUtils.isEmpty(pushMessageBean.jumpType)) {
            helper.setGone(R.id.tv_see_detail, false);
            helper.setGone(R.id.v_line, false);
            tvContent.setPadding(0, 0, 0, UIHelper.dip2px(10));
        } else {
            helper.setGone(R.id.tv_see_detail, true);
            helper.setGone(R.id.v_line, true);
            tvContent.setPadding(0, 0, 0, 0);
        }
    }
}
