/*
 * Lists cancel reasons as rows with a check box and keeps at most one checked by remembering a
 * single selected position.
 */
package com.eldatia.b2b.module.order.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;

/**
 * 申请取消订单的理由列表，单选
 */
public class RequestCancelOrderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * 选中的位置，-1 表示还未选择
     */
    private int mSelectPosition = -1;

    public RequestCancelOrderAdapter() {
        super(R.layout.item_request_cancel_reason);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_reason, item);
        // Only the row at the selected position is checked, so rebinding clears any other.
        helper.setChecked(R.id.cb_reason, helper.getLayoutPosition() == mSelectPosition);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int oldPosition = mSelectPosition;
                mSelectPosition = helper.getLayoutPosition();
                // Both the old and new rows are refreshed; on the first tap the old value is -1
                // and is skipped.
                if (oldPosition >= 0) {
                    notifyItemChanged(oldPosition);
                }
                notifyItemChanged(mSelectPosition);
            }
        });
    }

    /**
     * @return 选中的理由，未选时为 null
     */
    public String getSelectReason() {
        // Returns null when nothing is selected or the data shrank below the selection, for
        // example position 2 after the list is replaced with two items.
        if (mSelectPosition < 0 || mSelectPosition >= getData().size()) {
            return null;
        }
        return getData().get(mSelectPosition);
    }
}
