/*
 * Shows a paged store list with pull-to-refresh and load-more, filtered only by the id argument,
 * and leaves fetching to BusinessItemListPresenter. bindData reads the id, builds the adapter with
 * its load-more and item-click callbacks, and makes the first request. The presenter reports back
 * through the view* methods and closeRefresh, and those pass results to base-class helpers with
 * the presenter's page size and current page. mPresenter is only assigned in getPresenter, and the
 * callbacks use it directly. Tapping a store saves its storage id through StorageOperation before
 * opening MainActivity.
 */
package com.eldatia.b2b.module.product.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicV2Fragment;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.product.presenter.BusinessItemListPresenter;
import com.eldatia.b2b.module.product.view.IBusinessItemListView;
import com.eldatia.b2b.module.search.adapter.BusinessItemListAdapter;
import com.torsanix.model.home_entity.StorageIdBean;
import com.torsanix.model.product_entity.BusinessItemListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简单的实体店列表界面
 */

public class BusinessitemListFragment extends BasicV2Fragment implements IBusinessItemListView, OnRefreshListener {

    private SmartRefreshLayout mRefresh;

    private RecyclerView mRvList;
    private BusinessItemListAdapter mAdapter;
    private BusinessItemListPresenter mPresenter;

    private static final String ID = "id";
    private String id;

    public BusinessitemListFragment() {
        // Required empty public constructor
    }


    /**
     * bindData reads this id back with a "" default, so the key must match.
     */
    public static BusinessitemListFragment newInstance(String id) {
        BusinessitemListFragment fragment = new BusinessitemListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and cached, so every later call returns the same presenter.
        if (mPresenter == null) {
            mPresenter = new BusinessItemListPresenter(getActivity(), this);
        }
        return mPresenter;
    }


    @Override
    public View initView() {
        // Uses the same layout as the full store list, so the rv_list and refresh ids must exist
        // in it.
        View view = View.inflate(getActivity(), R.layout.fragment_business_list, null);
        mRvList = (RecyclerView) view.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
//        refresh
        mRefresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void bindData() {
        // Needs the Bundle set by newInstance; without it getArguments() returns null and this
        // throws.
        id = getArguments().getString(ID, "");
        mAdapter = new BusinessItemListAdapter();
        // Load-more is bound to mRvList, and results come back through viewLoadMoreSuccess or
        // viewLoadMoreFail.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //上拉加载更多调用
                mPresenter.loadMore();
            }
        }, mRvList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The cast assumes every data item is a ListBean. Any exception here, such as
                    // a failed cast or missing stored info, is caught and dropped.
                    BusinessItemListBean.ListBean listBean = (BusinessItemListBean.ListBean) adapter.getData().get(position);
//                  更新数据库中storeId的值
                    StorageIdBean.StorageIdEntity storageInfo = StorageOperation.getInstance().getStorageInfo();
                    // The id is saved before MainActivity starts, and the same id is passed to it.
                    storageInfo.setStorageId(listBean.getStorageId());
                    StorageOperation.getInstance().setStorageInfo(storageInfo);
                    MainActivity.startMe(getActivity(), listBean.getStorageId());
                } catch (Exception e) {

                }
            }
        });
        mRvList.setAdapter(mAdapter);
        requestListData();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void reloadDataIfNetworkError() {
        // The retry rebuilds the parameters from the current id.
        requestListData();
    }

    @Override
    public void viewRefreshFail() {
        refreshFailCall(mRefresh, mAdapter);
    }

    @Override
    public void viewRefreshSuccess(List<?> list) {
        refreshSuccess(mRefresh, mAdapter, list, mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreSuccess(List<?> list) {
        // The presenter's current page and page size go to the base helper with the new items.
        loadMoreSuccessCall(mPresenter.mCurrentPage, list, mRefresh, mAdapter, mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreFail() {
        loadMoreFailCall(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshPageData();
    }


    /**
     * Writes id into the presenter's shared mParams and not into a new map. autoRefresh then runs
     * the refresh listener, so the reload goes through onRefresh and refreshData.
     */
    public void searchShop() {
        mPresenter.mParams.put("id", id);
        mRvList.scrollToPosition(0);
        mAdapter.removeAllHeaderView();

        mRefresh.autoRefresh();
    }

    private void refreshPageData() {
        mPresenter.refreshData();
    }

    private void requestListData() {
        Map<String, String> params = new HashMap<>();
        // An empty id sends an empty map, with no id key.
        if (!TextUtils.isEmpty(id))
            params.put("id", id);

        mPresenter.requestListData(params);
    }

    @Override
    public void closeRefresh() {
        mRefresh.finishRefresh();
        // false keeps the adapter's end-of-list footer visible rather than hiding it.
        mAdapter.loadMoreEnd(false);
    }


    @Override
    public void setRefreshEnable(boolean mIsOpend) {
        // Null check because this may be called before initView.
        if (mRefresh != null)
            mRefresh.setEnableRefresh(mIsOpend);
    }

}
