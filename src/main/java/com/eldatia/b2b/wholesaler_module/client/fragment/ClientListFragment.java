/*
 * Lists clients requested with bindStatus "1" in a SmartRefreshLayout-wrapped RecyclerView, with a
 * FilterCustomerView for sorting and an add-client action. All view wiring happens in initView, so
 * setListener is empty. bindData sends the first request through requestListData, which rebuilds
 * the shared params map for ClientListPresenter. Filter changes arrive in refreshParams, which
 * edits that same map and reloads. Pull-down and load-more delegate to the presenter, whose
 * results come back through the four view callbacks.
 */
package com.eldatia.b2b.wholesaler_module.client.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.eldatia.b2b.module.frame.interfaces.IWholesalerAction;
import com.eldatia.b2b.module.second_page.wdiget.FilterCustomerView;
import com.eldatia.b2b.wholesaler_module.client.activity.AddAndEditClientActivity;
import com.eldatia.b2b.wholesaler_module.client.adapter.ClientListAdapter;
import com.eldatia.b2b.wholesaler_module.client.presenter.ClientListPresenter;
import com.eldatia.b2b.wholesaler_module.client.view.IClientListView;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:客户列表
 */

public class ClientListFragment extends BasicV2Fragment implements OnRefreshListener, FilterCustomerView.ActionListener, IClientListView {
    /**
     * Argument key under which newInstance stores the isExperience flag.
     */
    public static final String EXTRA_IS_EXPRERIENCE = "isExperience";

    private ClientListPresenter mPresenter;
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;

    private ClientListAdapter mAdapter;
    /**
     * Shared by requestListData, which clears and refills it, and refreshParams, which overwrites
     * only the sort keys. That keeps bindStatus and any search key from the last request.
     */
    Map<String, String> params = new HashMap<>();

    private String searchContent;
    private IWholesalerAction mListener;


    public static ClientListFragment newInstance(boolean isExperience) {
        ClientListFragment fragment = new ClientListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_EXPRERIENCE, isExperience);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindData() {
        setMarginRight();
        // The first request carries no search key.
        searchContent = "";
        requestListData();
    }

    @Override
    public void reloadDataIfNetworkError() {
        requestListData();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first. Add-client opens mode 1, while an item
        // click opens mode 2 with the item.
        super.onClick(v);
        switch (v.getId()) {
            //新增客户
            case R.id.bt_client_add:
                AddAndEditClientActivity.startMe(getActivity(), 1);
                break;

        }

    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ClientListPresenter(getActivity(), this, this);
        }
        return mPresenter;
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_client_list, null);
        FilterCustomerView filterCustomerView = (FilterCustomerView) view.findViewById(R.id.fv_filter);
        // Registers this fragment so filter changes are delivered to refreshParams.
        filterCustomerView.setActionLisener(this);
        mRefresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        mAdapter = new ClientListAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The presenter runs the next-page request; the result returns via
                // viewLoadMoreSuccess or viewLoadMoreFail.
                mPresenter.loadMore();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data holds ClientListBean items.
                ClientListBean item = (ClientListBean) adapter.getData().get(position);
                AddAndEditClientActivity.startMe(getActivity(), 2, item);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Gives the base class the empty-client-list layout as its empty view.
        setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_client_list, null));

        return view;
    }

    @Override
    public void viewRefreshFail() {
        refreshFailCall(mRefresh, mAdapter);
    }

    @Override
    public void viewRefreshSuccess(List<?> data) {
        refreshSuccess(mRefresh, mAdapter, data, mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreSuccess(List<?> data) {
        // Passes the presenter's current page so the base helper can place the new page.
        loadMoreSuccessCall(mPresenter.mCurrentPage, data, mRefresh, mAdapter, mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreFail() {
        loadMoreFailCall(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshPageData();
    }

    /**
     * 刷新页面
     */
    private void refreshPageData() {
        mPresenter.refreshData();
    }

    /**
     * 客户列表的请求
     */
    private void requestListData() {
        // The map is never null here because it is initialised at declaration. Sorting defaults to
        // "ordercount" with order "0".
        if (params != null && params.size() > 0) params.clear();
        if (!TextUtils.isEmpty(searchContent)) params.put("key", searchContent);
        params.put("sortField", "ordercount");
        params.put("sortOrder", "0");
        params.put("bindStatus", "1");
        mPresenter.requestListData(params);
    }

    /**
     * Resets the presenter's paging flags before requesting. searchContent is set before
     * requestListData reads it, so the new key goes out on page one.
     */
    public void searchClient(String key) {
        mPresenter.mCurrentPage = 1;
        mPresenter.isRefresh = false;
        mPresenter.isLoadMore = false;
        mPresenter.isFirst = true;
        this.searchContent = key;
        requestListData();
    }

    public void setActionListener(IWholesalerAction listener) {
        mListener = listener;
    }

    public void refreshPage() {
        clearSearchContent();
    }

    @Override
    public void refreshParams(Map<String, String> paramss) {
        // If the filter omits a key, get returns null and HashMap stores that null as the value.
        params.put("sortField", paramss.get("sortField"));
        params.put("sortOrder", paramss.get("sortOrder"));
        // Uses refreshLoadData instead of requestListData, so the map is not cleared. This relies
        // on bindData having filled bindStatus first.
        mPresenter.refreshLoadData(params);
    }

    private void clearSearchContent() {
    }

    private void setMarginRight() {

    }

    @Override
    public void DataMode(int clientCount) {

    }

    @Override
    public void setListener() {

    }
}
