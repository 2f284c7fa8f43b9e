/*
 * Shows royalty income grouped by time as a pull-to-refresh list. The first bind and each pull ask
 * the presenter for rows. When the presenter calls back with a result, the rows are refilled in
 * place in the list the adapter already holds. A pull also posts the parent page's update tag on
 * the event bus, so the summary header above this list reloads at the same time.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.CustomLoadMoreView;
import com.eldatia.b2b.module.partner_manager.adapter.SaleIncomeOnTimeAdapter;
import com.eldatia.b2b.module.partner_manager.presenter.SaleIncomeDealRoyaltiesTimePresenter;
import com.eldatia.b2b.module.partner_manager.view.ISaleIncomDealRoyaltiesTimeView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.partner_entity.DealRoyaltiesIncomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 销售-合伙人->收益
 */
public class SaleIncomeOnTimeFragment extends BasicFragment implements ISaleIncomDealRoyaltiesTimeView {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler_View)
    RecyclerView recyclerView;

    private SaleIncomeOnTimeAdapter mAdapter;
    private SaleIncomeDealRoyaltiesTimePresenter mPresenter;
    private Context mContext;
    Unbinder unbinder;
    @BindView(R.id.llNoNet)
    LinearLayout llNoNet;

    /**
     * The adapter is built on this same list object, so the list is cleared and refilled rather
     * than replaced; assigning a new list would leave the adapter showing the old rows.
     */
    public List<DealRoyaltiesIncomeBean.DataBean> mDatas = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_partner_deal_royalties_refresh, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindData() {
        mAdapter = new SaleIncomeOnTimeAdapter(mDatas);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // SaleIncomeRoyaltiesFragment listens for this tag and reloads its header totals
                // when it arrives, so one pull refreshes both the header and this list.
                EventBus.getDefault().post(SaleIncomeRoyaltiesFragment.UPdata);

                mPresenter.getLadderRoyaltiesTime();
                // This closes the spinner after at most 2000 ms; finishRefresh below can close it
                // earlier when the presenter reports back.
                refreshLayout.finishRefresh(2000);
            }
        });

        // Only pull-down refresh is enabled, because the list is loaded as one result rather than
        // page by page.
        refresh.setEnableLoadMore(false);
        // mPresenter is only assigned in getPresenter, so that method must have run before
        // bindData or this call has no presenter to use.
        mPresenter.getLadderRoyaltiesTime();

    }


    @Override
    public void setListener() {

    }


    @Override
    public SaleIncomeDealRoyaltiesTimePresenter getPresenter() {
        // The presenter is created once and reused, so each load request goes through the same
        // instance.
        if (mPresenter == null) {
            mPresenter = new SaleIncomeDealRoyaltiesTimePresenter(getActivity(), this);
        }
        return mPresenter;
    }

    public static Fragment newInstance() {
        return new SaleIncomeOnTimeFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void finishRefresh() {
        refresh.finishRefresh();
    }

    @Override
    public void getDealRoyaltiesIncomeSuccess(DealRoyaltiesIncomeBean data) {
        // A null result shows the no-network layout and returns early, leaving the rows from the
        // previous load on screen.
        if (data == null) {
            llNoNet.setVisibility(View.VISIBLE);
            return;
        } else {
            llNoNet.setVisibility(View.GONE);

        }


        // Example: with 3 rows showing and a result of 5, the list is emptied, the 5 new rows are
        // added, and the adapter redraws 5 rows.
        mDatas.clear();
        for (DealRoyaltiesIncomeBean.DataBean dataBean : data.getData()) {
            mDatas.add(dataBean);
        }
        mAdapter.notifyDataSetChanged();
    }
}
