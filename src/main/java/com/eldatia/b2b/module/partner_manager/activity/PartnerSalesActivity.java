/*
 * Shows one sales id's income records as a paged list that can be re-sorted by time or by amount.
 * start() puts the sales id and a screen type into the Intent. getDataFromIntent keeps the id,
 * initView picks the title from the type, and bindData wires an adapter to the presenter's mDatas
 * list and requests page 1 sorted by CanPushRecoverableTime. The presenter replies through
 * viewParserData or viewFetchDataError. Paging and sort state (mPageIndex, sortField, mStatus,
 * isUp, mDatas) lives in presenter fields that this activity writes directly before each request.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.CustomLoadMoreView;
import com.eldatia.b2b.module.partner_manager.adapter.PartnerSalesAdapter;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerSalesPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerSalesView;
import com.torsanix.model.partner_entity.PartnerSalesBean;

/**
 * 合作伙伴、销售商 店铺收益详情
 */
public class PartnerSalesActivity extends BasicActivity implements IPartnerSalesView
        , BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRvList;
    private LinearLayout mLayoutEmpty;
    /**
     * Sort bar holding the date and amount headers; it is hidden, and mLayoutEmpty shown, when a
     * first page comes back empty.
     */
    private LinearLayout mLayoutCheck;
    private PartnerSalesPresenter mPresenter;

    private ViewGroup mLayoutDate;
    private TextView mTvDate;
    private ViewGroup mLayoutMoney;

    public static final String KEY_TYPE = "KEY_TYPE";
    /**
     * 共享仓
     */
    private final int sharedWarehouse = 3;

    private PartnerSalesAdapter mAdapter;
    private String mSalesId;
    private TextView mTvMoney;
    private int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_partner_sales);
    }

    @Override
    public void initView() {
        mType = getIntent().getIntExtra(KEY_TYPE, 0);

        if (mType == sharedWarehouse) {
            //共享仓
            setTitle("共享仓收入明细");
        } else {
            //批发商
            setTitle("批发商收入明细");
        }
        mLayoutDate = findViewById(R.id.ll_date);
        mLayoutMoney = findViewById(R.id.ll_money);
        mTvDate = findViewById(R.id.tv_date);
        mTvMoney = findViewById(R.id.tv_money);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mLayoutEmpty = (LinearLayout) findViewById(R.id.llNoNet);
        mLayoutCheck = (LinearLayout) findViewById(R.id.ll_check);
    }

    @Override
    public void bindData() {
        mAdapter = new PartnerSalesAdapter(getPresenter().mDatas);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setAdapter(mAdapter);
        // The date header starts with the down arrow, matching the time sort requested below.
        setDrawableLeft(mTvDate, R.drawable.ic_partner_down);
        mPresenter.mPageIndex = 1;
        mPresenter.sortField = "CanPushRecoverableTime";
        mPresenter.requestDatas(false, mSalesId);
    }

    @Override
    public void setListener() {
        mLayoutDate.setOnClickListener(this);
        mLayoutMoney.setOnClickListener(this);
    }

    @Override
    public PartnerSalesPresenter getPresenter() {
        if (mPresenter == null)
            mPresenter = new PartnerSalesPresenter(this, this);
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_date:
                check(1);
                break;
            case R.id.ll_money:
                check(2);
                break;
        }
    }

    /**
     * The sales id goes under "sales_id", the key getDataFromIntent reads back, and the type goes
     * under KEY_TYPE, which initView reads.
     */
    public static void start(Context context, String salesId, int mType) {
        Intent intent = new Intent(context, PartnerSalesActivity.class);
        intent.putExtra("sales_id", salesId);
        intent.putExtra(KEY_TYPE, mType);
        context.startActivity(intent);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        mSalesId = intent.getStringExtra("sales_id");
    }

    @Override
    public void viewParserData(PartnerSalesBean data, boolean isLoadMore) {
        mAdapter.setEnableLoadMore(true);
        if (isLoadMore) {
            // On a load-more reply the page index advances by one even when no rows came back. An
            // empty or null list ends paging through loadMoreEnd.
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
                // After a first page, the next page to ask for is 2. For example, re-sorting sets
                // mPageIndex to 1, the reply sets it to 2, and each later load-more reply adds 1.
                getPresenter().mPageIndex = 2;
                getPresenter().mDatas.addAll(data.data.list);
                mAdapter.setNewData(getPresenter().mDatas);
            } else {
                // An empty first page leaves the old mDatas untouched. It only shows the empty
                // view and hides the sort bar.
                mLayoutEmpty.setVisibility(View.VISIBLE);
                mLayoutCheck.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void viewFetchDataError(boolean isLoadMore) {
        // A failed load-more is marked as failed on the adapter. A failed first load falls back to
        // the base activity's network-error handling.
        if (isLoadMore) {
            mAdapter.loadMoreFail();
        } else {
            onNetworkError();
        }
    }

    /**
     * Tapping the active header flips isUp, and tapping the other header switches to it with isUp
     * set to true. Example: after a date sort, tapping amount sets mStatus to 2 and isUp to true,
     * and tapping amount again sets isUp to false. Both headers are then reset, the chosen one is
     * coloured with an up or down arrow, and sort() reloads page 1.
     */
    public void check(int type) {
        if (type != getPresenter().mStatus) {
            //切换
            getPresenter().isUp = true;
        } else {
            getPresenter().isUp = !getPresenter().isUp;
        }
        clearCheck();
        getPresenter().mStatus = type;
        switch (type) {
            case 1:
                mTvDate.setTextColor(Color.parseColor("#f88210"));
                if (getPresenter().isUp) {
                    setDrawableLeft(mTvDate, R.drawable.ic_partner_up);
                } else {
                    setDrawableLeft(mTvDate, R.drawable.ic_partner_down);
                }
                break;
            case 2:
                mTvMoney.setTextColor(Color.parseColor("#f88210"));
                if (getPresenter().isUp) {
                    setDrawableLeft(mTvMoney, R.drawable.ic_partner_up);
                } else {
                    setDrawableLeft(mTvMoney, R.drawable.ic_partner_down);
                }
                break;
        }
        sort(type);
    }

    public void clearCheck() {
        mTvDate.setTextColor(Color.parseColor("#72798a"));
        mTvMoney.setTextColor(Color.parseColor("#72798a"));
        setDrawableLeft(mTvDate, R.drawable.ic_partner_normal);
        setDrawableLeft(mTvMoney, R.drawable.ic_partner_normal);
    }

    /**
     * Each branch resets mPageIndex to 1 and makes a first-page request, so the new order replaces
     * the list rather than appending to it. Any type other than 1 or 2 makes no request.
     */
    public void sort(int sortStatus) {
        switch (sortStatus) {
            case 1://时间
                getPresenter().sortField = "CanPushRecoverableTime";
                getPresenter().mPageIndex = 1;
                getPresenter().requestDatas(false, mSalesId);
                break;
            case 2://金额
                getPresenter().sortField = "WealAmount";
                getPresenter().mPageIndex = 1;
                getPresenter().requestDatas(false, mSalesId);
                break;
        }
    }

    /**
     * Swaps the icon shown beside a header label. The null arguments clear any icon in the other
     * compound slots.
     */
    private void setDrawableLeft(TextView textView, int resId) {
        Drawable rightDrawable = getResources().getDrawable(resId);
        //设置图片宽、高，若不设置图片不显示
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        //设置图片放置位置，在右边
        textView.setCompoundDrawables(null, null, rightDrawable, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is dereferenced directly, so this relies on getPresenter() having been called
        // earlier, as bindData does.
        mPresenter.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // true marks an append. The page index itself only moves when viewParserData handles the
        // reply.
        getPresenter().requestDatas(true, mSalesId);
    }
}
