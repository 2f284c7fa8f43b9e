/*
 * Lists wholesalers or shared warehouses, chosen by KEY_TYPE, in a paged and sortable list. start
 * passes the type in a Bundle; initView reads it to pick the title and wires the views. bindData
 * binds the adapter to the presenter's mDatas, and setListener fires the first request sorted by
 * CreateTime. Tapping one of three header columns goes through check, which flips or resets the
 * sort direction, restyles the headers and calls sort to reload from page 1 with the matching
 * sortField. The presenter reports back through viewParserData or viewFetchDataError, which keep
 * mPageIndex in step with the pages loaded.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.CustomLoadMoreView;
import com.eldatia.b2b.module.partner_manager.adapter.PartnerWholesalerAdapter;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerWholesalerPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerWholesalerView;
import com.torsanix.model.partner_entity.PartnerStorageBean;

public class PartnerWholesalerActivity extends BasicActivity implements IPartnerWholesalerView, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView mTvDate, mTvTotal, mTvSales;
    private ViewGroup mLayoutTotal, mLayoutDate, mLayoutSales;
    private PartnerWholesalerPresenter mPresenter;
    private RecyclerView mRvList;
    private PartnerWholesalerAdapter mAdapter;
    private SmartRefreshLayout mRefresh;
    private ImageView mIvRight;
    private LinearLayout mLayoutEmpty, mLayoutCheck;

    public static final String KEY_TYPE = "KEY_TYPE";
    //0 默认 批发商  1 共享仓
    private int mType = 0;
    /**
     * Value of mType that selects the shared-warehouse title; any other value, including the
     * default 0, gets the wholesaler title.
     */
    private final int sharedWarehouse = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_partner_wholesaler);
    }

    @Override
    public void initView() {
        // mType is read before any request is made, because setListener, refresh, search and sort
        // all pass it on to the presenter or to PartnerSearchActivity.
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        if (mType == sharedWarehouse) {
            setTitle("共享仓明细");
        } else {
            setTitle("批发商明细");
        }
        mIvRight = findViewById(R.id.search);
        mRefresh = findViewById(R.id.refresh);
        mIvRight.setImageResource(R.drawable.ic_partner_search);
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setOnClickListener(this);
        mRvList = findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mLayoutDate = findViewById(R.id.ll_date);
        mLayoutTotal = findViewById(R.id.ll_total);
        mLayoutSales = findViewById(R.id.ll_sales);
        mTvDate = findViewById(R.id.tv_date);
        mTvTotal = findViewById(R.id.tv_total);
        mTvSales = findViewById(R.id.tv_sales);
        mLayoutEmpty = findViewById(R.id.llNoNet);
        mLayoutCheck = findViewById(R.id.ll_check);
        // Refresh resets only mPageIndex, so the reload keeps the current sortField and column
        // highlight.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().mPageIndex = 1;
                getPresenter().requestDatas(false, mType,false);
            }
        });
    }

    @Override
    public void bindData() {
        // The adapter holds the presenter's mDatas list, so when viewParserData edits that list
        // the adapter shows the change.
        mAdapter = new PartnerWholesalerAdapter(mPresenter.mDatas);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mLayoutDate.setOnClickListener(this);
        mLayoutTotal.setOnClickListener(this);
        mLayoutSales.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        // Initial header state: the date column shows the down arrow, matching the CreateTime sort
        // requested just below.
        setDrawableLeft(mTvDate, R.drawable.ic_partner_down);
        getPresenter().mPageIndex = 1;
        getPresenter().sortField = "CreateTime";
        getPresenter().requestDatas(false, mType,true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Column ids map to status codes 1 for date, 2 for total and 3 for sales; check and sort
        // both rely on these numbers.
        switch (v.getId()) {
            case R.id.ll_date:
                check(1);
                break;
            case R.id.ll_sales:
                check(3);
                break;
            case R.id.ll_total:
                check(2);
                break;
            case R.id.search:
                PartnerSearchActivity.start(this, mType);
                break;

        }
    }

    @Override
    public PartnerWholesalerPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PartnerWholesalerPresenter(this, this);
        }
        return mPresenter;
    }

    public void check(int status) {

        // Tapping a different column sets isUp to true (up arrow), while tapping the active column
        // flips it. For example, with mStatus 1, tapping total sets isUp true and status 2;
        // tapping total again sets isUp false and shows the down arrow.
        if (status != getPresenter().mStatus) {
            getPresenter().isUp = true;
        } else {
            getPresenter().isUp = !getPresenter().isUp;
        }
        // clearCheck runs first, so that only the selected column keeps the orange colour and an
        // arrow while the other two fall back to grey with the neutral icon.
        clearCheck();
        getPresenter().mStatus = status;
        switch (status) {
            case 1:
                mTvDate.setTextColor(Color.parseColor("#f88210"));
                if (getPresenter().isUp) {
                    setDrawableLeft(mTvDate, R.drawable.ic_partner_up);
                } else {
                    setDrawableLeft(mTvDate, R.drawable.ic_partner_down);
                }
                break;
            case 2:
                mTvTotal.setTextColor(Color.parseColor("#f88210"));
                if (getPresenter().isUp) {
                    setDrawableLeft(mTvTotal, R.drawable.ic_partner_up);
                } else {
                    setDrawableLeft(mTvTotal, R.drawable.ic_partner_down);
                }
                break;
            case 3:
                mTvSales.setTextColor(Color.parseColor("#f88210"));
                if (getPresenter().isUp) {
                    setDrawableLeft(mTvSales, R.drawable.ic_partner_up);
                } else {
                    setDrawableLeft(mTvSales, R.drawable.ic_partner_down);
                }
                break;
        }
        // mStatus and isUp are both set on the presenter before sort sends the reload.
        sort(status);
    }

    public void clearCheck() {
        mTvDate.setTextColor(Color.parseColor("#72798a"));
        mTvTotal.setTextColor(Color.parseColor("#72798a"));
        mTvSales.setTextColor(Color.parseColor("#72798a"));
        setDrawableLeft(mTvDate, R.drawable.ic_partner_normal);
        setDrawableLeft(mTvTotal, R.drawable.ic_partner_normal);
        setDrawableLeft(mTvSales, R.drawable.ic_partner_normal);
    }

    /**
     * The type travels in a Bundle under KEY_TYPE; initView reads it with getIntExtra and falls
     * back to 0 (wholesaler) when it is missing.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PartnerWholesalerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void viewParserData(PartnerStorageBean data, boolean isLoadMore) {
        // Load-more is re-enabled on every response, so a footer that loadMoreEnd has ended can
        // fire again after a refresh or a re-sort.
        mAdapter.setEnableLoadMore(true);
        mRefresh.finishRefresh();
        // data.data is read without a null check, so the presenter must deliver a populated
        // response. On a load-more, mPageIndex grows by one even when the page is empty, and an
        // empty or null list ends the footer with loadMoreEnd.
        if (isLoadMore) {
            getPresenter().mPageIndex++;
            if (data.data.list != null) {
                getPresenter().mDatas.addAll(data.data.list);
            }
            if (data.data.list != null && data.data.list.size() > 0) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd(false);
            }
        } else {
            if (data.data.list != null && data.data.list.size() > 0) {
                getPresenter().mDatas.clear();
                // After a fresh load of page 1, mPageIndex becomes 2 so the next load-more asks
                // for page 2; each later load-more adds one, giving 3 after the first appended
                // page.
                getPresenter().mPageIndex = 2;
                getPresenter().mDatas.addAll(data.data.list);
                mAdapter.setNewData(getPresenter().mDatas);
                mRefresh.setVisibility(View.VISIBLE);
                mLayoutEmpty.setVisibility(View.GONE);
                mLayoutCheck.setVisibility(View.VISIBLE);
            } else {
                // With no rows, the refresh layout and sort bar are hidden behind the empty view;
                // mDatas is left as it was, not cleared.
                mRefresh.setVisibility(View.GONE);
                mLayoutEmpty.setVisibility(View.VISIBLE);
                mLayoutCheck.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each case resets to page 1 and sets the server sort field: 1 is CreateTime, 2 is
     * TotalTurnover and 3 is TotalCommissionAmount. Any other status sends no request.
     */
    public void sort(int status) {
        switch (status) {
            case 1:
                mPresenter.mPageIndex = 1;
                mPresenter.sortField = "CreateTime";
                mPresenter.requestDatas(false, mType);
                break;
            case 2:
                mPresenter.mPageIndex = 1;
                mPresenter.sortField = "TotalTurnover";
                mPresenter.requestDatas(false, mType);
                break;
            case 3:
                mPresenter.mPageIndex = 1;
                mPresenter.sortField = "TotalCommissionAmount";
                mPresenter.requestDatas(false, mType);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page with the current sortField; viewParserData then advances
        // mPageIndex.
        mPresenter.requestDatas(true, mType);
    }

    /**
     * A failed load-more only marks the footer as failed and keeps the loaded rows; a failed first
     * load, refresh or sort switches to the base activity's network-error view.
     */
    @Override
    public void viewFetchDataError(boolean isLoadMore) {
        mRefresh.finishRefresh();
        if (isLoadMore) {
            mAdapter.loadMoreFail();
        } else {
            onNetworkError();
        }
    }

    private void setDrawableLeft(TextView tv, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's minimum size first. The drawable goes into the right-hand slot.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after super.onDestroy.
        mPresenter.onDestroy();
    }
}
