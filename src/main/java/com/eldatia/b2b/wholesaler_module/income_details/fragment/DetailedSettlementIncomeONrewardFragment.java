/*
 * Shows a paged, pull-to-refresh list of reward income rows filtered only by the type argument.
 * The lazily created presenter owns the mDatas list that the adapter draws. First load, refresh,
 * load-more and network retry all call requestData with type and two flags. The presenter answers
 * through viewState with a DealAwaedIncomeBean whose code selects the same list, llNoNet and
 * footer changes as the profit page. Rows have no click handling, because setListener is empty.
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
import com.eldatia.b2b.wholesaler_module.income_details.adapter.DetailedSettlementIncomeONrewardAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.DetailedSettlementIncomeONrewardPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.DetailedSettlementIncomeView;
import com.torsanix.model.partner_entity.DealAwaedIncomeBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.DetaildeSettlementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：佣金信息
 */
public class DetailedSettlementIncomeONrewardFragment extends BasicFragment implements DetailedSettlementIncomeView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tran_recyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;


    private Context mContext;
    private DetailedSettlementIncomeONrewardPresenter mPresenter;
    public List<DealAwaedIncomeBean.DataBean.ListBean> mDatas = new ArrayList<>();
    private DetailedSettlementIncomeONrewardAdapter mAdapter;
    private DetaildeSettlementBean bean;
    @BindView(R.id.llNoNet)
    LinearLayout llNoNet;
    public String type;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    @Override
    public void onAttach(Context context) {
        // Runs before bindData, so type is set before the first request.
        super.onAttach(context);
        mContext = context;
        // Without a containsKey check, arguments that lack "type" set type to null, because
        // Bundle.getString returns null for a missing key.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    /**
     * The type is also kept in the arguments, so it is read again after the system
     * re-creates the fragment.
     */
    public static DetailedSettlementIncomeONrewardFragment newInstance(String type){
        DetailedSettlementIncomeONrewardFragment fragment = new DetailedSettlementIncomeONrewardFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView() {
        // Binds here and again in onCreateView, so unbinder keeps the binding made last.
        View view = View.inflate(getActivity(), R.layout.fragment_detailed_settlement_income, null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // The adapter shares the presenter's list, so the presenter's additions appear after the
        // adapter is notified.
        mAdapter = new DetailedSettlementIncomeONrewardAdapter(getPresenter().mDatas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the refresh reload from the start instead of fetching
                // the next page.
                getPresenter().mCurrentPage = 1;
                getPresenter().requestData(type, false, false);
                // Closes the spinner within 2000 ms, even if no viewState arrives. viewState
                // closes it earlier when one does.
                refreshlayout.finishRefresh(2000);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This is the listener the adapter calls when its footer comes into view, and it
                // sends both flags as true.
                getPresenter().requestData(type, true, true);
            }
        }, mRecyclerView);
        // The initial request uses first flag false, second flag true, matching
        // reloadDataIfNetworkError.
        getPresenter().requestData(type, false, true);
    }

    @Override
    public DetailedSettlementIncomeONrewardPresenter getPresenter() {
        // Built once and reused, so the adapter's list and the presenter's list stay the same
        // object.
        if (mPresenter == null) {
            mPresenter = new DetailedSettlementIncomeONrewardPresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. viewState must not run after this point.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends both flags false and leaves mCurrentPage unchanged, unlike the adapter's listener.
        getPresenter().requestData(type, false, false);
    }

    @Override
    public void reloadDataIfNetworkError() {
        getPresenter().requestData( type, false, true);
    }

    @Override
    public void viewState(Object... obj) {
        // The first argument must be a DealAwaedIncomeBean, or the cast fails.
        DealAwaedIncomeBean bean = (DealAwaedIncomeBean) obj[0];
        // Ends the refresh for every code. Codes other than 1 to 6 change nothing else.
        mRefresh.finishRefresh();
        if (bean.getCode() ==1) {
            // Code 1 resets the adapter to the presenter's list and shows the list.
            mAdapter.setNewData(getPresenter().mDatas);
            mRecyclerView.setVisibility(View.VISIBLE);
            llNoNet.setVisibility(View.GONE);
        }else if (bean.getCode() == 2) {
            // Code 2 swaps the list for the llNoNet layout.
            mRecyclerView.setVisibility(View.GONE);
            llNoNet.setVisibility(View.VISIBLE);
        } else if (bean.getCode() == 3) {
            onNetworkError();
        } else if (bean.getCode() == 4) {
            // Code 4 marks this page as loaded so another load-more can be triggered.
            mAdapter.loadMoreComplete();
        } else if (bean.getCode() == 5) {
            // Code 5 ends paging and keeps the end footer visible, then redraws all rows.
            mAdapter.loadMoreEnd(false);
            mRecyclerView.setVisibility(View.VISIBLE);
            llNoNet.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        } else if (bean.getCode() == 6) {
            // Code 6 puts the footer into its failed, retryable state.
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the view the base class produced and keeps the Unbinder that onDestroyView
        // releases.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
