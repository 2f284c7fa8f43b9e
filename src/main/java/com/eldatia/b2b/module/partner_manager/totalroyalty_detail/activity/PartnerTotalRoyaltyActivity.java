/*
 * Shows a commission income detail screen: a summary header above a paged list of income records.
 * bindData and reloadDataIfNetworkError ask PartnerTotalRoyaltyPresenter for the header and the
 * first page. Pulling down reloads both, and load-more asks for the next page. The presenter
 * answers through the view callbacks, which fill the header views, hand each page to the adapter
 * and close the refresh indicators. The list, adapter and header views are built once in init and
 * kept in fields for those callbacks.
 */
package com.eldatia.b2b.module.partner_manager.totalroyalty_detail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterV2Wrapper;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.RecycleViewDivider;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.partner_manager.totalroyalty_detail.adapter.PartnerTotalRoyaltyAdapter;
import com.eldatia.b2b.module.partner_manager.totalroyalty_detail.presenter.PartnerTotalRoyaltyPresenter;
import com.eldatia.b2b.module.partner_manager.totalroyalty_detail.view.IPartnerTotalRoyaltyView;
import com.eldatia.b2b.module.partner_manager.widget.SpanUtil;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.StoragePointIncomeHeadBean;
import com.torsanix.model.partner_entity.stockequity_entity.PartnerStockEquityBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PartnerTotalRoyaltyActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>, IPartnerTotalRoyaltyView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pull_rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Inner view of the pull-to-refresh container, taken in init so that the layout manager,
     * divider and wrapper adapter can be attached to it.
     */
    private RecyclerView mRecyclerView;
    /**
     * The same list object is given to the adapter when it is built; later pages reach the adapter
     * through setDatas.
     */
    private List<PartnerStockEquityBean.DataBean.ListBean> mDatas = new ArrayList();
    private HeaderAndFooterV2Wrapper mHeaderAndWrapper;
    private PartnerTotalRoyaltyAdapter mAdapter;
    private ShowPriceByStateView tvTotalPrice;
    private ShowPriceByStateView tvSucceedPrice;
    private TextView tvRatioPrice;
    private TextView tvTip;

    /**
     * Assigned only in getPresenter, so bindData, reloadDataIfNetworkError and the refresh
     * callbacks rely on getPresenter having run before them.
     */
    private PartnerTotalRoyaltyPresenter mPresenter;

    /**
     * Builds an explicit intent with no extras, so the screen takes no arguments.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PartnerTotalRoyaltyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_total_royalty_detailed);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initView() {
        init();
    }

    @Override
    public void bindData() {
        title.setText("提成收益明细");
        // Header and list are two separate requests; true makes the presenter show the full-page
        // loading view for this first load.
        mPresenter.getHeader();
        mPresenter.getFirstData(true);
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getHeader();
        mPresenter.getFirstData(true);
    }

    private void init() {
        // Pull-down refresh is enabled and pull-up loading is disabled; paging is set up through
        // setScrollLoadEnabled in initHeaderAndFooter.
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setPullRefreshEnabled(true);
        mPullToRefreshRecyclerView.setPullLoadEnabled(false);

        initHeaderAndFooter();

    }

    private void initHeaderAndFooter() {
        // Inflated with no parent and added as the wrapper's header so it scrolls with the list;
        // its value views stay in fields for getHeaderSuccess.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_partner_total_royalty_head, null);
        tvTotalPrice = headView.findViewById(R.id.stock_integral);
        tvSucceedPrice = headView.findViewById(R.id.royalty_ratio);
        tvRatioPrice = headView.findViewById(R.id.total_sum);
        tvTip = headView.findViewById(R.id.tv_tip);
        mAdapter = new PartnerTotalRoyaltyAdapter(PartnerTotalRoyaltyActivity.this, R.layout.item_partner_total_royalty_itmo, mDatas);
        // The wrapper, not the bare adapter, carries the header and the empty layout, and it is
        // what both the RecyclerView and scroll loading are given.
        mHeaderAndWrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        mHeaderAndWrapper.addHeaderView(headView);
        mHeaderAndWrapper.setEmptyLayoutId(R.layout.layout_partner_empty);
        mPullToRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
        mPullToRefreshRecyclerView.setLoadingTxt("数据加载中...");
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, UIHelper.dip2px(10), mContext.getResources().getColor(R.color.lg_f2f2f2)));
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }

    @Override
    public PartnerTotalRoyaltyPresenter getPresenter() {
        // Lazily creates the presenter once; later calls return the same instance.
        if (mPresenter == null) {
            mPresenter = new PartnerTotalRoyaltyPresenter(PartnerTotalRoyaltyActivity.this, this);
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
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Reloads the header and page 1 without the full-page loading view; the pull indicator is
        // closed later by loadComplete.
        mPresenter.getHeader();
        mPresenter.getFirstData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The presenter advances its page number before requesting, and steps it back if the
        // request fails.
        mPresenter.getMoreData();
    }

    @Override
    public void loadComplete() {
        // One callback serves both refresh directions, so both indicators are closed whichever one
        // started.
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void loadPageError() {
        mPullToRefreshRecyclerView.setFailStatus();
    }

    @Override
    public void getHeaderSuccess(StoragePointIncomeHeadBean data) {
        // Runs only when both the response and its data are present; otherwise the header keeps
        // its previous values. The point goes to the stock_integral view, the total point
        // transaction to royalty_ratio, and the commission rate to total_sum through SpanUtil.
        if (data != null && data.getData() != null) {
            tvTotalPrice.setTextNoPercent(data.getData().getPoint(), true);
            tvSucceedPrice.setTextNoPercent(data.getData().getTotalPointTransaction(), true);
            SpanUtil.setSpan(24, 14, data.getData().getPointComissionRate(), tvRatioPrice);
        }
    }

    @Override
    public void getByStorageSuccess(List<PartnerStockEquityBean.DataBean.ListBean> data, int mCurrentPage) {
        // The adapter gets the page number with the list; a null list returns before the has-more
        // update, which leaves the footer state as it was.
        mAdapter.setDatas(data, mCurrentPage);
        if (data == null) return;
        // More data is assumed only when a page is full: 10 items on page 2 allow another request,
        // while 7 items show the given end text.
        mPullToRefreshRecyclerView.setHasMoreData(data.size() == PartnerTotalRoyaltyPresenter.PAGE_SIZE, "没有更多数据");
    }

    private String stringtimg(String Str) {
        if (Str != null) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM").parse(Str);
                Str = new SimpleDateFormat("yyyy年M月").format(date);
            } catch (ParseException e) {
            }
        }
        return Str;
    }


}
