/*
 * Lists the commission entries for one store, for a given month or for all months, with a header
 * showing the store name or the month and an earned amount. The adapter wraps the presenter's data
 * list. The presenter reports results through viewState as numbered codes that switch between the
 * list, the empty page, the network error page and the load-more footer. Pull-down refresh, the
 * adapter's load-more trigger and a network retry all call requestData with different flag pairs.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.CustomLoadMoreView;
import com.eldatia.b2b.module.partner_manager.adapter.PartnerDevelopingBusinessFlowAdapter;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerDevelopingBusinessFlowPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerDevelopingBusinessFlowView;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.partner_entity.PartnerDevelopingBusinessFlowBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 合伙人对应流水提成明细
 */
public class PartnerDevelopingBusinessFlowActivity extends BasicActivity implements IPartnerDevelopingBusinessFlowView, BaseQuickAdapter.RequestLoadMoreListener {
    private RefreshLayout mRefresh;
    private ImageView back;
    private TextView title;
    private TextView sharingName;
    private TextView yieldMoney;
    private LinearLayout LlNoNet;
    private RecyclerView mRecyclerView;
    public static final String IS_storageId = "storageId";
    public static final String IS_createTimeForMonth = "createTimeForMonth";
    public static final String IS_storageName = "storageName";
    public static final String IS_storageMoney = "storageMoney";
    private PartnerDevelopingBusinessFlowPresenter mPresenter;
    private PartnerDevelopingBusinessFlowAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_developing_business_flow);
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        sharingName = (TextView) findViewById(R.id.sharing_name);
        yieldMoney = (TextView) findViewById(R.id.yield_money);
        LlNoNet = (LinearLayout) findViewById(R.id.llNoNet);
        mRecyclerView = (RecyclerView) findViewById(R.id.transactionflow_recyclerView);
        mRefresh = (RefreshLayout) findViewById(R.id.refresh);
        title.setText("流水提成收益明细");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset to the first page before requesting, so a refresh reloads from the top and
                // does not append.
                getPresenter().mCurrentIndex = 1;
                getPresenter().requestData(false, false);
                // Closes the refresh indicator after a 2000 ms delay. viewState also closes it
                // when a result arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    @Override
    public void bindData() {
        getPresenter().setStorageId(getIntent().getStringExtra(IS_storageId));
        getPresenter().setCreateTimeForMonth(getIntent().getStringExtra(IS_createTimeForMonth));
        String is_storageName = getIntent().getStringExtra(IS_storageName);
        // Without a month the header shows the buyer name. With one it shows the month in the form
        // made by stringtimg.
        if (TextUtils.isEmpty(getIntent().getStringExtra(IS_createTimeForMonth))) {
            sharingName.setText("买家名称：" + is_storageName);
        }else {
            sharingName.setText(""+stringtimg(getIntent().getStringExtra(IS_createTimeForMonth)));
        }
        // An amount missing from the intent is shown as 0.
        yieldMoney.setText(TextViewUtils.getInstance().handlePrice(getIntent().getDoubleExtra(IS_storageMoney, 0)));
        mAdapter = new PartnerDevelopingBusinessFlowAdapter(getPresenter().mDatas);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter's load-more footer calls this listener with both flags true, not the
        // activity's own onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getPresenter().requestData(true, true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // The first load passes false then true, the same pair the network retry uses.
        getPresenter().requestData(false, true);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
    }

    @Override
    public PartnerDevelopingBusinessFlowPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PartnerDevelopingBusinessFlowPresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Passes false for both flags, like pull-down refresh, but does not reset the page index
        // first.
        getPresenter().requestData(false, false);
    }

    @Override
    public void reloadDataIfNetworkError() {
        getPresenter().requestData(false, true);
    }

    @Override
    public void viewState(Object... obj) {
        // The presenter always passes its result bean first, and its code picks the branch below.
        PartnerDevelopingBusinessFlowBean value = (PartnerDevelopingBusinessFlowBean) obj[0];
        mRefresh.finishRefresh();
        if (value.getCode() == 1) {
            // Code 1 sets the presenter's list as the adapter data again and hides the empty page.
            mAdapter.setNewData(getPresenter().mDatas);
            mRecyclerView.setVisibility(View.VISIBLE);
            LlNoNet.setVisibility(View.GONE);
        }
        //显示空白页面
        else if (value.getCode() == 2) {
            mRecyclerView.setVisibility(View.GONE);
            LlNoNet.setVisibility(View.VISIBLE);
        }
        //显示网络不可用界面
        else if (value.getCode() == 3) {
            onNetworkError();
        }
        //加载更多完成
        else if (value.getCode() == 4) {
            mAdapter.loadMoreComplete();
        }
        //更新列表
        else if (value.getCode() == 5) {
            // Code 5 passes false so the footer stays visible and shows its end state, then
            // redraws the rows already added.
            mAdapter.loadMoreEnd(false);
            mRecyclerView.setVisibility(View.VISIBLE);
            LlNoNet.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        } else if (value.getCode() == 6) {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Turns a yyyy-MM text into year plus month with no leading zero. A null input, or text that
     * does not match, is returned as it was.
     */
    private String stringtimg(String dateStr) {
        if (dateStr != null) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM").parse(dateStr);
                dateStr = new SimpleDateFormat("yyyy年M月").format(date);
            } catch (ParseException e) {

             }
        }
        return dateStr;
    }

    public static void start(Context context,String storageId,String createTimeForMonth,String storageName,double storageMoney){
        Intent intent = new Intent(context, PartnerDevelopingBusinessFlowActivity.class);
        intent.putExtra(IS_storageId, storageId);
        intent.putExtra(IS_createTimeForMonth, createTimeForMonth);
        intent.putExtra(IS_storageName, storageName);
        intent.putExtra(IS_storageMoney, storageMoney);
        context.startActivity(intent);
    }
}
