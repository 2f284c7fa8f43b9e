/*
 * Renders search-history rows, each with a keyword, a delete icon and a horizontal row of tag
 * chips built in code. Actions go up through HisUpdateListener: the delete icon reports the row
 * position to deleteHis, and tapping a chip reports that tag's display keyword to addHis. The
 * adapter changes no data itself and leaves both actions to the listener given to the constructor.
 */
package com.eldatia.b2b.module.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.SuggestBean;

import java.util.List;

public class HistoryAdapterV201 extends CommonAdapter<SuggestBean.SuggestData> {
    private HisUpdateListener mListener;

    public interface HisUpdateListener {
        public void addHis(String str);

        public void deleteHis(int position);
    }

    /**
     * When this is false, the delete icon is made invisible but keeps its space in the row.
     */
    boolean isShowDel;

    public HistoryAdapterV201(Context context, List<SuggestBean.SuggestData> datas, int layoutId,
            HisUpdateListener listener, boolean showDelete) {
        super(context, datas, layoutId);
        mListener = listener;
        this.isShowDel = showDelete;
    }

    @Override
    public void convert(ViewHolder holder, final SuggestBean.SuggestData item, final int position) {
        TextView textView = holder.getView(R.id.txt_history_key);
        textView.setText(item.getKeyword());
        holder.getView(R.id.img_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was last bound.
                mListener.deleteHis(position);
            }
        });
        if (!isShowDel) {
            holder.getView(R.id.img_del).setVisibility(View.INVISIBLE);
        }

        LinearLayout lineReview = (LinearLayout) holder.getView(R.id.ly_hotkey);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Chips are rebuilt on every bind. Clearing first stops a recycled row from stacking the
        // previous item's chips on top of its own.
        lineReview.removeAllViews();
        // With no tags the chip row stays empty; the keyword and delete handlers above are already
        // set.
        if (item.getTags() == null || item.getTags().size() <= 0) {
            return;
        }
        for (int i = 0; i < item.getTags().size(); i++) {
            TextView txtView = new TextView(mContext);
            txtView.setBackgroundResource(R.drawable.roundcorner_d5_f4f4f4);
            txtView.setTextColor(mContext.getResources().getColor(R.color.c_333333));
            // Padding is 11dp left and right and 8dp top and bottom, converted to pixels by
            // UIHelper.dip2px.
            txtView.setPadding(UIHelper.dip2px(11), UIHelper.dip2px(8),UIHelper.dip2px(  11), UIHelper.dip2px(8));
            txtView.setTextSize(14);
            //设置控件内容
            txtView.setText(item.getTags().get(i).getShowKeyword());
            // Each chip wraps its text, gets a 10dp left margin, and is appended in tag order.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            //添加LinearLayout
            layoutParams.leftMargin = UIHelper.dip2px(10);
            lineReview.addView(txtView, layoutParams);
            // A copy of the loop index, needed because the anonymous listener can only capture an
            // effectively final variable.
            final int finalI = i;
            txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.addHis(item.getTags().get(finalI).getShowKeyword());
                }
            });
        }
    }
}
