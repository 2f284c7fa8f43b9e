/*
 * Shows a paged, pull-to-refresh list of InTransactionBean records. bindData wires an
 * InTransactionAdapter to the RecyclerView and SmartRefreshLayout and asks the presenter for the
 * first page, and the adapter's refresh and load-more callbacks route back to the presenter.
 * Results come back through the IInTransactionView callbacks, where onLoadList hands each page to
 * the adapter and onLoadFail reports the failed page. mPresenter is only created in getPresenter,
 * so that call has to happen before bindData, setListener or a reload uses it.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.ViewUtil;
import com.eldatia.b2b.wholesaler_module.home.adapter.InTransactionAdapter;
import com.eldatia.b2b.wholesaler_module.home.presenter.InTransactionPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.IInTransactionView;
import com.torsanix.model.wholesaler_entity.home_entity.InTransactionBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class InTransactionActivity extends BasicActivity implements IInTransactionView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private InTransactionPresenter mPresenter;
    private InTransactionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_in_transaction);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("交易中订单");
        // The adapter is created here and not in initView, so setListener depends on bindData
        // having run first, or mAdapter is still null.
        mAdapter = new InTransactionAdapter(recyclerView);
        mAdapter.setSmartRefreshLayout(smartRefreshLayout);
        // Keeps the empty view hidden until the first response, so a blank list during the initial
        // load does not flash the placeholder; onLoadList turns it back on.
        mAdapter.setCanShowEmpty(false);
        mAdapter.setEmptyView(ViewUtil.createEmptyView(this, "暂无数据"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mPresenter.getFirstData(true);
    }

    @Override
    public void setListener() {
        mAdapter.setRefreshListener(new BaseAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getFirstData(false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getMore();
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new InTransactionPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFirstData(true);
    }

    @Override
    public void onLoadFail(int currentPage) {
        // The full-screen network error appears only when nothing has been loaded yet; a failed
        // later page keeps the rows on screen and only tells the adapter which page failed.
        if (ListUtils.isEmpty(mAdapter.getData())) {
            onNetworkError();
        }
        mAdapter.loadFail(currentPage);
    }

    @Override
    public void onLoadList(List<InTransactionBean> list, int currentPage) {
        mAdapter.setCanShowEmpty(true);
        smartRefreshLayout.setVisibility(View.VISIBLE);
        // The page size 10 is a literal here, so a change to how many rows the presenter asks for
        // per page has to be mirrored in this call.
        mAdapter.setOrAddData(list, currentPage, 10);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, InTransactionActivity.class));
    }
}
