/*
 * Lists the manufacturers a wholesaler partner has developed, page by page, under a header that
 * shows the total commission and the manufacturer count. It supports pull-down refresh and scroll
 * loading. getPresenter creates a WholesalerSaleIncomeOnAccountPresenter, initView binds the
 * layout, and bindData builds the list before requesting the header and the first page. The
 * presenter answers through getByStorageHeaderSuccess and getByStorageSuccess, and the header and
 * monthly callbacks of the shared interface are empty here. Whether another page may load is
 * decided by whether the last page held exactly 10 rows.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.eldatia.b2b.custom_widget.RecycleViewDivider;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.partner_manager.presenter.WholesalerSaleIncomeOnAccountPresenter;
import com.eldatia.b2b.module.partner_manager.view.IWholesalerSaleIncomeHeaderView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.PartnerAdapterBean;
import com.torsanix.model.partner_entity.PartnerDealBean;
import com.torsanix.model.partner_entity.PartnerDealByMonthBean;
import com.torsanix.model.partner_entity.PartnerDevelopBean;
import com.torsanix.model.partner_entity.SaleIncomeByCoparterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 批发商合伙人管理-商家开拓
 */
public class WholesalerSaleOnDevelopFragment extends BasicFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>,
        IWholesalerSaleIncomeHeaderView {

    /**
     * ButterKnife.bind fills this field in initView, and unbind clears it in onDestroyView.
     */
    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * This reuses PartnerDevelopFragment's adapter and gets its row labels from the
     * PartnerAdapterBean built in initHeaderAndFooter.
     */
    private PartnerDevelopFragment.MyAdapter mAdapter;
    /**
     * The list starts empty and is given to the adapter as its initial data.
     */
    private List<SaleIncomeByCoparterBean.ListBean> mDatas = new ArrayList<>();
    private ShowPriceByStateView tvTotalMoney;
    private ShowPriceByStateView tvTotalNum;
    private HeaderAndFooterV2Wrapper mHeaderAndWrapper;
    Unbinder unbinder;
    private View root;
    /**
     * This is the same presenter type as the on-account screen. Only getPresenter creates it, and
     * bindData, the refresh handlers and reload all dereference it.
     */
    private WholesalerSaleIncomeOnAccountPresenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View initView() {
        root = View.inflate(getActivity(), R.layout.fragment_wholesaler_sale_develop, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void bindData() {
        init();
        // The first load passes true for both requests, while the pull-down refresh passes false.
        mPresenter.getByCopartnerHeader(true);
        mPresenter.getFirstData(true);

    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new WholesalerSaleIncomeOnAccountPresenter(mContext, this);
        }
        return mPresenter;
    }



    @Override
    public void reloadDataIfNetworkError() {
        // This repeats the two requests from bindData without rebuilding the list, so init must
        // already have run.
        mPresenter.getByCopartnerHeader(true);
        mPresenter.getFirstData(true);
    }

    private void init() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_partner_develop_head, (ViewGroup) root, false);
        tvTotalMoney = headerView.findViewById(R.id.tv_total_money);
        tvTotalNum = headerView.findViewById(R.id.tv_total_num);
        TextView tvTotalMoneyTitle = headerView.findViewById(R.id.tv_total_money_title);
        TextView tvTotalNumTitle = headerView.findViewById(R.id.tv_total_num_title);
        // The header titles are set in code here rather than taken from the header layout.
        tvTotalMoneyTitle.setText("总交易额提成(元)");
        tvTotalNumTitle.setText("厂商总数量");
        ConstraintLayout rl_top = headerView.findViewById(R.id.head_view);
        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = UIHelper.dip2px(5);
        params2.rightMargin = UIHelper.dip2px(5);
        rl_top.setLayoutParams(params2);
        // The bean carries the WHOLESALE type and the labels the adapter shows for each row's
        // totals and rate.
        PartnerAdapterBean bean = new PartnerAdapterBean();
        bean.type = B2bInterfaceValues.PartnerManager.WHOLESALE;
        bean.tvTotal = "总交易额提成(元)";
        bean.tvSucceed = "成交总交易额(元)";
        bean.tvRatio = "提成比例";
        mAdapter = new PartnerDevelopFragment.MyAdapter(getActivity(), R.layout.item_partner_develop, mDatas, bean, "厂商");
        mHeaderAndWrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        mHeaderAndWrapper.addHeaderView(headerView);
        mHeaderAndWrapper.setEmptyLayoutId(R.layout.layout_partner_empty);
        // This enables scroll loading on the wrapped adapter; loading the next page goes through
        // onPullUpToRefresh and getMoreData.
        mPullToRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
        mPullToRefreshRecyclerView.setLoadingTxt("数据加载中...");
        // The refresh listener is registered here rather than in setListener, so it is attached
        // only after bindData has called init.
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(null);
        // This puts a 10dp divider in color lg_f2f2f2 between the rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UIHelper.dip2px(10), mContext.getResources().getColor(R.color.lg_f2f2f2)));
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }

    public static Fragment newInstance() {
        return new WholesalerSaleOnDevelopFragment();
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Refresh passes false to both requests, where the first load and the reload pass true.
        mPresenter.getByCopartnerHeader(false);
        mPresenter.getFirstData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // This asks the presenter for the page after the current one.
        mPresenter.getMoreData();
    }

    @Override
    public void loadComplete() {
        // Both directions are ended, because the caller may be either a refresh or a next-page
        // load.
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void getByStorageHeaderSuccess(PartnerDevelopBean data) {
        tvTotalMoney.setTextNoPercent(data.getTotalCommission(), true);
        tvTotalNum.setText(String.valueOf(data.getDevelopNum()));
    }

    @Override
    public void getByStorageSuccess(List<SaleIncomeByCoparterBean.ListBean> list, int mCurrentPage) {
        // mCurrentPage comes from the presenter, and the adapter uses it when taking in the list.
        mAdapter.setDatas(list, mCurrentPage);
        loadComplete();
        // A full page of 10 rows allows another load. For example, 10 rows keep scroll loading on,
        // while 7 rows show 没有更多数据 and stop. A total that is an exact multiple of 10 costs one
        // extra request, which comes back with fewer rows.
        mPullToRefreshRecyclerView.setHasMoreData(list.size() == 10, "没有更多数据");
    }

    @Override
    public void loadPageError() {
        // The list widget shows its failure state, where the on-account screen calls
        // onNetworkError instead.
        mPullToRefreshRecyclerView.setFailStatus();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in initView. Unbinding a second time throws, so each view creation binds
        // exactly once.
        unbinder.unbind();
    }

    @Override
    public void getHeaderSuccess(PartnerDealBean data) {

    }

    @Override
    public void getByMonthSuccess(List<PartnerDealByMonthBean> data) {

    }
}
