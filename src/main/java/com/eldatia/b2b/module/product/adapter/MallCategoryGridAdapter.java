/*
 * Shows a grid of promotion categories, each with a name and a thumbnail loaded through
 * FrescoUtils, and tracks which one is selected. A SparseArray maps each position to a selected
 * flag. The constructor marks position 0, and binding copies each flag into the name view's
 * selected state. A tap clears every flag, marks the tapped position and then hands the category
 * and its position to the shared listener, if one was given.
 */
package com.eldatia.b2b.module.product.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.product_entity.PromotionAreaCategoryBean;

import java.util.List;

public class MallCategoryGridAdapter extends RecyclerView.Adapter<MallCategoryGridAdapter.ViewHolder> {
    private MallCategoryAdapter.OnCategoryItemClick mListener;
    private List<PromotionAreaCategoryBean.DataBean.CategoriesBean> mDataLs;
    /**
     * Holds one Boolean per position, from 0 to the initial list size minus one. Binding unboxes
     * the entry, so a position with no entry would fail there.
     */
    private SparseArray<Boolean> mIndexArray;

    public MallCategoryGridAdapter(List<PromotionAreaCategoryBean.DataBean.CategoriesBean> dataLs, MallCategoryAdapter.OnCategoryItemClick listener) {
        super();
        this.mListener = listener;
        this.mDataLs = dataLs;
        mIndexArray = new SparseArray<>();
        // Starts with exactly one selected entry: for three categories the array becomes {0:true,
        // 1:false, 2:false}. An empty list leaves it empty.
        for (int i = 0; i < dataLs.size(); i++) {
            if (i == 0) {
                mIndexArray.put(i, true);
            } else {
                mIndexArray.put(i, false);
            }
        }
    }

    @Override
    public MallCategoryGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_grid, parent, false);
        return new MallCategoryGridAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MallCategoryGridAdapter.ViewHolder holder, final int position) {
        holder.mCategoryTv.setText(mDataLs.get(position).getCategoryName());
        holder.mCategoryTv.setSelected(mIndexArray.get(position));
        FrescoUtils.showThumb(mDataLs.get(position).getImage(),holder.mIcon);
        // The listener captures the position this holder was bound at, so a tap reports that
        // position until the holder is bound again.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(position);
            }
        });
    }

    /**
     * 处理点击
     * @param position
     */
    private void handleClick(int position) {
        // Flags are cleared before the tapped one is set, so only one entry is true. The views
        // change only when rows are bound again.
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

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mCategoryTv;
        private RelativeLayout layout;
        private SimpleDraweeView mIcon;

        public ViewHolder(View view) {
            super(view);
            // The casts assume item_category_grid holds a RelativeLayout, a TextView and a
            // SimpleDraweeView with these ids.
            layout = (RelativeLayout) view.findViewById(R.id.rel_item);
            mCategoryTv = (TextView) view.findViewById(R.id.tv_category_name);
            mIcon = (SimpleDraweeView) view.findViewById(R.id.iv_category_icon);
        }
    }
}
