/*
 * Tracks the page number for a paged request and reports results to an IPagerView. getFirst resets
 * the page to 1 and getMore advances it. Both build pageIndex and pageSize parameters, cancel the
 * call still running and hand the parameters to the subclass's getPageData. requestPageData
 * remembers the page the request was made for. On error or missing data it reports onLoadFail and
 * steps mCurrentPage back, so the next getMore asks for the same page again.
 */
package com.eldatia.b2b.base_pager;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public abstract class BasePagerPresenter<T extends IPagerView> extends BasePresenter<T> {
	public BasePagerPresenter(Context context, T viewCallback) {
		super(context, viewCallback);
	}

	public BasePagerPresenter(Fragment fragment, T viewCallback) {
		super(fragment, viewCallback);
	}

	/**
	 * Sent as pageSize in every request and handed to onLoadList; set it before getFirst so page
	 * one uses the new size.
	 */
	public int pageSize = 10;//每页的条数

	/**
	 * 1-based page number; 1 means the first page, which also decides when headData runs.
	 */
	protected int mCurrentPage = 1;

	private RequestCall call;//当前的分页请求，发起新请求前取消

	public void getFirst(boolean isShowLoading) {
		mCurrentPage = 1;
		getData(isShowLoading);
	}

	public void getMore() {
		// The page is advanced before the request; a failure rolls it back so the next load more retries it.
		// mCurrentPage keeps the failed page number, which is what onLoadFail receives.
		mCurrentPage++;
		getData(false);
	}


	private void getData(boolean isShowLoading) {
		if (isShowLoading) {
			mViewCallback.showPageLoadingView();
		}
		Map<String, Object> map = new HashMap<>();
		// Both values are sent as strings.
		map.put("pageIndex", String.valueOf(mCurrentPage));
		map.put("pageSize", String.valueOf(pageSize));
		// Only one paged request stays live: starting a new one cancels the earlier one.
		if (call != null) {
			call.cancel();
		}
		call = getPageData(map);
	}


	public int getPageSize() {
		return pageSize;
	}

	protected void rollBackPage(int page) {
		// Steps back only if the failed page is still the current one and is above 1; if getFirst
		// has since reset the page to 1, a late failure for page 3 leaves it alone.
		if (page > 1 && page == mCurrentPage) {
			mCurrentPage = page - 1;
		}
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 发起分页请求，params 中已包含 pageIndex 和 pageSize
	 */
	protected abstract RequestCall getPageData(Map<String, Object> params);

	/**
	 * 第一页返回的头部数据
	 *
	 * @param json
	 */
	protected void headData(String json) {

	}


	/**
	 * @param url    请求路径
	 * @param params 请求参数
	 * @param clazz  请求数据类型
	 */
	protected <R> RequestCall requestPageData(String url, Map<String, Object> params, final Class<R> clazz) {
		Type pageType = TypeUtils.getPageType(clazz);
		// Captured when the request is built, so rollBackPage compares against the page this
		// request asked for, not a later value.
		final int page = mCurrentPage;
		return OkRestUtils.postObjectJson(mCancelNetTag, url, params, new GenericsPageCallBack<R>(pageType) {
			@Override
			public void onError(Call call, ErrorEntity error, int id) {
				// Example: a getMore for page 3 fails, onLoadFail receives 3, then the page steps
				// back to 2, so the next getMore requests 3 again.
				mViewCallback.onLoadFail(mCurrentPage);
				rollBackPage(page);
			}

			@Override
			public void onSuccess(PageDataEntity<R> response, int id) {
				if (response.getData() != null) {
					// Header data is passed on only for the first page and only when it is a
					// non-empty string.
					if (mCurrentPage < 2 && !TextUtils.isEmpty(response.getData().getData())) {
						headData(response.getData().getData());
					}
					mViewCallback.onLoadList(response.getData().getList(), mCurrentPage, getPageSize());
				} else {
					// A response without a data body counts as a failure and is rolled back like a
					// network error.
					mViewCallback.onLoadFail(mCurrentPage);
					rollBackPage(page);
				}
			}
		});
	}
}
