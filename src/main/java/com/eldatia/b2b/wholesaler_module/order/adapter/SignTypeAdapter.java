/*
 * Shows sign-type choices as a grid of text cells built in code and highlights the one at the
 * stored position. convert styles each cell by comparing its layout position with that index.
 * setPosition moves the highlight and redraws only the old and new cells.
 */
package com.eldatia.b2b.wholesaler_module.order.adapter;

import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;

import java.util.List;

public class SignTypeAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {

    /**
     * Starts at 0, so the first choice is highlighted before any selection is made.
     */
    private int position = 0;

    public SignTypeAdapter(@Nullable List<Pair<String, String>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        final TextView view = new TextView(parent.getContext());
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        // Each cell fills the grid column's width and has a fixed height of 40dp.
        view.setLayoutParams(new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, UIHelper.dip2px(40)));
        return new BaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Pair<String, String> item) {
        final TextView view = (TextView) helper.itemView;
        // Only the first element of the pair is displayed.
        view.setText(item.first);

        if (helper.getLayoutPosition() == this.position) {
            view.setBackground(DrawableUtils.generateShape(mContext.getResources().getColor(R.color.colorPrimary), UIHelper.dip2px(2)));
            view.setTextColor(Color.WHITE);
        } else {
            view.setBackground(DrawableUtils.generateShape(0xFFF1F1F1, UIHelper.dip2px(2)));
            view.setTextColor(0xFF333333);
        }
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Example: moving from 0 to 3 redraws items 0 and 3. The oldPos check skips the redraw when
     * the previous value was negative.
     */
    public void setPosition(int selPos) {
        final int oldPos = this.position;
        this.position = selPos;
        // 刷新旧的项目
        if (oldPos >= 0) {
            notifyItemChanged(oldPos);
        }
        notifyItemChanged(selPos);
    }
}
