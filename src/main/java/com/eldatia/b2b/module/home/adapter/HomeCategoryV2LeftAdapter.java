/*
 * Binds the left-hand category list, styling one row as selected and reporting taps. The selected
 * index is mPositon, which starts at 0. A tap stores the tapped position and rebinds every row so
 * the old and new selections restyle. It then passes the tapped category to the listener.
 */
package com.eldatia.b2b.module.home.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.category_entity.HomeCategoryListBean;

import java.util.List;

/**
 * V2版本首页商品分类适配器
 */
public class HomeCategoryV2LeftAdapter extends BaseQuickAdapter<HomeCategoryListBean, BaseViewHolder> {
    private OnLeftClickItemListener mOnLeftClickItemListener;
    /**
     * Index of the highlighted row; it is not checked against the data size.
     */
    private int mPositon;

    public void setPosition(int positon) {
        mPositon = positon;
        // Full rebind is needed because both the old and the new selected rows change style.
        notifyDataSetChanged();
    }

    public HomeCategoryV2LeftAdapter(List<HomeCategoryListBean> data) {
        super(R.layout.item_home_categoroy_v2_left, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeCategoryListBean item) {
        RelativeLayout rl_layout = helper.getView(R.id.rl_layout);
        TextView tv_content = helper.getView(R.id.tv_content);
        View view_bottom_line = helper.getView(R.id.view_bottom_line);
        View view_right_line = helper.getView(R.id.view_right_line);
        tv_content.setText(item.getCategoryName());
        // Selected row: white background, bold dark text, bottom line shown and right line hidden.
        if (mPositon == helper.getAdapterPosition()) {
            rl_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_content.setTextColor(Color.parseColor("#333333"));
            view_bottom_line.setVisibility(View.VISIBLE);
            view_right_line.setVisibility(View.GONE);
        } else {
            tv_content.setTextColor(Color.parseColor("#888888"));
            tv_content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rl_layout.setBackgroundColor(Color.parseColor("#f7f7f7"));
            // Among unselected rows only the last one shows a bottom line.
            view_bottom_line.setVisibility(helper.getAdapterPosition() == mData.size() - 1 ? View.VISIBLE : View.GONE);
            view_right_line.setVisibility(View.VISIBLE);
        }
        rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is stored before the listener runs, so the listener already sees the
                // new position.
                setPosition(helper.getAdapterPosition());
                if (mOnLeftClickItemListener != null) {
                    mOnLeftClickItemListener.leftClickItem(item);
                }
            }
        });
    }

    public void setOnLeftClickItemListener(OnLeftClickItemListener l) {
        this.mOnLeftClickItemListener = l;
    }

    public interface OnLeftClickItemListener {
        void leftClickItem(HomeCategoryListBean item);
    }

}
