/*
 * Shows share points for one type passed in the arguments; per the field comment this is a
 * partner, a shared warehouse or a manufacturer. The type is read in getIntentData and given to
 * the presenter. It also chooses the detail URL handed to the row adapter. A header with totals
 * sits above a paged list wrapped with a header and an empty layout. The presenter reports back
 * through the IStockIntegralView callbacks, which fill the header, append pages and stop the
 * spinners. getIntentData must run before bindData, because init builds the adapter from type.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.eldatia.b2b.module.partner_manager.presenter.StockIntegralPresenter;
import com.eldatia.b2b.module.partner_manager.view.IStockIntegralView;
import com.eldatia.b2b.module.partner_manager.widget.SpanUtil;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.PartnerAdapterBean;
import com.torsanix.model.partner_entity.PointHeaderBean;
import com.torsanix.model.partner_entity.SaleIncomeByCoparterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 股份积分
 */
public class StockIntegralFragment extends BasicFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, IStockIntegralView {


    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    Unbinder unbinder;

    private RecyclerView mRecyclerView;
    private Context mContext;
    //    类型：合伙人 、共享仓、 厂商
    private String type = "";
    private ShowPriceByStateView tvTotalPrice;
    private ShowPriceByStateView tvSucceedPrice;
    private ShowPriceByStateView tvRatioPrice;

    private View root;
    private StockIntegralPresenter mPresenter;
    private List<SaleIncomeByCoparterBean.ListBean> mDatas = new ArrayList<>();
    /**
     * The adapter class is shared with PartnerDevelopFragment; this page configures it through a
     * PartnerAdapterBean and the type.
     */
    private PartnerDevelopFragment.MyAdapter mAdapter;
    private HeaderAndFooterV2Wrapper mHeaderAndWrapper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View initView() {
        root = View.inflate(getActivity(), R.layout.fragment_partner_develop, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void bindData() {
        init();
        // The type is set before any request, so the header and list requests are made for the
        // chosen type.
        mPresenter.setType(type);

        // The first load and the network-error reload pass true, while pull-down passes false;
        // what the flag changes is decided by the presenter.
        mPresenter.getHeader(true);
        mPresenter.getFirstData(true);
    }

    @Override
    public void setListener() {
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new StockIntegralPresenter(mContext, this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getHeader(true);
        mPresenter.getFirstData(true);
    }


    private void init() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();

        mPullToRefreshRecyclerView.setPullRefreshEnabled(true);
        // The pull-up gesture is off; instead, scroll loading is switched on in
        // initHeaderAndFooter.
        mPullToRefreshRecyclerView.setPullLoadEnabled(false);

        initHeaderAndFooter();
    }


    private void initHeaderAndFooter() {
        // The header is inflated against root for its layout params but not attached, because the
        // wrapper adds it as a list header.
        View mHeadView = LayoutInflater.from(mContext).inflate(R.layout.item_partner_deal_head, (ViewGroup) root, false);
        TextView mTvTotal = mHeadView.findViewById(R.id.tv_total);
        TextView mTvSucceed = mHeadView.findViewById(R.id.tv_succeed);
        TextView mTvRatio = mHeadView.findViewById(R.id.tv_ratio);
        mTvTotal.setText("股份积分");
        mTvSucceed.setText("成交总交易额(元)");
        mTvRatio.setText("换算比例");
        tvTotalPrice = mHeadView.findViewById(R.id.tv_total_price);
        tvSucceedPrice = mHeadView.findViewById(R.id.tv_succeed_price);
        tvRatioPrice = mHeadView.findViewById(R.id.tv_ratio_price);
        ConstraintLayout headView = mHeadView.findViewById(R.id.head_view);
        headView.setBackgroundColor(getResources().getColor(R.color.lg_f2f2f2));
        // Sets padding of 8dp left and right, 12dp top and none at the bottom, each converted from
        // dp to pixels.
        headView.setPadding(UIHelper.dip2px(8.0F), UIHelper.dip2px(12.0F), UIHelper.dip2px(8.0F), 0);

        PartnerAdapterBean tmpBean = new PartnerAdapterBean();
        String pointDetailUrl = "";
        // Maps the type to its point-detail endpoint; any other value leaves pointDetailUrl as its
        // initial value.
        switch (type) {
            case "合伙人":
                pointDetailUrl = B2bInterfaceValues.PartnerManager.POINT_DETAIL;
                break;
            case "厂商":
                pointDetailUrl = B2bInterfaceValues.PartnerManager.WHOLESALE_POINT_DETAIL;
                break;
            case "共享仓":
                pointDetailUrl = B2bInterfaceValues.PartnerManager.SHARESTORAGE_POINT_DETAIL;
                break;
        }
        // The bean's type field carries the endpoint chosen above, not the type string itself.
        tmpBean.type = pointDetailUrl;
        tmpBean.tvTotal = "股份积分";
        tmpBean.tvSucceed = "成交总交易额(元)";
        tmpBean.tvRatio = "换算比例";
        tmpBean.Warehtype = 1;
        mAdapter = new PartnerDevelopFragment.MyAdapter(getActivity(), R.layout.item_partner_develop, mDatas, tmpBean, type);
        // The RecyclerView is given the wrapper, not mAdapter, so the header and the empty layout
        // are drawn around the adapter's rows.
        mHeaderAndWrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        mHeaderAndWrapper.addHeaderView(mHeadView);
        mHeaderAndWrapper.setEmptyLayoutId(R.layout.layout_partner_empty);
        mPullToRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
        mPullToRefreshRecyclerView.setLoadingTxt("数据加载中...");
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a 10dp gap in the same grey as the header background between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UIHelper.dip2px(10.0F), mContext.getResources().getColor(R.color.lg_f2f2f2)));
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }

    @Override
    public void getIntentData(Intent intent) {
        // Reads the fragment arguments set by newInstance, not the intent passed in.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    /**
     * Stores the type under the "type" key that getIntentData reads back.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new StockIntegralFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // A pull-down reloads both the header and the first page, so the totals and the rows stay
        // in step.
        mPresenter.getHeader(false);
        mPresenter.getFirstData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getMoreData();
    }

    @Override
    public void getHeaderSuccess(PointHeaderBean data) {
        // Fills the three header values: points, total transaction amount, and the conversion
        // rate, which SpanUtil renders.
        tvTotalPrice.setTextNoPercent(data.getPoint(), true);
        tvSucceedPrice.setTextNoPercent(data.getTotalPointTransaction(), true);
        SpanUtil.setSpan2(data.getPointComissionRate(), tvRatioPrice);
    }

    @Override
    public void loadComplete() {
        // Both completions are called because the presenter gives one callback for either
        // direction, so whichever spinner is running stops.
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void getByStorageSuccess(List<SaleIncomeByCoparterBean.ListBean> list, int mCurrentPage) {
        mAdapter.setDatas(list, mCurrentPage);
        // A full page of 10 means more may follow. Example: a page of 7 ends paging and shows
        // "没有更多数据", while a last page of exactly 10 leads to one more request that returns fewer
        // rows.
        mPullToRefreshRecyclerView.setHasMoreData(list.size() == 10, "没有更多数据");
    }

    @Override
    public void loadPageError() {
        // Puts the list into its failed-load state when a page request fails.
        mPullToRefreshRecyclerView.setFailStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
