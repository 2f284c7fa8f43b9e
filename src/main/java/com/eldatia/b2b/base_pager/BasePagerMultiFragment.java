/*
 * Fragment base for paged lists whose items are MultiItemEntity, backed by a
 * BaseMultiItemQuickAdapter. bindData attaches the adapter, an optional RecyclerView and
 * SmartRefreshLayout. It sends refresh and load-more to the BasePagerPresenter's getFirst and
 * getMore. Results return through onLoadList and onLoadFail. The empty view, worded by
 * getEmptyTip, stays hidden until a page arrives. A failure with no rows shows the network error
 * state, and its retry reloads page one.
 */
package com.eldatia.b2b.base_pager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_adapter.BaseMultiItemQuickAdapter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.utils.ViewUtil;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

/**
 * 多类型条目的分页列表Fragment基类
 */
public abstract class BasePagerMultiFragment<T extends MultiItemEntity> extends BasicFragment implements IPagerView<T> {
	@Override
	public void onLoadList(List<T> datas, int currentPage, int pageSize) {
		hidePageLoadingView();
		if (getAdapter() != null) {
			// Turned on only once a page has loaded, so an empty first page shows the empty view
			// but a loading one does not.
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
			// A failed load-more keeps the rows already shown; the network error state appears
			// only when nothing is listed.
			if (ListUtils.isEmpty(getAdapter().getData())) {

				onNetworkError();
			}
		}
	}

	@Override
	public void bindData() {
		if (getAdapter() != null) {
			// Held as a raw BaseAdapter so the shared setup calls apply to the multi-type adapter
			// without matching its generic parameters.
			BaseAdapter adapter = getAdapter();
			// Kept off until onLoadList, so the empty view does not flash during the first load.
			adapter.setCanShowEmpty(false);
			adapter.setEmptyView(ViewUtil.createEmptyView(getContext(), getEmptyTip()));
			if (getSmartRefreshLayout() != null) {
				adapter.setSmartRefreshLayout(getSmartRefreshLayout());
			}
			if (getRecyclerView() != null) {
				// Always installs a vertical LinearLayoutManager, replacing any layout manager set
				// before.
				getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
				getRecyclerView().setAdapter(adapter);
			}
			getAdapter().setRefreshListener(new BaseAdapter.RefreshListener() {
				@Override
				public void onRefresh() {
					// No page loading view for pull-to-refresh; reloadDataIfNetworkError is the
					// path that shows one.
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
		getPresenter().getFirst(true);
	}

	/**
	 * Must be a multi-type adapter whose items use MultiItemEntity types.
	 */
	protected abstract BaseMultiItemQuickAdapter<T, BaseViewHolder> getAdapter();

	public abstract RecyclerView getRecyclerView();

	public abstract SmartRefreshLayout getSmartRefreshLayout();

	@Override
	public abstract BasePagerPresenter getPresenter();

	public String getEmptyTip() {
		return "暂无数据";
	}
}
