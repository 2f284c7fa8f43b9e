/*
 * Lists presale categories as text chips in a RecyclerView and highlights the one whose position
 * equals the stored selection. The selection starts at 0 and changes only through
 * setSelectPosition. A tap just forwards the category and its position to the listener. To move
 * the highlight, the caller must set the new position and refresh the list.
 */
package com.eldatia.b2b.module.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.torsanix.model.product_entity.PromotionAreaBean;

import java.util.List;

public class PresellGridAdapter extends RecyclerView.Adapter<PresellGridAdapter.ViewHolder> implements View.OnClickListener {
    private OnCategoryItemClick mListener;
    private List<PromotionAreaBean.PromotionCategory> mDataLs;

    public void setSelectPosition(int position) {
        this.position = position;
    }

    /**
     * Selected position. It defaults to 0, so the first chip is highlighted before any call to
     * setSelectPosition.
     */
    private int position;

    public PresellGridAdapter(List<PromotionAreaBean.PromotionCategory> dataLs, OnCategoryItemClick listener) {
        super();
        this.mListener = listener;
        this.mDataLs = dataLs;
    }

    @Override
    public PresellGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_presell_grid, parent, false);
        return new PresellGridAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PresellGridAdapter.ViewHolder holder, final int position) {
        holder.mCategoryTv.setText(mDataLs.get(position).getCategoryName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(position);
            }
        });

        // Both the selected state and the background are set in each branch because recycled
        // holders keep the look of their last row. For example, with selection 2, row 2 gets the
        // first drawable and every other row gets the second.
        if (this.position == position) {
            holder.mCategoryTv.setSelected(true);
            holder.mCategoryTv.setBackgroundResource(R.drawable.cricle_button_8a9cb3_ff5252);
        } else {
            holder.mCategoryTv.setSelected(false);
            holder.mCategoryTv.setBackgroundResource(R.drawable.cricle_button_d4);

        }
    }

    /**
     * 处理点击
     *
     * @param position
     */
    private void handleClick(int position) {
        if (mListener != null) {
            mListener.onItemClick(mDataLs.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mDataLs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mCategoryTv;
        public View rootView;

        public ViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.rv_root);
            mCategoryTv = (TextView) v.findViewById(R.id.tv_category_name);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Callback that receives the tapped category and its adapter position.
     */
    public interface OnCategoryItemClick {
        void onItemClick(PromotionAreaBean.PromotionCategory item, int position);
    }
}
