/*
 * Shows a wholesaler partner's commission summary in a list header, with the per-month deal
 * records below it, and offers pull-down refresh only. The lifecycle drives it: onAttach stores
 * the context, getPresenter builds the presenter with that context, initView inflates and binds
 * the layout, and bindData builds the list and then asks the presenter for the header and the
 * monthly data. The presenter answers through getHeaderSuccess and getByMonthSuccess, which fill
 * the header views and the adapter. It ends the refresh state through loadComplete or
 * loadPageError. The two storage callbacks of the shared view interface do nothing here.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.eldatia.b2b.module.partner_manager.presenter.WholesalerSaleIncomeOnAccountPresenter;
import com.eldatia.b2b.module.partner_manager.view.IWholesalerSaleIncomeHeaderView;
import com.eldatia.b2b.module.partner_manager.widget.SpanUtil;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.PartnerDealBean;
import com.torsanix.model.partner_entity.PartnerDealByMonthBean;
import com.torsanix.model.partner_entity.PartnerDevelopBean;
import com.torsanix.model.partner_entity.SaleIncomeByCoparterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 批发商合伙人管理-按月成交提成
 */
public class WholesalerSaleIncomeOnAccountFragment extends BasicFragment implements IWholesalerSaleIncomeHeaderView, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    /**
     * ButterKnife.bind fills this field in initView, and unbind clears it in onDestroyView.
     */
    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * This adapter comes from PartnerDealFragment and holds the monthly rows. It is not set on the
     * RecyclerView directly; mHeaderAndWrapper wraps it and adds the header.
     */
    private PartnerDealFragment.MyOuterAdapter mAdapter;
    private ShowPriceByStateView tvTotalPrice;
    private ShowPriceByStateView tvSucceedPrice;
    private ShowPriceByStateView tvRatioPrice;
    private HeaderAndFooterV2Wrapper mHeaderAndWrapper;
    Unbinder unbinder;
    private View root;
    /**
     * Only getPresenter sets this field. bindData, the pull-down refresh and
     * reloadDataIfNetworkError all dereference it, so getPresenter must have run before any of
     * them.
     */
    private WholesalerSaleIncomeOnAccountPresenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is stored here because getPresenter and the header inflation both need it.
        mContext = context;
    }

    @Override
    public View initView() {
        root = View.inflate(getActivity(), R.layout.fragment_wholesaler_sale_deal, null);
        // The unbinder is kept so that onDestroyView can release the bound view.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void bindData() {
        init();
        // The header request passes true here and in reloadDataIfNetworkError, but false on
        // pull-down; what the flag changes is decided by the presenter.
        mPresenter.getHeader(true);
        mPresenter.getByMonth();
    }

    @Override
    public void setListener() {
        mPullToRefreshRecyclerView.setOnRefreshListener(this);

    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created on the first call, and every later call returns that same
        // instance.
        if (mPresenter == null) {
            mPresenter = new WholesalerSaleIncomeOnAccountPresenter(mContext, this);
        }
        return mPresenter;
    }

    private void init() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setPullRefreshEnabled(true);
        // Pull-up loading is off, so onPullUpToRefresh stays empty. getByMonth takes no page
        // argument.
        mPullToRefreshRecyclerView.setPullLoadEnabled(false);
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        // Passing false inflates the view with root's layout params but does not attach it; the
        // wrapper adds it as the list header instead.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_partner_deal_head, (ViewGroup) root, false);
        tvTotalPrice = headerView.findViewById(R.id.tv_total_price);
        tvSucceedPrice = headerView.findViewById(R.id.tv_succeed_price);
        tvRatioPrice = headerView.findViewById(R.id.tv_ratio_price);
        ConstraintLayout rl_top = headerView.findViewById(R.id.head_view);
        // Full width, natural height, 5dp inset on each side.
        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = UIHelper.dip2px(5);
        params2.rightMargin = UIHelper.dip2px(5);
        rl_top.setLayoutParams(params2);
        //按照月份获取的数据的适配器
        mAdapter = new PartnerDealFragment.MyOuterAdapter(getActivity(), R.layout.item_partner_deal_outer, new ArrayList<>(), B2bInterfaceValues.PartnerManager.WHOLESALE);
        // The RecyclerView gets the wrapper, not mAdapter, so the header view and the empty layout
        // are handled by the wrapper.
        mHeaderAndWrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        mHeaderAndWrapper.addHeaderView(headerView);
        // This is the layout the wrapper uses for its empty state.
        mHeaderAndWrapper.setEmptyLayoutId(R.layout.layout_partner_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }

    public static Fragment newInstance() {
        return new WholesalerSaleIncomeOnAccountFragment();
    }

    @Override
    public void reloadDataIfNetworkError() {
        // This makes the same two requests as bindData but does not rebuild the list, so init must
        // already have run.
        mPresenter.getHeader(true);
        mPresenter.getByMonth();
    }

    @Override
    public void loadComplete() {
        // Both directions are ended, because this method does not know which gesture started the
        // load.
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void loadPageError() {
        onNetworkError();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in initView. Unbinding a second time throws, so each view creation binds
        // exactly once.
        unbinder.unbind();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // This passes false to getHeader, where the first load and the reload pass true.
        mPresenter.getHeader(false);
        mPresenter.getByMonth();
    }

    /**
     * This does nothing, because init turns pull-up loading off.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void getHeaderSuccess(PartnerDealBean data) {
        // Both totals go through setTextNoPercent with true, while the rate below is formatted by
        // SpanUtil.
        tvTotalPrice.setTextNoPercent(data.getTotalCommissionFlowRecord(), true);
        tvSucceedPrice.setTextNoPercent(data.getTotalTransaction(), true);
        //提成比例
        SpanUtil.setSpan2(data.getComissionRate(), tvRatioPrice);
    }

    @Override
    public void getByMonthSuccess(List<PartnerDealByMonthBean> data) {
        // The month list is always handed over as page 1.
        mAdapter.setDatas(data, 1);
        // This calls the widget's own loadComplete, not this fragment's loadComplete override.
        mPullToRefreshRecyclerView.loadComplete();
    }

    @Override
    public void getByStorageHeaderSuccess(PartnerDevelopBean data) {

    }

    @Override
    public void getByStorageSuccess(List<SaleIncomeByCoparterBean.ListBean> list, int mCurrentPage) {

    }

}
