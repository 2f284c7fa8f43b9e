/*
 * Renders industry categories as a single-choice side menu. The row at mSelectPosition is drawn
 * white with its indicator shown, and every other row is drawn grey with the indicator hidden.
 * Callers move the highlight with setSelectPosition, which redraws the whole list.
 */
package com.eldatia.b2b.module.account.user_register.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.industry_category_entity.IndustryCategoryEntity;

import java.util.List;

public class SelectShopCategoryAdapter extends BaseQuickAdapter<IndustryCategoryEntity, BaseViewHolder> {
	/**
	 * Adapter position of the highlighted row. It starts at 0, so the first row is highlighted
	 * until setSelectPosition is called.
	 */
	private int mSelectPosition;

	public SelectShopCategoryAdapter(List<IndustryCategoryEntity> data) {
		super(R.layout.item_select_shop_category, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, IndustryCategoryEntity item) {
		helper.setText(R.id.tv_name, item.getTitle());
		if (helper.getAdapterPosition() == mSelectPosition) {
			helper.itemView.setSelected(true);
			helper.setVisible(R.id.v_indicator, true);
			helper.itemView.setBackgroundColor(Color.WHITE);
		} else {
			helper.itemView.setSelected(false);
			helper.setVisible(R.id.v_indicator, false);
			helper.itemView.setBackgroundColor(0xfff3f3f3);
		}
	}

	public void setSelectPosition(int position) {
		mSelectPosition = position;
		notifyDataSetChanged();
	}


	@Override
	public IndustryCategoryEntity getItem(int position) {
		return mData.get(position);
	}
}
