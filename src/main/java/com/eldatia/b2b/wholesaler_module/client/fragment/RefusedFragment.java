/*
 * Shows clients whose bindStatus is "2" in a pull-to-refresh list with paged load-more, backed by
 * ClientListPresenter. requestListData builds each request from the optional search key and a
 * fixed sort. The presenter reports back through the IClientListView callbacks, which hand the
 * data to the base-class refresh and load-more helpers. ClientTabFragment drives filtering through
 * searchClient. mPresenter exists only once getPresenter has been called, and bindData,
 * searchClient and the list listeners all use it.
 */
package com.eldatia.b2b.wholesaler_module.client.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicV2Fragment;
import com.eldatia.b2b.wholesaler_module.client.activity.AddAndEditClientActivity;
import com.eldatia.b2b.wholesaler_module.client.adapter.RefusedAdapter;
import com.eldatia.b2b.wholesaler_module.client.presenter.ClientListPresenter;
import com.eldatia.b2b.wholesaler_module.client.view.IClientListView;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefusedFragment extends BasicV2Fragment implements OnRefreshListener, IClientListView {
    Unbinder unbinder;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private RefusedAdapter mAdapter;
    private ClientListPresenter mPresenter;
    /**
     * Reused for every request and cleared first, so a key from an earlier search does not linger
     * once the search is emptied.
     */
    Map<String, String> params = new HashMap<>();
    private String searchContent;

    public static RefusedFragment newInstance() {
        RefusedFragment fragment = new RefusedFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The empty view is handed to the base class at inflation; the list adapter itself is created
     * later, in setListener.
     */
    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_agree, null);
        unbinder = ButterKnife.bind(this, view);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_client_list, null);
        setEmptyView(emptyView);
        return view;
    }

    /**
     * Initial load: page 1 with no search key.
     */
    @Override
    public void bindData() {
        mPresenter.mCurrentPage = 1;
        searchContent = "";
        requestListData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {
        mAdapter = new RefusedAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(manager);
        recycleview.setAdapter(mAdapter);
        smartRefresh.setOnRefreshListener(this);
        // A tap opens the edit screen in mode 2 with the tapped client bean.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClientListBean bean = (ClientListBean) adapter.getData().get(position);
                AddAndEditClientActivity.startMe(getActivity(), 2, bean);
            }
        });
        // The presenter keeps the page counter for load-more; the result comes back through
        // viewLoadMoreSuccess or viewLoadMoreFail.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMore();
            }
        }, recycleview);
    }

    /**
     * Retries with the current searchContent and the same fixed sort.
     */
    @Override
    public void reloadDataIfNetworkError() {
        requestListData();
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ClientListPresenter(getActivity(), this, this);
        }
        return mPresenter;
    }

    @Override
    public void viewRefreshFail() {
        refreshFailCall(smartRefresh, mAdapter);
    }

    @Override
    public void viewRefreshSuccess(List<?> data) {
        refreshSuccess(smartRefresh, mAdapter, data, mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreSuccess(List<?> data) {
        loadMoreSuccessCall(mPresenter.mCurrentPage, data, smartRefresh, mAdapter, mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreFail() {
        loadMoreFailCall(mAdapter);
    }

    /**
     * Pull-to-refresh goes to the presenter's refreshData rather than requestListData, so params
     * are not rebuilt here.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshPageData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void refreshPageData() {
        mPresenter.refreshData();
    }

    /**
     * Example: searchContent "abc" gives key=abc, sortField=ordercount, sortOrder=0, bindStatus=2.
     * An empty or null search omits key and keeps the other three entries.
     */
    private void requestListData() {
        if (params != null && params.size() > 0) params.clear();
        if (!TextUtils.isEmpty(searchContent)) {
            params.put("key", searchContent);
        }
        params.put("sortField", "ordercount");
        params.put("sortOrder", "0");
        params.put("bindStatus", "2");
        mPresenter.requestListData(params);
    }

    /**
     * Stores the text, then resets the presenter's page to 1 and its refresh, load-more and first
     * flags before requesting. Each search therefore starts as a first load from page 1, whatever
     * state an earlier refresh or load-more left behind.
     */
    public void searchClient(String searchContent) {
        this.searchContent = searchContent;
        mPresenter.mCurrentPage = 1;
        mPresenter.isRefresh = false;
        mPresenter.isLoadMore = false;
        mPresenter.isFirst = true;
        requestListData();
    }

    /**
     * The client count is not used by this page.
     */
    @Override
    public void DataMode(int clientCount) {

    }
}
