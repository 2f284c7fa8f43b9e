/*
 * Shows one paged list of expected-income detail rows for the type string passed in through the
 * arguments, with pull-to-refresh, load-more and an expandable detail section per row. newInstance
 * stores the type, and bindData reads it back and asks the presenter for the first page, sending a
 * map that holds only that type. The presenter reports back through the four view callbacks. These
 * hand the adapter, the refresh layout and the presenter's page size and current page to
 * base-class helpers that fill or append the rows. mPresenter is created only in getPresenter, and
 * every request path dereferences it.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicV2Fragment;
import com.eldatia.b2b.module.partner_manager.adapter.ExpectedIncomeDetailAdapter;
import com.eldatia.b2b.module.partner_manager.presenter.ExpectedIncomeDetailPresenter;
import com.eldatia.b2b.module.partner_manager.view.IExpectedIncomeDetailView;
import com.eldatia.b2b.module.partner_manager.widget.CustomLoadMoreView2;
import com.torsanix.model.partner_entity.ExpectedIncomeDetailBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpectedIncomeDetailDetailFragment extends BasicV2Fragment implements IExpectedIncomeDetailView, OnRefreshListener {
    /**
     * Argument key that newInstance writes and bindData reads.
     */
    private static final String TYPE = "type";
    /**
     * Public values for the type argument; this class never compares against them and only
     * forwards whatever string it was given.
     */
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";

    private String mType;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefresh;
    private ExpectedIncomeDetailAdapter mAdapter;
    private ExpectedIncomeDetailPresenter mPresenter;

    @Override
    public void bindData() {
        // Needs the bundle that newInstance sets; a fragment created without arguments throws a
        // NullPointerException here.
        mType = getArguments().getString(TYPE);
        requestListData();
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries the same first-page request with the stored type after a network error.
        requestListData();
    }

    @Override
    public void setListener() {
        // A click on a row's open-detail child toggles that row's detail section and records the
        // new state on the row's item.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_open_detail) {
                    View clDetailContainer = mAdapter.getViewByPosition(position, R.id.cl_detail_container);
                    // Flips between VISIBLE and GONE; GONE, unlike INVISIBLE, lets the row shrink
                    // when it is collapsed.
                    clDetailContainer.setVisibility(clDetailContainer.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
                    TextView tvOpen = (TextView) mAdapter.getViewByPosition(position, R.id.tv_open_detail);
                    ExpectedIncomeDetailBean item = mAdapter.getItem(position);
                    // The label text and the item's expand flag both follow the new visibility, so
                    // the view, the label and the data item stay in step.
                    if (clDetailContainer.getVisibility() == View.VISIBLE) {
                        tvOpen.setText("收起明细");
                        item.setExpand(true);
                    } else {
                        tvOpen.setText("展开明细");
                        item.setExpand(false);
                    }
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily once and then reused, so load-more and refresh always reach the same
        // paging state.
        if (mPresenter == null) {
            mPresenter = new ExpectedIncomeDetailPresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_expected_income_detail, null);
        mRefresh = view.findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(this);
        mRecyclerView = view.findViewById(R.id.rv_list);
        mAdapter = new ExpectedIncomeDetailAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView2());
        // Load-more asks the presenter for the next page; passing mRecyclerView ties the trigger
        // to scrolling this list.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMore();
            }
        }, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_expected_income_empty, null);
        setEmptyView(emptyView);
        return view;
    }

    /**
     * Stores the type under TYPE so that bindData can read it back after the fragment is attached.
     */
    public static ExpectedIncomeDetailDetailFragment newInstance(String type) {
        ExpectedIncomeDetailDetailFragment fragment = new ExpectedIncomeDetailDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void viewRefreshFail() {
        refreshFailCall(mRefresh, mAdapter);
    }

    @Override
    public void viewRefreshSuccess(List<?> data) {
        // Passes the presenter's page size with the rows so the shared helper can settle both the
        // refresh layout and the adapter.
        refreshSuccess(mRefresh, mAdapter, data, mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreSuccess(List<?> data) {
        // The current page and page size come from the presenter, which owns all paging state; the
        // fragment keeps none.
        loadMoreSuccessCall(mPresenter.mCurrentPage,data,mRefresh,mAdapter,mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreFail() {
        loadMoreFailCall(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshPageData();
    }

    private void refreshPageData() {
        mPresenter.refreshData();
    }

    /**
     * Builds a fresh map on each call with a single type entry; a null mType is still put into the
     * map as is.
     */
    private void requestListData() {
        Map<String,String> map = new HashMap<>();
        map.put("type", mType);
        mPresenter.requestListData(map);
    }
}
