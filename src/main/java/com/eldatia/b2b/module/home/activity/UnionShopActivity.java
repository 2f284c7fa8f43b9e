/*
 * Lists union shops with pull-to-refresh and paged load-more, and opens a shop's page on tap.
 * Loading is driven by UnionShopPresenter: the refresh layout, the adapter's load-more listener
 * and the network retry all call into it. The four view callbacks pass the results and the
 * presenter's paging fields (isRefresh, mCurrentPage, mPageSize) to the base-class helpers, which
 * update the refresh layout and the adapter.
 */
package com.eldatia.b2b.module.home.activity;

import android.content.Context;
import android.content.Intent;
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
import com.eldatia.b2b.basic_mvp.BasicV2Activity;
import com.eldatia.b2b.module.home.adapter.UnionShopAdapter;
import com.eldatia.b2b.module.home.presenter.UnionShopPresenter;
import com.eldatia.b2b.module.home.view.IUnionShopView;
import com.eldatia.b2b.module.shop.activity.PoolMerchantActivity;
import com.torsanix.model.product_entity.UnionShopListListBean;

import java.util.List;

/**
 * 联营商家：当前仓库的联营商家列表，下拉刷新、上拉加载，点一家进入它的店铺。
 */
public class UnionShopActivity extends BasicV2Activity implements IUnionShopView, OnRefreshListener {

    /**
     * Optional intent extra; when it is empty or absent, the default title is used.
     */
    private static final String TITLE = "title";
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private UnionShopAdapter mAdapter;
    private UnionShopPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_union_shop);
    }

    @Override
    public void initView() {
        mRefresh = findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(this);
        mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the first page is requested from bindData.
        mAdapter = new UnionShopAdapter(null);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMore();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindData() {
        String title = getIntent().getStringExtra(TITLE);
        setTitle(TextUtils.isEmpty(title) ? "联营商家" : title);
        // getPresenter here also creates the presenter that the refresh, retry and load-more paths
        // later read through mPresenter.
        getPresenter().requestListData(null);
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's storage id and name open that shop's page.
                UnionShopListListBean.DataBean item = mAdapter.getItem(position);
                PoolMerchantActivity.startMe(UnionShopActivity.this, item.getStorageId(), item.getStorageName());
            }
        });
    }

    @Override
    public UnionShopPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new UnionShopPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        // A retry after a network error takes the same path as pull-to-refresh.
        mPresenter.refreshData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.refreshData();
    }

    @Override
    public void viewRefreshSuccess(List<?> list) {
        // isRefresh is cleared on success and on failure alike, so the flag does not outlast the
        // refresh.
        mPresenter.isRefresh = false;
        refreshSuccess(mRefresh, mAdapter, list, mPresenter.mPageSize);
    }

    @Override
    public void viewRefreshFail() {
        mPresenter.isRefresh = false;
        refreshFailCall(mRefresh, mAdapter);
    }

    @Override
    public void viewLoadMoreSuccess(List<?> list) {
        // Unlike a refresh, a load-more also passes the current page number and leaves isRefresh
        // unchanged.
        loadMoreSuccessCall(mPresenter.mCurrentPage, list, mRefresh, mAdapter, mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreFail() {
        loadMoreFailCall(mAdapter);
    }

    /**
     * No title extra is set here, so bindData falls back to the default title.
     */
    public static void startMe(Context context) {
        context.startActivity(new Intent(context, UnionShopActivity.class));
    }

    public static void startMe(Context context, String title) {
        Intent intent = new Intent(context, UnionShopActivity.class);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }
}
