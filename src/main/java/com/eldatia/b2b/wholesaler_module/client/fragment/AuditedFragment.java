/*
 * Shows a paged list of clients requested with bindStatus "0" and lets the user accept or refuse
 * each one. bindData and searchClient rebuild the shared params map and pass it to
 * ClientListPresenter. Pull-down refresh and adapter load-more hand paging to the presenter. The
 * presenter reports back through the view callbacks, which forward results to base-class helpers
 * with the refresh layout and adapter. mPresenter is created lazily in getPresenter and mAdapter
 * in setListener, and most other methods dereference both, so those two must have run first.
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
import com.eldatia.b2b.wholesaler_module.client.adapter.AuditedAdapter;
import com.eldatia.b2b.wholesaler_module.client.presenter.ClientListPresenter;
import com.eldatia.b2b.wholesaler_module.client.view.IClientListView;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditedFragment extends BasicV2Fragment implements OnRefreshListener, IClientListView {

    /**
     * Created on the first getPresenter call; bindData, the listeners and the view callbacks all
     * assume it already exists.
     */
    private ClientListPresenter mPresenter;
    /**
     * Reused for every request: requestListData clears and refills it, so a "key" from an earlier
     * search is dropped when searchContent is empty.
     */
    Map<String, String> params = new HashMap<>();
    private AuditedAdapter mAdapter;
    Unbinder unbinder;
    /**
     * Empty or null means requestListData sends no "key" entry.
     */
    private String searchContent;


    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * The arguments Bundle is empty; this fragment takes no parameters.
     */
    public static AuditedFragment newInstance() {
        AuditedFragment fragment = new AuditedFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView() {
        // ButterKnife binds recycleview and smartRefresh from this view; the Unbinder is released
        // in onDestroyView.
        View view = View.inflate(getContext(), R.layout.fragment_agree, null);
        unbinder = ButterKnife.bind(this, view);
        // Gives the base class the empty-client-list layout as its empty view.
        setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_client_list, null));
        return view;
    }

    @Override
    public void bindData() {
        // Starts the first load from page one with no search key.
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
        // The adapter is built here rather than in initView, so viewRefreshSuccess and the other
        // callbacks need setListener to have run.
        mAdapter = new AuditedAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(mAdapter);
        smartRefresh.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter data holds ClientListBean items. Mode 2 is the same value
                // ClientListFragment passes when an item is clicked, while its add button passes
                // 1.
                ClientListBean item = (ClientListBean) adapter.getData().get(position);
                AddAndEditClientActivity.startMe(getActivity(), 2, item);


            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The presenter runs the next-page request; the outcome arrives in
                // viewLoadMoreSuccess or viewLoadMoreFail.
                mPresenter.loadMore();
            }
        }, recycleview);

        mAdapter.setClickListener(new AuditedAdapter.onAgreeorRefusedclick() {
            @Override
            public void agree(ClientListBean item) {
                // Accept sends status "1" for the item's id, and refuse sends "2".
                mPresenter.updataClient(item.getId(), "1");
            }

            @Override
            public void refused(ClientListBean item) {
                mPresenter.updataClient(item.getId(), "2");
            }
        });

    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries with the current searchContent and the same fixed sort and bindStatus values.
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
        // Load-more also passes the presenter's current page, which refresh does not.
        loadMoreSuccessCall(mPresenter.mCurrentPage, data, smartRefresh, mAdapter, mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreFail() {
        loadMoreFailCall(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound views must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down goes through presenter.refreshData rather than requestListData, so params are
        // not rebuilt here.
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
        // params is initialised at declaration, so the null check never fails in this class.
        // bindStatus "0" is what separates this list from ClientListFragment, which sends "1".
        if (params != null && params.size() > 0) params.clear();
        if (!TextUtils.isEmpty(searchContent)) params.put("key", searchContent);
        params.put("sortField", "ordercount");
        params.put("sortOrder", "0");
        params.put("bindStatus", "0");
        mPresenter.requestListData(params);
    }

    /**
     * Resets the presenter's page, refresh, load-more and first-load flags before requesting, so a
     * new search starts from page one.
     */
    public void searchClient(String searchContent) {
        this.searchContent = searchContent;
        mPresenter.mCurrentPage = 1;
        mPresenter.isRefresh = false;
        mPresenter.isLoadMore = false;
        mPresenter.isFirst = true;
        requestListData();
    }


    @Override
    public void DataMode(int clientCount) {

    }
}
