/*
 * Shows a paged list of union shops with pull-down refresh and pull-up or scroll-to-end loading.
 * bindData fills in the title from the optional "title" extra, binds the adapter to mData and asks
 * the presenter for the first page. The presenter answers through onUnionShopListNetValue with a
 * page number: page 1 replaces mData, and later pages are appended. Image loading pauses while the
 * list flings, and a scroll-to-top button appears once the list is scrolled past its first rows.
 */
package com.eldatia.b2b.module.product.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.product.adapter.UnionShopListAdapter;
import com.eldatia.b2b.module.product.presenter.UnionShopListPresenter;
import com.eldatia.b2b.module.product.view.IUnionShopListView;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.UnionShopListListBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class UnionShopListActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener<ListView>, IUnionShopListView {

    /**
     * Extra key written by startMe(Context, String) and read in bindData. Without it the title
     * falls back to a default.
     */
    private static final String TITLE = "title";
    private TextView mTitle;
    private UnionShopListAdapter mAdapter;
    private ImageView mSearch;
    private PullToRefreshListView mRefreshListView;
    /**
     * The adapter is given this very list. Results are added to or cleared from it in place,
     * followed by notifyDataSetChanged, so it must never be replaced with a new list.
     */
    private List<UnionShopListListBean.DataBean> mData = new ArrayList<>();
    private UnionShopListPresenter mPresenter;
    private ListView mListView;
    private LinearLayout mLinearEmpty;
    private TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.avtivity_union_shop_list);
    }

    @Override
    public void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_list);
        ivScrollTop = (ImageView) findViewById(R.id.iv_scroll_top);
        mSearch = (ImageView) findViewById(R.id.search);
        mSearch.setVisibility(View.VISIBLE);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setDivider(getResources().getDrawable(R.drawable.layer_list_top_bottem_line_f3f3f3));
        mListView.setDividerHeight(UIHelper.dip2px(10));
        mListView.setVerticalScrollBarEnabled(false);
        // Reaching the end of the list also triggers onPullUpToRefresh, not only an explicit
        // pull-up gesture.
        mRefreshListView.setScrollLoadEnabled(true);
        mLinearEmpty = (LinearLayout) findViewById(R.id.empty_view);
        tvTips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    public void bindData() {
        String title = getIntent().getStringExtra(TITLE);
        if (TextUtils.isEmpty(title)) {
            mTitle.setText("联营商家");
        } else {
            mTitle.setText(title);
        }
        mSearch.setImageDrawable(getResources().getDrawable(R.drawable.search_gray));
        mAdapter = new UnionShopListAdapter(this, mData, R.layout.item_union_shop_list);
        mListView.setAdapter(mAdapter);
        // Initial load and the network-error retry pass true, and pull-down refresh passes false.
        // The flag is handed to the presenter unchanged.
        mPresenter.getFirstData(true, "");
    }

    @Override
    public void setListener() {
        mRefreshListView.setOnRefreshListener(this);
        mSearch.setOnClickListener(this);
        ivScrollTop.setOnClickListener(this);
        mRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fresco image loading is paused during a fling and resumed when the list is idle
                // or finger-scrolled, which keeps fast scrolls from starting loads for rows that
                // fly past.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: //空闲状态！
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        FrescoUtils.resume();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        FrescoUtils.pause();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Visible only once the first visible row index is above 6, that is, from the
                // eighth row on.
                if (firstVisibleItem > 6) {
                    ivScrollTop.setVisibility(View.VISIBLE);
                } else {
                    ivScrollTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Assigned in initView and used by the scroll listener and onClick.
     */
    private ImageView ivScrollTop;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                mListView.setSelection(0);
                mListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                ivScrollTop.setVisibility(View.GONE);
                break;
            case R.id.search:
                GlobalSearchActivity.startMeWithOutSearchShop(this,1);
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new UnionShopListPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * Closes both the pull-down and pull-up indicators, whichever one is running. It runs on both
     * success and failure.
     */
    private void loadComplete() {
        mRefreshListView.onPullUpRefreshComplete();
        mRefreshListView.onPullDownRefreshComplete();
    }


    public static void startMe(Context context) {
        Intent intent = new Intent(context, UnionShopListActivity.class);
        context.startActivity(intent);
    }

    public static void startMe(Context context, String title) {
        Intent intent = new Intent(context, UnionShopListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getFirstData(false, "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getMoreData();
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFirstData(true, "");
    }

    @Override
    public void onUnionShopListNetValue(UnionShopListListBean o, int currentPage) {
        mRefreshListView.setVisibility(View.VISIBLE);
        loadComplete();
        // Page 1 comes from initial load, retry or pull-down, so it replaces the current list
        // instead of adding to it.
        if (currentPage == 1) {
            mData.clear();
        }
        if (!ListUtils.isEmpty(o.getData())) {
            mData.addAll(o.getData());
        }
        // 不足一页（10条）说明没有更多数据
        if (ListUtils.isEmpty(o.getData()) || o.getData().size() < 10) {
            mRefreshListView.setHasMoreData(false, "加载完成");
        }
        // The empty view appears only when the first page is empty. An empty later page leaves the
        // rows already shown.
        if (ListUtils.isEmpty(o.getData()) && currentPage == 1) {
            mLinearEmpty.setVisibility(View.VISIBLE);
            tvTips.setText("您的附近没有联营商家哦");
            mAdapter.notifyDataSetChanged();
        } else {
            mLinearEmpty.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onUnionShopListNetValueFail() {
        loadComplete();
    }

    @Override
    public void onUnionShopProductSearchNetValue(UnionShopListListBean o, int currentPage) {

    }

    @Override
    public void onUnionShopProductSearchNetValueFail() {

    }
}
