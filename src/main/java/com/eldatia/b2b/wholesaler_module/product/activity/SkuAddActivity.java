/*
 * Edits product spec groups as a flat list for SkuListAdapter and hands them back to the calling
 * activity. combineList turns each ProductBatch group into a type-0 name row followed by one
 * type-1 row per value, all carrying the group index in originalpostion. Adds and deletes change
 * itemList in place, then updateSkuList renumbers the groups before the adapter is notified. On
 * save, getOriginalList folds content rows back into the values of the name row above them, the
 * groups are checked, and the full list plus the groups marked new are returned under EXTRA_LIST
 * and EXTRA_LIST_NEW.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.wholesaler_module.product.adapter.SkuListAdapter;
import com.eldatia.b2b.wholesaler_module.product.presenter.SkuAddPresenter;
import com.eldatia.b2b.wholesaler_module.product.view.ISkuAddView;
import com.torsanix.model.wholesaler_entity.product_entity.ProductBatch;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SkuAddActivity extends BasicActivity implements ISkuAddView, SkuListAdapter.SkuAddListener {

	public static final String EXTRA_LIST = "list";
	public static final String EXTRA_LIST_NEW = "newlist";
	RecyclerView mRecyclerView;
	SkuListAdapter mAdapter;
	/**
	 * After bindData this stays the same instance: edits clear and refill it rather than assigning
	 * a new list.
	 */
	List<ProductBatch> itemList = new ArrayList<>();
	SkuAddPresenter mPresenter;
	/**
	 * True when the caller passed no groups; the placeholder group built in bindData then keeps
	 * its new flag through combineList.
	 */
	boolean isListEmpty = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_sku_add);
	}

	@Override
	public void initView() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_skuadd);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		getTopRightTv().setText("保 存");
		getTopRightTv().setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		final TipDialog cancelDialog = new TipDialog(this);
		cancelDialog.hideTitleText();
		cancelDialog.setMessage("信息还未保存\n确定要放弃设置吗？");
		cancelDialog.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				cancelDialog.dismiss();
			}
		});
		cancelDialog.setOnSureListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				cancelDialog.dismiss();
				SkuAddActivity.this.finish();
			}
		}).show();
	}

	@Override
	public void getDataFromIntent(final Intent intent) {
		itemList = (List<ProductBatch>) intent.getSerializableExtra(EXTRA_LIST);
	}

	@Override
	public void bindData() {
		setTitle("新增规格");
		// With no groups passed in, one new group with an empty name and one empty value is added,
		// which combineList turns into a name row plus one empty content row.
		if (ListUtils.isEmpty(itemList)) {
			isListEmpty = true;
			ProductBatch batch = new ProductBatch();
			batch.setName("");
			batch.setNew(true);
			List<String> list = new ArrayList<>();
			list.add("");
			batch.setValues(list);
			itemList.add(batch);
		}
		itemList = combineList(itemList);

		mAdapter = new SkuListAdapter(itemList, this);
		mAdapter.setAddListener(new SkuListAdapter.AddListener() {
			@Override
			public void addSku() {
				// A new group is refused while the last group still has no name.
				List<ProductBatch> list = getOriginalList(itemList);
				if (!ListUtils.isEmpty(list) && StringUtils.isEmpty(list.get(list.size() - 1).getName())) {
					return;
				}
				// op is only a starting value; updateSkuList below sets the real group index.
				int op = 0;
				if (itemList.size() - 1 >= 0) {
					op = itemList.size() - 1;
				}
				// A new group is a name row marked new plus one empty content row.
				ProductBatch batch = new ProductBatch();
				batch.setType(0);
				batch.setOriginalpostion(op);
				batch.setNew(true);
				itemList.add(batch);

				ProductBatch batch1 = new ProductBatch();
				batch1.setType(1);
				batch1.setOriginalpostion(op);
				List<String> values = new ArrayList<>();
				batch1.setValues(values);
				itemList.add(batch1);

				List<ProductBatch> renumbered = updateSkuList(itemList);
				itemList.clear();
				itemList.addAll(renumbered);

				mAdapter.notifyDataSetChanged();
				mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
				mAdapter.focus2NewSku();
			}
		});
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * Example: a group named Color with values Red and Blue becomes three rows, the name row Color
	 * then content rows Red and Blue, all with originalpostion 0; the next group gets 1. Null or
	 * empty input is returned as it is.
	 */
	private List<ProductBatch> combineList(List<ProductBatch> itemList) {
		if (itemList == null || itemList.size() == 0) {
			return itemList;
		}
		List<ProductBatch> list = new ArrayList<>();
		for (int i = 0; i < itemList.size(); i++) {
			ProductBatch temp = itemList.get(i);
			temp.setType(0);
			temp.setOriginalpostion(i);
			if (!isListEmpty) {
				temp.setNew(false);
			}
			list.add(temp);
			int size = temp.getValues().size();
			// each content row is cloned from the previous row
			for (int k = 0; k < size; k++) {
				temp = temp.clone();
				temp.setType(1);
				temp.setNew(false);
				temp.setSkuContent(temp.getValues().get(k));
				list.add(temp);
			}
			temp.getValues().clear();
		}
		return list;
	}

	/**
	 * Rebuilds groups from the flat rows: the first row and each type-0 row start a group, and
	 * each type-1 row appends its skuContent to the latest group's values. For example, types
	 * 0,1,1,0,1 with contents Red, Blue, L give two groups holding Red and Blue, then L.
	 */
	private List<ProductBatch> getOriginalList(List<ProductBatch> itemList) {
		if (itemList == null || itemList.size() == 0) {
			return itemList;
		}
		List<ProductBatch> list = new ArrayList<>();
		for (int i = 0; i < itemList.size(); i++) {
			ProductBatch temp = itemList.get(i);
			// Clearing the name row's own values list lets this run on every add or save without
			// piling up repeated values; the returned groups are the same objects as the name rows
			// in itemList.
			if (i == 0 || temp.getType() == 0) {
				if (temp.getValues() != null) {
					temp.getValues().clear();
				} else {
					temp.setValues(new ArrayList<String>());
				}
				list.add(temp);
			} else if (temp.getType() == 1) {
				if (list.get(list.size() - 1).getValues() == null) {
					list.get(list.size() - 1).setValues(new ArrayList<String>());
				}
				list.get(list.size() - 1).getValues().add(temp.getSkuContent());
			} else {
				list.add(temp);
			}
		}
		return list;
	}

	@Override
	public void setListener() {
		getTopRightTv().setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.top_right_tv:
				Intent intent = new Intent();
				// Checks run group by group: empty name, then any empty value, then a repeated
				// value within the group; names are compared across groups only after every group
				// passes. The first failure shows a toast and keeps the screen open.
				List<ProductBatch> originalList = getOriginalList(itemList);
				List<ProductBatch> newList = new ArrayList<>();
				List<String> names = new ArrayList<>();
				for (ProductBatch bean : originalList) {
					names.add(bean.getName());
					// New groups are gathered before the name check, but newList is only sent when
					// every check passes.
					if (bean.isNew()) {
						newList.add(bean);
					}
					if (StringUtils.isEmpty(bean.getName())) {
						ToastUtils.show(this, "部分规格填写不完整，请检查修改后再保存");
						return;
					}
					List<String> contents = new ArrayList();
					for (String content : bean.getValues()) {
						contents.add(content);
						if (StringUtils.isEmpty(content)) {
							ToastUtils.show(this, "部分规格填写不完整，请检查修改后再保存");
							return;
						}
					}
					Set<String> set = new HashSet<>(contents);
					// Example: values Red, Red give a set of size 1 against 2 values, so the save
					// stops.
					if (set.size() != bean.getValues().size()) {
						ToastUtils.show(this, "同一规格名称下的规格内容不能重复");
						return;
					}
				}
				Set<String> set = new HashSet<>(names);
				if (set.size() != originalList.size()) {
					ToastUtils.show(this, "不能填写重复的规格名称");
					return;
				}
				intent.putExtra(EXTRA_LIST, (Serializable) originalList);
				intent.putExtra(EXTRA_LIST_NEW, (Serializable) newList);
				setResult(RESULT_OK, intent);
				finish();
				break;
			// Same steps as the AddListener set in bindData.
			case R.id.tv_addsku:
				List<ProductBatch> list = getOriginalList(itemList);
				if (!ListUtils.isEmpty(list) && StringUtils.isEmpty(list.get(list.size() - 1).getName())) {
					return;
				}
				int op = 0;
				if (itemList.size() - 1 >= 0) {
					op = itemList.size() - 1;
				}
				ProductBatch batch = new ProductBatch();
				batch.setType(0);
				batch.setOriginalpostion(op);
				batch.setNew(true);
				itemList.add(batch);

				ProductBatch batch1 = new ProductBatch();
				batch1.setType(1);
				batch1.setOriginalpostion(op);
				List<String> values = new ArrayList<>();
				batch1.setValues(values);
				itemList.add(batch1);

				List<ProductBatch> renumbered = updateSkuList(itemList);
				itemList.clear();
				itemList.addAll(renumbered);

				mAdapter.notifyDataSetChanged();
				mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);

				mAdapter.focus2NewSku();
				break;
		}
	}

	@Override
	public BasePresenter getPresenter() {
		// Created on the first call and reused after that.
		if (mPresenter == null) {
			mPresenter = new SkuAddPresenter(this, this);
		}
		return mPresenter;
	}

	@Override
	public void reloadDataIfNetworkError() {

	}

	@Override
	public void onNetworkError() {
		super.onNetworkError();

	}

	public static void startMe(Activity mContext, int requestCode, List<ProductBatch> itemList) {
		Intent intent = new Intent(mContext, SkuAddActivity.class);
		intent.putExtra(EXTRA_LIST, (Serializable) itemList);
		mContext.startActivityForResult(intent, requestCode);
	}

	@Override
	public void deleteSku(int position) {
		Iterator<ProductBatch> iterator = itemList.iterator();
		while (iterator.hasNext()) {
			ProductBatch t = iterator.next();
			if (t.getOriginalpostion() == position) {
				iterator.remove();
			}
		}
		List<ProductBatch> renumbered = updateSkuList(itemList);
		itemList.clear();
		itemList.addAll(renumbered);
		mAdapter.notifyDataSetChanged();

	}

	@Override
	public void deleteSingleSku(int position) {
		itemList.remove(position);
		List<ProductBatch> renumbered = updateSkuList(itemList);
		itemList.clear();
		itemList.addAll(renumbered);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void addSku(int position) {
		if (!ListUtils.isEmpty(itemList) && StringUtils.isEmpty(itemList.get(position).getSkuContent())) {
			return;
		}
		ProductBatch batch = new ProductBatch();
		batch.setType(1);
		batch.setOriginalpostion(itemList.get(position).getOriginalpostion());
		itemList.add(position + 1, batch);
		List<ProductBatch> renumbered = updateSkuList(itemList);
		itemList.clear();
		itemList.addAll(renumbered);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Renumbers groups in order. op is raised at each type-0 row after the first row, so the first
	 * name row and its content rows stay at 0. For example, types [0,1,0,1] give
	 * positions [0,0,1,1].
	 */
	private List<ProductBatch> updateSkuList(List<ProductBatch> itemList) {
		List<ProductBatch> list = new ArrayList<>();
		List<ProductBatch> copy = new ArrayList<>();
		copy.addAll(itemList);
		int op = 0;
		for (ProductBatch temp : copy) {
			if (!list.isEmpty() && temp.getType() == 0) {
				op++;
			}
			temp.setOriginalpostion(op);
			list.add(temp);
		}
		return list;
	}
}
