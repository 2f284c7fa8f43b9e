/*
 * Lists search-history keywords and, under each keyword, a horizontal row of related hot-word
 * chips built in code. Taps go to the HisUpdateListener passed to the constructor. The delete icon
 * reports the row position, and a chip reports the row item together with that chip's keyword. The
 * delete icon is hidden when the adapter is built with delShow false.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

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

/**
 * 搜索历史，带热词提示
 */
public class HistoryAdapterV201 extends CommonAdapter<SuggestBean.SuggestData> {
    /**
     * Called from the click handlers only, so taps on the delete icon or a chip throw
     * NullPointerException if a null listener was passed in.
     */
    private HisUpdateListener mListener;
    boolean isShowDel;

    public HistoryAdapterV201(Context context, List<SuggestBean.SuggestData> datas, int layoutId, HisUpdateListener listener, boolean delShow) {
        super(context, datas, layoutId);
        this.mListener = listener;
        this.isShowDel = delShow;
    }

    @Override
    public void convert(ViewHolder holder, final SuggestBean.SuggestData item, final int position) {
        ((TextView) holder.getView(R.id.txt_history_key)).setText(item.getKeyword());
        // position is captured at bind time, so the delete callback reports the index the row had
        // when it was last bound.
        holder.getView(R.id.img_del).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.deleteHis(position);
            }
        });
        // INVISIBLE keeps the icon's space, so rows keep the same width whether or not deletion is
        // offered.
        if (!isShowDel)
            holder.getView(R.id.img_del).setVisibility(View.INVISIBLE);
        // 热词提示
        LinearLayout linear = (LinearLayout) holder.getView(R.id.ly_hotkey);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A recycled row still holds chips from its previous item, and removing them first stops
        // chips from piling up across binds.
        linear.removeAllViews();
        // A null or empty related-keyword list leaves the chip row empty.
        if (item.getRelevantKeywords() != null && item.getRelevantKeywords().size() > 0) {
            for (int i = 0; i < item.getRelevantKeywords().size(); i++) {
                TextView text = new TextView(mContext);
                text.setBackgroundResource(R.drawable.roundcorner_d5_f4f4f4);
                text.setTextColor(mContext.getResources().getColor(R.color.c_333333));
                // dip2px converts dp to pixels, giving each chip 9 dp horizontal and 8 dp vertical
                // padding and a 10 dp gap on its left.
                text.setPadding(UIHelper.dip2px(9), UIHelper.dip2px(8), UIHelper.dip2px(9), UIHelper.dip2px(8));
                text.setTextSize(11);
                text.setText(item.getRelevantKeywords().get(i));
                LinearLayout.LayoutParams tParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tParam.leftMargin = UIHelper.dip2px(10);
                linear.addView(text, tParam);
                // The anonymous listener can only capture effectively final locals, so the loop
                // index is copied. Each chip then reports its own keyword.
                final int finalI = i;
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.addHis(item, item.getRelevantKeywords().get(finalI));
                    }
                });
            }
        }
    }

    /**
     * item更新回调
     */
    public interface HisUpdateListener {
        /**
         * 添加到搜索历史操作
         */
        public void addHis(String hList);

        /**
         * 添加到搜索历史操作（热词）
         */
        public void addHis(SuggestBean.SuggestData keyword, String current);

        /**
         * 删除搜索历史操作
         */
        public void deleteHis(int position);
    }

}
