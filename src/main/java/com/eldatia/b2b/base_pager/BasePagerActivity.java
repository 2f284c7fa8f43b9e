/*
 * Activity base for paged lists that joins a BaseAdapter, an optional RecyclerView and
 * SmartRefreshLayout to a BasePagerPresenter. bindData connects them and sends pull-to-refresh to
 * getFirst and load-more to getMore. The presenter answers through onLoadList or onLoadFail. The
 * empty view stays hidden from bindData until a page arrives. A failure with no rows leads to the
 * network error state, whose retry reloads page one.
 */
package com.eldatia.b2b.base_pager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.ViewUtil;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

/**
 * 分页列表Activity基类
 */
public abstract class BasePagerActivity<T> extends BasicActivity implements IPagerView<T> {
	@Override
	public void onLoadList(List<T> datas, int currentPage, int pageSize) {
		hidePageLoadingView();
		if (getAdapter() != null) {
			// Enabled only once a page has arrived, so the empty view appears only after a real
			// response.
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
			// A failed load-more with rows already listed keeps them; the network error state is
			// used only when the list is empty.
			if (ListUtils.isEmpty(getAdapter().getData())) {
				onNetworkError();
			}
		}
	}

	@Override
	public void bindData() {
		if (getAdapter() != null) {
			BaseAdapter<T, ? extends BaseViewHolder> adapter = getAdapter();
			// Kept off until onLoadList runs, so the empty view does not show while the first page
			// is loading.
			adapter.setCanShowEmpty(false);
			adapter.setEmptyView(ViewUtil.createEmptyView(this, "暂无数据"));
			if (getSmartRefreshLayout() != null) {
				adapter.setSmartRefreshLayout(getSmartRefreshLayout());
			}
			if (getRecyclerView() != null) {
				// Always installs a vertical LinearLayoutManager, replacing any layout manager set
				// before.
				getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
				getRecyclerView().setAdapter(adapter);
			}
			getAdapter().setRefreshListener(new BaseAdapter.RefreshListener() {
				@Override
				public void onRefresh() {
					// Passes false, so a pull-to-refresh shows no page loading view.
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
		// Retry after a network error restarts from page one with the loading view shown.
		getPresenter().getFirst(true);
	}

	protected abstract BaseAdapter<T, ? extends BaseViewHolder> getAdapter();

	public abstract RecyclerView getRecyclerView();

	public abstract SmartRefreshLayout getSmartRefreshLayout();

	@Override
	public abstract BasePagerPresenter getPresenter();
}
