/*
 * Lists saved bank-search keywords. Each row's delete icon reports its position to
 * OnDeleteListener, and the listener is left to remove the entry from the data and refresh the
 * list.
 */
package com.eldatia.b2b.module.account.bind_card.adapter;

import android.content.Context;
import android.view.View;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.common_entity.SearchBankHistoryBean;

import java.util.List;

public class SearchBankHistoryAdapter extends CommonAdapter<SearchBankHistoryBean.KeywordsBean> {
    private OnDeleteListener onDeleteListener;

    public SearchBankHistoryAdapter(Context context, List<SearchBankHistoryBean.KeywordsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, SearchBankHistoryBean.KeywordsBean item, final int position) {
        holder.setText(R.id.txt_history_key, item.getKeyword());
        holder.setOnClickListener(R.id.img_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    // Only the position is passed, so the listener must index into the same list
                    // the adapter shows.
                    onDeleteListener.onDelete(position);
                }
            }
        });
    }

    /**
     * With no listener set, taps on the delete icon are ignored.
     */
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * The single callback receives the tapped row's position.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
