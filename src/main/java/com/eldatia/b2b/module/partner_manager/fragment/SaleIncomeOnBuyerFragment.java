/*
 * Lists deal commissions per buyer in a paged list with pull-to-refresh, load-more and an
 * empty-state panel. bindData builds the adapter from the presenter's mDatas and starts the first
 * request. It routes pull-down and load-more to SaleIncomeDealRoyaltiesBuyerPresenter.requestData.
 * The presenter replies through viewState with a DealRoyaltiesIncome2Bean. That bean's code
 * decides how the list, the llNoNet panel and the load-more footer change. Pull-down also posts an
 * update value on EventBus.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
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
import com.eldatia.b2b.module.partner_manager.adapter.SaleIncomeOnBuyerAdapter;
import com.eldatia.b2b.module.partner_manager.presenter.SaleIncomeDealRoyaltiesBuyerPresenter;
import com.eldatia.b2b.module.partner_manager.view.ISaleIncomDealRoyaltiesBuyerView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.partner_entity.DealRoyaltiesIncome2Bean;

public class SaleIncomeOnBuyerFragment extends BasicFragment implements ISaleIncomDealRoyaltiesBuyerView, BaseQuickAdapter.RequestLoadMoreListener {


    Unbinder unbinder;

    @BindView(R.id.recycler_View)
    RecyclerView recyclerView;
    @BindView(R.id.llNoNet)
    LinearLayout llNoNet;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Built from the presenter's mDatas. Code 1 in viewState hands that same presenter list to
     * setNewData again.
     */
    private SaleIncomeOnBuyerAdapter mAdapter;
    private SaleIncomeDealRoyaltiesBuyerPresenter mPresenter;
    private Context mContext;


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
        mAdapter = new SaleIncomeOnBuyerAdapter(getPresenter().mDatas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Posted before the reload, so any subscriber to this value on the default
                // EventBus can refresh alongside this list.
                EventBus.getDefault().post(SaleIncomeRoyaltiesFragment.UPdata);
                // Resets the page to 1 before the request so the refresh starts from the first
                // page.
                getPresenter().mCurrentPage = 1;
                getPresenter().requestData(false, false);
                // finishRefresh(2000) closes the refresh header after two seconds even if no reply
                // comes. viewState also calls finishRefresh when a reply arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more from the adapter passes (true, true). The first load passes (false,
                // true) and pull-down passes (false, false).
                getPresenter().requestData(true, true);
            }
        }, recyclerView);
        getPresenter().requestData(false, true);

    }


    @Override
    public SaleIncomeDealRoyaltiesBuyerPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SaleIncomeDealRoyaltiesBuyerPresenter(getActivity(), this);
        }
        return mPresenter;
    }


    @Override
    public void setListener() {


    }

    public static Fragment newInstance() {

        return new SaleIncomeOnBuyerFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void viewState(Object... obj) {
        // obj[0] must be a DealRoyaltiesIncome2Bean. Another type throws ClassCastException, and a
        // call with no arguments throws ArrayIndexOutOfBoundsException.
        DealRoyaltiesIncome2Bean temp = (DealRoyaltiesIncome2Bean) obj[0];
        refresh.finishRefresh();
        // Code 1 reloads the adapter from mDatas and shows the list. Code 2 hides the list and
        // shows llNoNet instead. Code 3 switches to the base network-error state.
        if (temp.getCode() == 1) {//刷新
            mAdapter.setNewData(getPresenter().mDatas);
            recyclerView.setVisibility(View.VISIBLE);
            llNoNet.setVisibility(View.GONE);
        } else if (temp.getCode() == 2) {
            recyclerView.setVisibility(View.GONE);
            llNoNet.setVisibility(View.VISIBLE);
        } else if (temp.getCode() == 3) {
            onNetworkError();
        } else if (temp.getCode() == 4) {
            // Codes 4 to 6 mainly drive the load-more footer: 4 completes the current load, 5 ends
            // paging and redraws the visible list, 6 marks the load as failed. Any other code only
            // ends the refresh.
            mAdapter.loadMoreComplete();
        } else if (temp.getCode() == 5) {
            mAdapter.loadMoreEnd(false);
            recyclerView.setVisibility(View.VISIBLE);
            llNoNet.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        } else if (temp.getCode() == 6) {
            mAdapter.loadMoreFail();

        }
    }


    /**
     * 刷新重试加载中事件
     */
    @Override
    public void reloadDataIfNetworkError() {
        // Same request as the first load in bindData.
        getPresenter().requestData(false, true);

    }

    /**
     * Applies when the fragment itself is used as the load-more listener. bindData registers an
     * anonymous listener on mAdapter instead, which calls requestData(true, true).
     */
    @Override
    public void onLoadMoreRequested() {
        //加载更多
        getPresenter().requestData(false, false);
    }
}
