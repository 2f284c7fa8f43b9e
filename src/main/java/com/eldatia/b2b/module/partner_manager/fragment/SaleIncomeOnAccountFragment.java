/*
 * Shows shared-storage commission on sales as a header card (total commission, total transaction
 * amount, commission rate) above a month-by-month deal list. After ButterKnife binds the layout,
 * bindData builds a header-plus-list adapter and asks SaleIncomeOnAccountPresenter for the header
 * and the monthly data. The presenter answers through the ISaleIncomeHeaderView callbacks, which
 * fill the header views and the adapter. Pull-down repeats both requests, and
 * reloadDataIfNetworkError runs the same pair. Only pull-down refresh is enabled, so the list
 * never pages.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterV2Wrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.partner_manager.presenter.SaleIncomeOnAccountPresenter;
import com.eldatia.b2b.module.partner_manager.view.ISaleIncomeHeaderView;
import com.eldatia.b2b.module.partner_manager.widget.SpanUtil;
import com.torsanix.model.partner_entity.PartnerDealBean;
import com.torsanix.model.partner_entity.PartnerDealByMonthBean;
import com.torsanix.model.partner_entity.PartnerDevelopBean;
import com.torsanix.model.partner_entity.SaleIncomeByCoparterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售收入 按账号提成
 */
public class SaleIncomeOnAccountFragment extends BasicFragment implements ISaleIncomeHeaderView, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    /**
     * Filled from R.id.rv by SaleIncomeOnAccountFragment_ViewBinding and set back to null when
     * onDestroyView unbinds.
     */
    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private View root;
    /**
     * Created lazily in getPresenter. bindData, the reload and the refresh handler read this field
     * directly, so getPresenter has to have run before any of them.
     */
    private SaleIncomeOnAccountPresenter mPresenter;
    /**
     * Adapter taken from PartnerDealFragment that holds the month rows. The RecyclerView itself
     * shows mHeaderAndWrapper, which wraps it.
     */
    private PartnerDealFragment.MyOuterAdapter mAdapter;
    private HeaderAndFooterV2Wrapper mHeaderAndWrapper;

    private ShowPriceByStateView tvTotalPrice;
    private ShowPriceByStateView tvSucceedPrice;
    private ShowPriceByStateView tvRatioPrice;
    /**
     * Saved in onAttach and handed to the presenter, the inflater and the layout manager, so
     * getPresenter and initHeaderAndFooter depend on onAttach having run first.
     */
    private Context mContext;
    Unbinder unbinder;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View initView() {
        // Inflated without a parent. The returned root is kept so initHeaderAndFooter can use it
        // as the parent when it builds the header's layout params.
        root = View.inflate(getActivity(), R.layout.fragment_partner_deal, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void bindData() {
        init();
        // Passes true here and in the reload but false on pull-down. The presenter decides what
        // the flag means.
        mPresenter.getHeader(true);
        mPresenter.getByMonth();

    }

    @Override
    public void setListener() {
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {

            mPresenter = new SaleIncomeOnAccountPresenter(mContext, this);
        }
        return mPresenter;

    }


    private void init() {

        // The inner RecyclerView gets the adapter and layout manager. The outer widget only
        // handles the pull gestures.
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setPullRefreshEnabled(true);
        // Pull-up loading is off, which is why onPullUpToRefresh does nothing.
        mPullToRefreshRecyclerView.setPullLoadEnabled(false);

        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {

        //初始化头部View
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_partner_deal_head, (ViewGroup) root, false);
        tvTotalPrice = headerView.findViewById(R.id.tv_total_price);
        tvSucceedPrice = headerView.findViewById(R.id.tv_succeed_price);
        tvRatioPrice = headerView.findViewById(R.id.tv_ratio_price);
        //HeaderAndFooterV2Wrapper 需要所有条目的一个集合，即数据源

        mAdapter = new PartnerDealFragment.MyOuterAdapter(getActivity(), R.layout.item_partner_deal_outer, new ArrayList(), B2bInterfaceValues.PartnerManager.SHARE_STORAGE);
        // The wrapper adds the header as an extra first row and shows layout_partner_empty when
        // the adapter has no rows.
        mHeaderAndWrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        mHeaderAndWrapper.addHeaderView(headerView);
        mHeaderAndWrapper.setEmptyLayoutId(R.layout.layout_partner_empty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }


    public static Fragment newInstance() {
        return new SaleIncomeOnAccountFragment();
    }


    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getHeader(true);
        mPresenter.getByMonth();
    }

    @Override
    public void loadComplete() {
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void getHeaderSuccess(PartnerDealBean data) {
        // Both amounts go through setTextNoPercent with true. The rate goes through
        // SpanUtil.setSpan2 so it gets its own formatting.
        tvTotalPrice.setTextNoPercent(data.getTotalCommissionFlowRecord(), true);
        tvSucceedPrice.setTextNoPercent(data.getTotalTransaction(), true);
        SpanUtil.setSpan2(data.getComissionRate(), tvRatioPrice);
    }

    @Override
    public void getByStorageHeaderSuccess(PartnerDevelopBean data) {

    }

    @Override
    public void getByStorageSuccess(List<SaleIncomeByCoparterBean.ListBean> list, int mCurrentPage) {

    }

    @Override
    public void getByMonthSuccess(List<PartnerDealByMonthBean> data) {
        // Page 1 is passed every time because getByMonth takes no page argument and pull-up
        // loading is off.
        mAdapter.setDatas(data, 1);
        // Calls the widget's own loadComplete, not the fragment method of the same name.
        mPullToRefreshRecyclerView.loadComplete();


    }

    @Override
    public void loadPageError() {
        // A failed load switches to the base fragment's network-error state rather than marking
        // the list footer.
        onNetworkError();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Passes false here, unlike the true used on first load and on reload.
        mPresenter.getHeader(false);
        mPresenter.getByMonth();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife binding so the destroyed view hierarchy is not held. A second
        // unbind throws.
        unbinder.unbind();
    }

}
