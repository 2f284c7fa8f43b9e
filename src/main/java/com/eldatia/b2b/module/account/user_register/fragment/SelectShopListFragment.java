/*
 * Hosts the shop list for one industry category during registration and passes paging between the
 * adapter and SelectShopListPresenter. setData switches category: when the fragment is added, it
 * clears the list, restores the page saved on the category bean and reloads. Otherwise it only
 * stores the bean on the presenter. Each loaded page arrives through onShopList, which writes the
 * page number back onto the bean so that returning to a category resumes its paging. getIds
 * exposes the shops ticked in the adapter.
 */
package com.eldatia.b2b.module.account.user_register.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.account.user_register.adapter.SelectShopListAdapter;
import com.eldatia.b2b.module.account.user_register.presenter.SelectShopListPresenter;
import com.eldatia.b2b.module.account.user_register.view.ISelectShopListView;
import com.torsanix.model.industry_category_entity.IndustryCategoryEntity;
import com.torsanix.model.product_entity.BusinessItemListBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class SelectShopListFragment extends BasicFragment implements ISelectShopListView {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	Unbinder unbinder;
	private SelectShopListAdapter mAdapter;
	/**
	 * Assigned only inside getPresenter, so bindData, setListener and setData use it only after
	 * getPresenter has been called.
	 */
	private SelectShopListPresenter mPresenter;


	@Override
	public View initView() {
		return View.inflate(getContext(), R.layout.fragment_select_shop_list, null);
	}

	@Override
	public void bindData() {
		mAdapter = new SelectShopListAdapter(recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter.setEmptyView(R.layout.select_shop_list_empty);
		// The empty view stays off until the first response arrives, so the empty layout is not
		// shown while the first page is still loading.
		mAdapter.setCanShowEmpty(false);
		recyclerView.setAdapter(mAdapter);
		mPresenter.getFirstData();
	}


	@Override
	public void setListener() {
		mAdapter.setRefreshListener(new BaseAdapter.RefreshListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				mPresenter.getMoreData();
			}
		});
	}

	@Override
	public SelectShopListPresenter getPresenter() {
		if (mPresenter == null) {
			mPresenter = new SelectShopListPresenter(this, this);
		}
		return mPresenter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	public void setData(IndustryCategoryEntity bean) {
		// When the fragment is not added, the category is only handed to the presenter, through
		// getPresenter, because mPresenter may not be set yet.
		if (isAdded()) {
			mAdapter.setCanShowEmpty(false);
			mAdapter.setNewData(null);
			mPresenter.setCategoryBean(bean);
			mPresenter.setCurrentPage(bean.mCurrentPage);
			mPresenter.getFirstData();
		} else {
			getPresenter().setCategoryBean(bean);
		}
	}

	@Override
	public void onShopList(List<BusinessItemListBean.ListBean> list, int mCurrentPage) {
		mAdapter.setCanShowEmpty(true);
		// 10 is passed as the page size for setOrAddData.
		mAdapter.setOrAddData(list, mCurrentPage, 10);
		IndustryCategoryEntity bean = mPresenter.getCategoryBean();
		if (bean != null) {
			bean.mCurrentPage = mCurrentPage;
		}
	}

	@Override
	public void reloadDataIfNetworkError() {
		mPresenter.getFirstData();
	}

	@Override
	public void onLoadShopError(int currentPage) {
		// With no rows shown yet, the failure goes to onNetworkError. With rows already shown,
		// only the adapter's loadFail is told of the failed page.
		if (ListUtils.isEmpty(mAdapter.getData())) {
			onNetworkError();
		} else {
			mAdapter.loadFail(currentPage);
		}
	}

	public static SelectShopListFragment newInstance() {
		SelectShopListFragment fragment = new SelectShopListFragment();
		return fragment;
	}

	public List<String> getIds() {
		return mAdapter.getSelectIds();
	}


}
