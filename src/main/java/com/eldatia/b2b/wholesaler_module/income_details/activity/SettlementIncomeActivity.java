/*
 * Shows the profit-income detail list for one order: a header with the order number and income
 * passed in through startMe, followed by rows loaded page by page through
 * SettlementIncomePresenter. The adapter is built over the presenter's mDatas list, so the rows it
 * shows are the ones the presenter stores. The first page is requested with orderNo and
 * settlementStatus. Pull-to-refresh, load-more and a network-error reload each go back to the
 * presenter, and the view callbacks hand the results to the base activity's refresh and load-more
 * helpers together with the presenter's page size and current page.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicV2Activity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.SettlementIncomeAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.SettlementIncomePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.ISettlementIncomeView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @see ISettlementIncomeView
 * @see SettlementIncomePresenter
 */
public class SettlementIncomeActivity extends BasicV2Activity implements ISettlementIncomeView, OnRefreshListener {
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    TextView tvOrderNum, tvProfit;
    private SettlementIncomePresenter mPresenter;
    private SettlementIncomeAdapter mAdapter;
    // 0.00 格式化器
    private DecimalFormat mFormat = new DecimalFormat("#0.00");

    /**
     * Values from the starting intent. income only feeds the header; orderNo also appears there,
     * and orderNo and settlementStatus also filter the list request.
     */
    private double income;
    private String orderNo;
    private String settlementStatus;

    /**
     * All three values are read back in getDataFromIntent.
     */
    public static void startMe(Context context, double income, String orderNo, String settlementStatus) {
        Intent intent = new Intent(context, SettlementIncomeActivity.class);
        intent.putExtra("income", income);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("settlementStatus", settlementStatus);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_settlement_income);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        if (intent != null) {
            // A missing income shows as 0.00; missing strings stay null and are put into the
            // request map as null.
            income = intent.getDoubleExtra("income", 0.00);
            orderNo = intent.getStringExtra("orderNo");
            settlementStatus = intent.getStringExtra("settlementStatus");

        }
    }

    @Override
    public void initView() {
        titleBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bindData() {
        setTitle("利润收入明细");
        // The header is built once here, so it keeps the intent values for the life of the screen.
        View view = LayoutInflater.from(this).inflate(R.layout.item_settlement_head, null, false);
        tvOrderNum = view.findViewById(R.id.tv_order_num);
        tvProfit = view.findViewById(R.id.tv_profit);
        tvOrderNum.setText(String.format("订单编号：%s", orderNo));
        tvProfit.setText(String.format("利润收入：¥ %s", mFormat.format(income)));
        // mPresenter must already exist here, since it is assigned only in getPresenter().
        mAdapter = new SettlementIncomeAdapter(mPresenter.mDatas);
        mAdapter.addHeaderView(view);
        // Scrolling near the end asks the presenter for the next page; its result comes back
        // through viewLoadMoreSuccess or viewLoadMoreFail.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMore();
            }
        }, rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        requestListData();
    }

    @Override
    public void setListener() {
        refresh.setOnRefreshListener(this);
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries the same list request as the first load.
        requestListData();
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SettlementIncomePresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshPageData();
    }

    /**
     * 刷新页面数据
     */
    private void refreshPageData() {
        mPresenter.refreshData();
    }

    @Override
    public void viewRefreshFail() {
        refreshFailCall(refresh, mAdapter);
    }

    @Override
    public void viewRefreshSuccess(List<?> datas) {
        // The presenter's page size is passed along so the base helper can judge from the returned
        // list whether more pages follow.
        refreshSuccess(refresh, mAdapter, datas, mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreSuccess(List<?> datas) {
        // Passes the presenter's current page and page size along with the new rows to the base
        // load-more helper.
        loadMoreSuccessCall(mPresenter.mCurrentPage, datas, refresh, mAdapter, mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreFail() {
        loadMoreFailCall(mAdapter);
    }

    /**
     * Each call builds a fresh map from the intent values; it is used for the first load and for
     * the network-error retry.
     */
    private void requestListData() {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("settlementStatus", settlementStatus);
        mPresenter.requestListData(params);
    }
}
