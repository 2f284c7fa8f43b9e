/*
 * Lets the user pick up to five industry categories from a set of name tags. mSelectList holds the
 * picks, and convert derives each row's look from it. The click handler updates both the list and
 * the row's look directly, then reports the new count to the ActionListener. getSelectIds and
 * getSelect read the picks back in the order they were tapped.
 */
package com.eldatia.b2b.module.account.user_register.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.industry_category_entity.IndustryCategoryEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTradeAdapter extends BaseQuickAdapter<IndustryCategoryEntity, BaseViewHolder> {
	private List<IndustryCategoryEntity> mSelectList = new ArrayList<>();
	private ActionListener mListener;

	public SelectTradeAdapter() {
		super(R.layout.item_select_trade);
	}

	@Override
	protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
		// The cast assumes the item sits under a RecyclerView. The 15 dp top and right margins
		// space the tags apart.
		RecyclerView.LayoutParams layoutParams = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams());
		layoutParams.topMargin = layoutParams.rightMargin = UIHelper.dip2px(15);
		return holder;
	}

	@Override
	protected void convert(final BaseViewHolder helper, final IndustryCategoryEntity item) {
		helper.setText(R.id.tv_name, item.getTitle());
		// A selected row moves its 5 dp top padding from the item onto the name text, and an
		// unselected row does the reverse. The click handler repeats the same swap, so the row
		// changes look without a rebind.
		if (mSelectList.contains(item)) {
			helper.itemView.setPadding(0, 0, 0, 0);
			helper.getView(R.id.tv_name).setPadding(0, UIHelper.dip2px(5), 0, 0);
			helper.itemView.setSelected(true);
		} else {
			helper.itemView.setPadding(0, UIHelper.dip2px(5), 0, 0);
			helper.getView(R.id.tv_name).setPadding(0, 0, 0, 0);
			helper.itemView.setSelected(false);
		}

		helper.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSelectList.contains(item)) {
					mSelectList.remove(item);
					helper.itemView.setPadding(0, UIHelper.dip2px(5), 0, 0);
					helper.getView(R.id.tv_name).setPadding(0, 0, 0, 0);
					helper.itemView.setSelected(false);
				} else {
					// With five already picked, a sixth tap only shows a toast and returns, so the
					// listener is not told of any change.
					if (mSelectList.size() >= 5) {
						ToastUtils.show(mContext, "最多选择5个！");
						return;
					}
					helper.itemView.setPadding(0, 0, 0, 0);
					helper.getView(R.id.tv_name).setPadding(0, UIHelper.dip2px(5), 0, 0);
					helper.itemView.setSelected(true);
					mSelectList.add(item);
				}
				if (mListener != null) {
					mListener.numChange(mSelectList.size());
				}
			}
		});
	}

	public List<String> getSelectIds() {
		List<String> list = new ArrayList<>();
		for (IndustryCategoryEntity entity : mSelectList) {
			list.add(entity.getId());
		}
		return list;
	}

	/**
	 * Returns the field itself, so changes made by the caller alter what convert draws.
	 */
	public List<IndustryCategoryEntity> getSelect() {
		return mSelectList;
	}

	public void setActionListener(ActionListener listener) {
		mListener = listener;
	}

	public interface ActionListener {
		void numChange(int num);
	}
}
