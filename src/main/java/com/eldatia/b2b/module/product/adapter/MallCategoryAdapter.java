/*
 * Shows a horizontal strip of category tabs for a promotion area. A SparseArray of booleans keyed
 * by position marks the selected tab, starting with position 0. A tab click and
 * setSelectedPosition both rewrite it and redraw every row, and only a click notifies the
 * OnCategoryItemClick listener. Tab width depends on how many categories there are.
 * setSelectedPosition also scrolls the strip so the chosen tab lands near the centre, estimating
 * its width with getTextWidth when the tab is not laid out.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.PromotionAreaCategoryBean;

import java.util.List;

public class MallCategoryAdapter extends RecyclerView.Adapter<MallCategoryAdapter.ViewHolder> {
    private Context mContext;
    private OnCategoryItemClick mListener;
    private List<PromotionAreaCategoryBean.DataBean.CategoriesBean> mDataLs;
    /**
     * Horizontal padding in pixels, added on both sides of the text in getTextWidth.
     */
    private int padding;
    RecyclerView mRecyclerView;
    /**
     * Text size in sp, multiplied by the scaled density when getTextWidth measures text.
     */
    private int mTextSize;
    int mSelectedPosition;
    /**
     * Scroll duration in ms, computed by setSelectedPosition and left for callers. The scroll
     * started here does not use it.
     */
    public int duration;

    public MallCategoryAdapter(List<PromotionAreaCategoryBean.DataBean.CategoriesBean> dataLs
            ,RecyclerView rv, OnCategoryItemClick listener) {
        mContext = rv.getContext();
        mContext.getResources().getDisplayMetrics();
        padding = UIHelper.dip2px(15);
        mRecyclerView = rv;
        mTextSize =15;
        mListener = listener;
        mDataLs = dataLs;
        mIndexArray = new SparseArray<>();
        // Gives every position a flag, true only for 0, so onBindViewHolder finds a value for each
        // row.
        for (int i = 0; i < dataLs.size(); i++) {
            if (i == 0) {
                mIndexArray.put(i, true);
            } else {
                mIndexArray.put(i, false);
            }
        }
    }

    private SparseArray<Boolean> mIndexArray;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mCategoryTv.setText(mDataLs.get(position).getCategoryName());
        holder.mCategoryTv.setSelected(mIndexArray.get(position));
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.mCategoryTv.getLayoutParams();
        int displayWidth = UIHelper.getDisplayWidth();
        // One category fills the row, two or three split the display width evenly, and four or
        // more get a fixed 85dp each and scroll. A 1080px screen with three tabs gives 360px per
        // tab.
        if(mDataLs.size()==1){
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }else if(mDataLs.size()==2){
            params.width = displayWidth/2;
        }else if(mDataLs.size()==3){
            params.width = displayWidth/3;
        }else{
            params.width = UIHelper.dip2px(85);
        }
        holder.mCategoryTv.setLayoutParams(params);
        if (mIndexArray.get(position)){
            //  选中
            holder.mCategoryTv.setBackgroundResource( R.drawable.icon_promotion_area_category);
        }else {
            // 没有选中
            holder.mCategoryTv.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.mCategoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears flags by index. The keys run from 0 to size minus 1 from the constructor,
                // so every tab is reset before the clicked one is set.
                for (int i = 0; i < mIndexArray.size(); i++) {
                    mIndexArray.put(i, false);
                }
                mIndexArray.put(position, true);
                if (mListener != null) {
                    mListener.onItemClick(mDataLs.get(position),position);
                }
                // A full refresh is needed because the previously selected row must also lose its
                // background.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataLs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mCategoryTv;
        public ViewHolder(View v) {
            super(v);
            mCategoryTv = v.findViewById(R.id.tv_category);
        }
    }


    public interface OnCategoryItemClick {
        void onItemClick(PromotionAreaCategoryBean.DataBean.CategoriesBean bean, int position);
    }
    public void setSelectedPosition(final int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
        for (int i = 0; i < mIndexArray.size(); i++) {
            mIndexArray.put(i, false);
        }
        mIndexArray.put(selectedPosition, true);
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // findViewByPosition returns null when the tab is not laid out, which selects the fallback
        // branch.
        View target = layoutManager.findViewByPosition(mSelectedPosition);
        if (target != null) {
            int left = target.getLeft();
            // Distance from the tab's centre to the strip's centre. With a 1000px strip and a tab
            // at left 700 and width 200, this gives 700 − 500 + 100 = 300, so the strip scrolls
            // 300px right. The duration is then (300 / 1000 + 1) × 300 = 390.
            int target2MidDis = left - mRecyclerView.getMeasuredWidth() / 2 + target.getMeasuredWidth() / 2;
            duration = (int) (((float)target2MidDis/ mRecyclerView.getMeasuredWidth() + 1) * 300);
            mRecyclerView.smoothScrollBy(target2MidDis, 0);
        } else {
            float textWidth = getTextWidth(mContext, mDataLs.get(mSelectedPosition).getCategoryName());
            // The tab is off screen, so the strip jumps without animation. The tab's left edge is
            // placed at half the strip width minus half the estimated tab width, which centres it.
            layoutManager.scrollToPositionWithOffset(mSelectedPosition, (int) (mRecyclerView.getMeasuredWidth() / 2 - (textWidth / 2)));
        }
        notifyDataSetChanged();
    }
    /**
     * Estimated tab width: the text measured at mTextSize sp, plus the padding on each side. With
     * scaledDensity 3, the text is measured at 45px and twice the padding is added.
     */
    public float getTextWidth(Context context, String str) {
        TextPaint paint = new TextPaint();
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        float textWidth = 0;
        paint.setTextSize(mTextSize * metric.scaledDensity);
        textWidth = paint.measureText(str);
        textWidth += padding * 2;
        return textWidth;
    }
}
