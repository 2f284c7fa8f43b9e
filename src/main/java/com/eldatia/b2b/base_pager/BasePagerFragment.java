/*
 * Fragment base for paged lists that connects a BaseAdapter, an optional RecyclerView and
 * SmartRefreshLayout to a BasePagerPresenter. bindData sends refresh to getFirst and load-more to
 * getMore, and the presenter answers through onLoadList or onLoadFail. The empty view is hidden
 * until a page arrives. Its text comes from getEmptyTip, which subclasses may override. A failure
 * while the list is empty switches to the network error state.
 */
package com.eldatia.b2b.base_pager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.utils.ViewUtil;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

/**
 * 分页列表Fragment基类
 */
public abstract class BasePagerFragment<T> extends BasicFragment implements IPagerView<T> {
	@Override
	public void onLoadList(List<T> datas, int currentPage, int pageSize) {
		hidePageLoadingView();
		if (getAdapter() != null) {
			// Enabled only after a response, so the empty view never appears while page one is
			// loading.
			getAdapter().setCanShowEmpty(true);
			if (getAdapter().getSmartRefreshLayout() != null) {
				getAdapter().getSmartRefreshLayout().setVisibility(View.VISIBLE);
			}
			getAdapter().setOrAddData(datas, currentPage, pageSize);
		}
	}

	@Override
	public void onLoadFail(int currentPage) {
		hidePageLoadingView();
		if (getAdapter() != null) {
			getAdapter().loadFail(currentPage);
			// Rows already shown are kept after a failed load-more; only an empty list leads to
			// the network error state.
			if (ListUtils.isEmpty(getAdapter().getData())) {

				onNetworkError();
			}
		}
	}

	@Override
	public void bindData() {
		if (getAdapter() != null) {
			BaseAdapter<T, BaseViewHolder> adapter = getAdapter();
			adapter.setCanShowEmpty(false);
			// The tip is read once here, so an override of getEmptyTip must return its text before
			// bindData runs.
			adapter.setEmptyView(ViewUtil.createEmptyView(getContext(), getEmptyTip()));
			if (getSmartRefreshLayout() != null) {
				adapter.setSmartRefreshLayout(getSmartRefreshLayout());
			}
			if (getRecyclerView() != null) {
				// Always replaces the layout manager with a vertical LinearLayoutManager built
				// from the fragment's context.
				getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
				getRecyclerView().setAdapter(adapter);
			}
			getAdapter().setRefreshListener(new BaseAdapter.RefreshListener() {
				@Override
				public void onRefresh() {
					// No loading view on pull-to-refresh; only the network error retry shows one.
					getPresenter().getFirst(false);
				}

				@Override
				public void onLoadMore() {
					getPresenter().getMore();
				}
			});
		}
	}

	@Override
	public void reloadDataIfNetworkError() {
		// Retry restarts from page one and shows the page loading view.
		getPresenter().getFirst(true);
	}

	protected abstract BaseAdapter<T, BaseViewHolder> getAdapter();

	public abstract RecyclerView getRecyclerView();

	public abstract SmartRefreshLayout getSmartRefreshLayout();

	@Override
	public abstract BasePagerPresenter getPresenter();

	/**
	 * Default text for the empty view; override to change it.
	 */
	public String getEmptyTip() {
		return "暂无数据";
	}
}
