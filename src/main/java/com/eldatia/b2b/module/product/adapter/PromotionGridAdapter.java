/*
 * Shows promotion categories as text chips using the presale chip layout and highlights the row
 * whose position equals the stored selection. Two selection records exist. The position field is
 * set only by setSelectPosition and read during binding. The SparseArray of per-position flags is
 * seeded with position 0 and rewritten on each tap. A tap updates the flags and passes the
 * category and position to the listener, and the highlight moves only after the caller sets the
 * position and rebinds.
 */
package com.eldatia.b2b.module.product.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.torsanix.model.product_entity.PromotionAreaCategoryBean;

import java.util.List;

public class PromotionGridAdapter extends RecyclerView.Adapter<PromotionGridAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * One flag per initial position, with index 0 true. handleClick leaves exactly one true entry.
     */
    private SparseArray<Boolean> mIndexArray;
    private OnCategoryItemClick mListener;
    private List<PromotionAreaCategoryBean.DataBean.CategoriesBean> mDataLs;

    public void setSelectPosition(int position) {
        this.position = position;
    }

    /**
     * Defaults to 0, matching the flag array's initial choice.
     */
    private int position;

    public PromotionGridAdapter(List<PromotionAreaCategoryBean.DataBean.CategoriesBean> dataLs, OnCategoryItemClick listener) {
        super();
        this.mListener = listener;
        this.mDataLs = dataLs;
        mIndexArray = new SparseArray<>();
        for (int i = 0; i < dataLs.size(); i++) {
            if (i == 0) {
                mIndexArray.put(i, true);
            } else {
                mIndexArray.put(i, false);
            }
        }

    }

    @Override
    public PromotionGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses item_presell_grid, so rv_root, tv_category_name and iv_category_icon are looked
        // up in that layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_presell_grid, parent, false);
        return new PromotionGridAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PromotionGridAdapter.ViewHolder holder, final int position) {
        holder.mCategoryTv.setText(mDataLs.get(position).getCategoryName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(position);
            }
        });
        // The selected state and background are both set in each branch because recycled holders
        // would otherwise keep another row's look.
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
        // Clears keys 0 to size-1 by index before marking the tapped one. For example, tapping 2
        // of 4 leaves {0:false, 1:false, 2:true, 3:false}.
        for (int i = 0; i < mIndexArray.size(); i++) {
            mIndexArray.put(i, false);
        }
        mIndexArray.put(position, true);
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
        public SimpleDraweeView mIcon;
        public View rootView;

        public ViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.rv_root);
            mCategoryTv = (TextView) v.findViewById(R.id.tv_category_name);
            mIcon = (SimpleDraweeView) v.findViewById(R.id.iv_category_icon);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public interface OnCategoryItemClick {
        void onItemClick(PromotionAreaCategoryBean.DataBean.CategoriesBean item, int position);
    }
}
