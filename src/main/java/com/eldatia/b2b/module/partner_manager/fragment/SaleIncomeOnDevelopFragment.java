/*
 * Shows shared-storage commission per partner account as a header (total commission, number of
 * shared storages) above a paged list of account rows. bindData builds the header and adapter and
 * asks SaleIncomeOnAccountPresenter for the storage header and the first page. The presenter
 * replies through getByStorageHeaderSuccess and getByStorageSuccess. Pull-down repeats both first
 * requests and pull-up asks for the next page. A full page of ten rows keeps loading on.
 * loadPageError marks only the list widget as failed.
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
import com.eldatia.b2b.module.partner_manager.presenter.SaleIncomeOnAccountPresenter;
import com.eldatia.b2b.module.partner_manager.view.ISaleIncomeHeaderView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.PartnerAdapterBean;
import com.torsanix.model.partner_entity.PartnerDealBean;
import com.torsanix.model.partner_entity.PartnerDealByMonthBean;
import com.torsanix.model.partner_entity.PartnerDevelopBean;
import com.torsanix.model.partner_entity.SaleIncomeByCoparterBean;

import java.util.ArrayList;
import java.util.List;

public class SaleIncomeOnDevelopFragment extends BasicFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ISaleIncomeHeaderView {

    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private View root;
    /**
     * Same presenter class as SaleIncomeOnAccountFragment. This screen uses its storage-header and
     * paged calls.
     */
    private SaleIncomeOnAccountPresenter mPresenter;
    /**
     * Handed to the adapter when it is built. Later pages reach the adapter through setDatas.
     */
    private List<SaleIncomeByCoparterBean.ListBean> mDatas = new ArrayList();
    private PartnerDevelopFragment.MyAdapter mAdapter;
    private HeaderAndFooterV2Wrapper mHeaderAndWrapper;

    private ShowPriceByStateView tvTotalMoney;
    private ShowPriceByStateView tvTotalNum;
    private Context mContext;
    Unbinder unbinder;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View initView() {
        // Keeps root as the parent for the header's layout params in initHeaderAndFooter.
        root = View.inflate(getActivity(), R.layout.fragment_partner_develop, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void bindData() {
        init();
        // The header and the first page are requested separately, so either reply can arrive
        // first. Each callback fills only its own views.
        mPresenter.getByStorageHeader(true);
        mPresenter.getFirstData(true);
    }

    @Override
    public void setListener() {
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {

            mPresenter = new SaleIncomeOnAccountPresenter(mContext, this);
        }
        return mPresenter;

    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getByStorageHeader(true);
        mPresenter.getFirstData(true);
    }

    private void init() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setPullRefreshEnabled(true);
        mPullToRefreshRecyclerView.setPullLoadEnabled(false);

        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {

        //初始化头部View
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_partner_develop_head, (ViewGroup) root, false);
        tvTotalMoney = headerView.findViewById(R.id.tv_total_money);
        tvTotalNum = headerView.findViewById(R.id.tv_total_num);

        //修改头部文字

        TextView tvTotalTitle = headerView.findViewById(R.id.tv_total_money_title);
        TextView tvSucceedTitle = headerView.findViewById(R.id.tv_total_num_title);

        // Replaces the shared header layout's titles with this screen's labels.
        tvTotalTitle.setText("总交易额提成(元)");
        tvSucceedTitle.setText("共享仓总数量");
        ConstraintLayout constraintLayout = headerView.findViewById(R.id.head_view);
        // The header card gets fresh params: full width, wrap-content height, and 5dp converted to
        // pixels on the left and right.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = UIHelper.dip2px(5);
        layoutParams.rightMargin = UIHelper.dip2px(5);
        constraintLayout.setLayoutParams(layoutParams);

        // Bundles the row labels and the SHARE_STORAGE type for PartnerDevelopFragment.MyAdapter.
        PartnerAdapterBean adapterBean = new PartnerAdapterBean();
        adapterBean.type = B2bInterfaceValues.PartnerManager.SHARE_STORAGE;
        adapterBean.tvTotal = "总交易额提成(元)";
        adapterBean.tvSucceed = "成交总交易额(元)";
        adapterBean.tvRatio = "提成比例";


        mAdapter = new PartnerDevelopFragment.MyAdapter(getActivity(), R.layout.item_partner_develop, mDatas, adapterBean, "共享仓");
        mHeaderAndWrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        mHeaderAndWrapper.addHeaderView(headerView);
        mHeaderAndWrapper.setEmptyLayoutId(R.layout.layout_partner_empty);
        // Unlike the account fragment, scroll loading is on here, so pull-up reaches
        // onPullUpToRefresh and from there getMoreData.
        mPullToRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
        mPullToRefreshRecyclerView.setLoadingTxt("数据加载中...");
        // The listener is set here because setListener is left empty in this fragment.
        mPullToRefreshRecyclerView.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a 10dp gap in color lg_f2f2f2 between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL, UIHelper.dip2px(10), mContext.getResources().getColor(R.color.lg_f2f2f2)));//分割线
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }

    public static Fragment newInstance() {
        return new SaleIncomeOnDevelopFragment();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Passes false here, unlike the true used on first load and on reload.
        mPresenter.getByStorageHeader(false);
        mPresenter.getFirstData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The reply comes back through getByStorageSuccess together with the page number it
        // belongs to.
        mPresenter.getMoreData();

    }

    @Override
    public void loadComplete() {
        // Calls both completions so whichever gesture was active gets closed.
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void getHeaderSuccess(PartnerDealBean data) {

    }

    @Override
    public void getByStorageHeaderSuccess(PartnerDevelopBean data) {
        // Shows total commission as an amount. The count is shown as plain text through
        // String.valueOf.
        tvTotalMoney.setTextNoPercent(data.getTotalCommission(), true);
        tvTotalNum.setText(String.valueOf(data.getDevelopNum()));
    }

    @Override
    public void getByStorageSuccess(List<SaleIncomeByCoparterBean.ListBean> list, int mCurrentPage) {
        // Passes the presenter's page number to the adapter together with the rows.
        mAdapter.setDatas(list, mCurrentPage);
        // A full page of 10 means more may follow. For example, 10 rows keeps loading on, while 7
        // rows stops it and shows 没有更多数据. If the last page has exactly 10 rows, one more request
        // runs and its shorter result stops loading. list must not be null.
        mPullToRefreshRecyclerView.setHasMoreData(list.size() == 10, "没有更多数据");
    }

    @Override
    public void getByMonthSuccess(List<PartnerDealByMonthBean> data) {

    }

    @Override
    public void loadPageError() {
        // Marks only the list widget as failed. No full-page network error is shown, unlike the
        // account fragment.
        mPullToRefreshRecyclerView.setFailStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife binding so the destroyed view hierarchy is not held. A second
        // unbind throws.
        unbinder.unbind();
    }


}
