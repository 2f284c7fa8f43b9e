/*
 * Binds a row of category titles, colouring the one at mPosition orange and the rest with
 * c_333333. A tap only reports the position and category to the listener; the highlight moves only
 * when the caller calls setPosition.
 */
package com.eldatia.b2b.module.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.category_entity.CategoryBean;

import java.util.List;

/**
 * V2版本首页商品分类适配器
 */
public class HomeCategoryV2TitleAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    private OnTitleClickItemListener mOnTitleClickItemListener;
    /**
     * Selected title index, 0 until setPosition is called.
     */
    private int mPosition;

    public HomeCategoryV2TitleAdapter(List<CategoryBean> data) {
        super(R.layout.item_home_categoroy_v2_title, data);
    }

    public void setPosition(int position) {
        mPosition = position;
        // Rebinds all titles so the colour moves from the old selection to the new one.
        notifyDataSetChanged();
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CategoryBean item) {
        TextView mTextView = helper.getView(R.id.tv_text);
        mTextView.setText(item.getCategoryName());
        if (mPosition == helper.getAdapterPosition()) {
            mTextView.setTextColor(Color.parseColor("#f88210"));
        } else {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.c_333333));
        }
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTitleClickItemListener != null) {
                    // Position is read at tap time, so it reflects the holder's current place in
                    // the adapter.
                    mOnTitleClickItemListener.titleClickItem(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    public void setOnTitleClickItemListener(OnTitleClickItemListener l) {
        this.mOnTitleClickItemListener = l;
    }

    public interface OnTitleClickItemListener {
        void titleClickItem(int position, CategoryBean item);
    }
}
