/*
 * Shows a paged, pull-to-refresh list of settlement income rows for one order and time range,
 * filtered by a type argument. In bindData it reads orderNo, startTime and endTime from the host
 * activity's intent, then sends them with type to the lazily created presenter's requestData on
 * first load, pull-to-refresh, load-more and network retry. The adapter is built on the
 * presenter's own mDatas list. The presenter fills that list and reports back through viewState,
 * where a numeric code in the returned bean decides how the list, the llNoNet layout and the
 * load-more footer change. Tapping a row's stream_details view opens SettlementIncomeActivity for
 * that row.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.CustomLoadMoreView;
import com.eldatia.b2b.wholesaler_module.income_details.activity.SettlementIncomeActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.DetailedSettlementIncomeAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.DetailedSettlementIncomePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.DetailedSettlementIncomeView;
import com.torsanix.model.wholesaler_entity.income_details_entails.DetaildeSettlementBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.DetailedSettlementIncomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：盈利信息
 */
public class DetailedSettlementIncomeONprofitFragment extends BasicFragment implements DetailedSettlementIncomeView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tran_recyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    private Context mContext;
    private DetailedSettlementIncomePresenter mPresenter;
    public List<DetailedSettlementIncomeBean.DataBean.ListBean> mDatas = new ArrayList<>();
    private DetailedSettlementIncomeAdapter mAdapter;
    private DetaildeSettlementBean bean;
    @BindView(R.id.llNoNet)
    LinearLayout llNoNet;
    public String type;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    private String orderNo;
    private String startTime;
    private String endTime;

    /**
     * Runs before the view is built, so type is ready for the first requestData in bindData.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The containsKey check keeps the value newInstance put on the field when the arguments
        // lack "type", instead of overwriting it with null.
        if (getArguments() != null && getArguments().containsKey("type")) {
            type = getArguments().getString("type");
        }
    }

    /**
     * The type is set on the field and also put in the arguments Bundle, so it survives the
     * fragment being re-created by the system.
     */
    public static DetailedSettlementIncomeONprofitFragment newInstance(String type){
        DetailedSettlementIncomeONprofitFragment fragment = new DetailedSettlementIncomeONprofitFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView() {
        // initView binds the views and stores the Unbinder, and onCreateView binds again after the
        // base class returns the view, so unbinder holds whichever binding ran last.
        View view = View.inflate(getActivity(), R.layout.fragment_detailed_settlement_income, null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    /**
     * The filters come from the activity's intent, not from this fragment's arguments, so every
     * page shown by the same activity uses the same order number and time range.
     */
    @Override
    public void bindData() {
        orderNo = getActivity().getIntent().getStringExtra("orderNo");
        startTime = getActivity().getIntent().getStringExtra("startTime");
        endTime = getActivity().getIntent().getStringExtra("endTime");
        // The adapter wraps the presenter's list, so rows the presenter adds to mDatas are the
        // rows the adapter draws.
        mAdapter = new DetailedSettlementIncomeAdapter(getPresenter().mDatas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the page to 1 before the request makes a refresh reload from the first
                // page instead of appending the next one.
                getPresenter().mCurrentPage = 1;
                getPresenter().requestData(orderNo, startTime, endTime, type, false, false);
                // SmartRefreshLayout closes the spinner after at most 2000 ms, and viewState
                // closes it sooner once a response arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This anonymous listener is the one registered with the adapter, so scrolling to
                // the footer sends both flags as true.
                getPresenter().requestData(orderNo, startTime, endTime, type, true, true);
            }
        }, mRecyclerView);

        // First load: first flag false, second flag true, the same pair that
        // reloadDataIfNetworkError sends.
        getPresenter().requestData(orderNo, startTime, endTime, type, false, true);
    }

    @Override
    public void setListener() {
        // Uses mAdapter, which bindData creates, so bindData must have run first or this throws a
        // NullPointerException.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.stream_details:
                        //收入详情
                        SettlementIncomeActivity.startMe(mContext,getPresenter().mDatas.get(position).getIncome(),"" + getPresenter().mDatas.get(position).getOrderNo(),""+getPresenter().mDatas.get(position).getOrderState());
                        break;
                }

            }
        });
    }

    @Override
    public DetailedSettlementIncomePresenter getPresenter() {
        // Created on first use and then reused, so the fragment and its adapter keep the same
        // presenter and the same mDatas list.
        if (mPresenter == null) {
            mPresenter = new DetailedSettlementIncomePresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. After this the views are null, so a late viewState call
        // would fail.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends both flags false without changing the presenter's page, unlike the adapter's
        // listener, which sends true, true.
        getPresenter().requestData(orderNo, startTime, endTime, type, false, false);
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Repeats the first-load request with the same filters and flags.
        getPresenter().requestData(orderNo, startTime, endTime, type, false, true);
    }

    @Override
    public void viewState(Object... obj) {
        // Expects the first argument to be a DetailedSettlementIncomeBean. Any other type throws
        // ClassCastException, and calling with no arguments throws ArrayIndexOutOfBoundsException.
        DetailedSettlementIncomeBean bean = (DetailedSettlementIncomeBean) obj[0];
        // The spinner is closed for every code, including codes 3 to 6 and codes outside 1 to 6,
        // which change nothing else.
        mRefresh.finishRefresh();
        if (bean.getCode() ==1) {
            // Code 1 hands the adapter the presenter's list again and shows the list.
            mAdapter.setNewData(getPresenter().mDatas);
            mRecyclerView.setVisibility(View.VISIBLE);
            llNoNet.setVisibility(View.GONE);
        }else if (bean.getCode() == 2) {
            // Code 2 hides the list and shows the llNoNet layout instead.
            mRecyclerView.setVisibility(View.GONE);
            llNoNet.setVisibility(View.VISIBLE);
        } else if (bean.getCode() == 3) {
            onNetworkError();
        } else if (bean.getCode() == 4) {
            // Code 4: the page loaded and the footer goes back to idle, so the next scroll can ask
            // for another page.
            mAdapter.loadMoreComplete();
        } else if (bean.getCode() == 5) {
            // Code 5: no more pages. Passing false keeps the end-of-list footer visible rather
            // than hiding it.
            mAdapter.loadMoreEnd(false);
            mRecyclerView.setVisibility(View.VISIBLE);
            llNoNet.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        } else if (bean.getCode() == 6) {
            // Code 6: the page failed, and the footer shows its retry state.
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the view the base class returns and keeps that Unbinder for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
