/*
 * Shows a paged list of shop search results for a keyword taken from the launching intent, with
 * pull-down to reload page one and pull-up to fetch the next page. The presenter from getPresenter
 * runs the queries and answers through onUnionShopProductSearchNetValue, which fills mData, the
 * list the adapter displays. getDataFromIntent calls mPresenter.setType, so getPresenter must have
 * run before it. The shop-in-shop flag from StorageOperation picks the title bar, the divider
 * style and the item layout. A result for request code 100 replaces the keyword and reloads the
 * list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.StorageOperation;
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

public class UnionShopListSearchActivity extends BasicActivity implements PullToRefreshBase
        .OnRefreshListener<ListView>, IUnionShopListView {
    /**
     * EXTRA_KEY carries the search keyword and Extra_Type carries the int that is passed to the
     * presenter through setType.
     */
    public static final String EXTRA_KEY = "extra_key";
    public static final String Extra_Type = "extra_type";
    private UnionShopListPresenter mPresenter;
    private PullToRefreshListView mRefreshListView;
    /**
     * The adapter is given this list itself, so every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<UnionShopListListBean.DataBean> mData = new ArrayList<>();
    private UnionShopListAdapter mAdapter;
    private String mStrKey;
    private TextView mTitle;
    private ListView mListView;
    private ImageView ivScrollTop;
    private ImageView mSearch;
    private LinearLayout mLinearEmpty;
    private TextView tvTips;
    private TextView mTvSearchKey;
    private RelativeLayout relTitleBar;
    private RelativeLayout titleBar;
    private ImageView mBackIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.avtivity_union_shop_list);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Without this extra mStrKey stays null, and every load path then skips its request
        // because it checks TextUtils.isEmpty first.
        if (intent.hasExtra(EXTRA_KEY)) {
            mStrKey = intent.getStringExtra(EXTRA_KEY);
        }
        if (intent.hasExtra(Extra_Type)) {
            mPresenter.setType(intent.getIntExtra(Extra_Type, 0));
        }
    }

    @Override
    public void initView() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_list);
        ivScrollTop = (ImageView) findViewById(R.id.iv_scroll_top);
        mListView = mRefreshListView.getRefreshableView();
        // In shop-in-shop mode rows have no gap and sit on a grey background; otherwise each row
        // is separated by a 10dp layered divider.
        if (!StorageOperation.getInstance().isShopInShop()) {
            mListView.setDivider(getResources().getDrawable(R.drawable
                    .layer_list_top_bottem_line_f3f3f3));
            mListView.setDividerHeight(UIHelper.dip2px(10f));
        } else {
            mRefreshListView.setBackgroundColor(getResources().getColor(R.color.c_f5f5f5));
            mListView.setDividerHeight(0);
        }
        mListView.setVerticalScrollBarEnabled(false);
        // Enables pull-up loading, which is what triggers onPullUpToRefresh.
        mRefreshListView.setScrollLoadEnabled(true);

        relTitleBar = (RelativeLayout) findViewById(R.id.rel_title_bar);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        mBackIv = (ImageView) findViewById(R.id.img_search_back);
        mTvSearchKey = (TextView) findViewById(R.id.txt_global_search);
        mLinearEmpty = (LinearLayout) findViewById(R.id.empty_view);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        // With a keyword, shop-in-shop mode uses the plain title bar and other modes use the
        // search bar that shows the keyword; with no keyword the plain title bar is always used.
        if (!TextUtils.isEmpty(mStrKey)) {
            if (StorageOperation.getInstance().isShopInShop()) {
                relTitleBar.setVisibility(View.GONE);
                titleBar.setVisibility(View.VISIBLE);
            } else {
                relTitleBar.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.GONE);
            }
        } else {
            relTitleBar.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindData() {
        // The title and search icon are looked up only in shop-in-shop mode, so mSearch stays null
        // otherwise, which is why setListener checks it.
        if (StorageOperation.getInstance().isShopInShop()) {
            mTitle = (TextView) findViewById(R.id.title);
            mSearch = (ImageView) findViewById(R.id.search);
            mTitle.setText("商家列表");
            mSearch.setImageDrawable(getResources().getDrawable(R.drawable.search_gray));
            mSearch.setVisibility(View.VISIBLE);
        }
        mTvSearchKey.setText(mStrKey);
        if (StorageOperation.getInstance().isShopInShop()) {
            mAdapter = new UnionShopListAdapter(this, mData, R.layout.item_shop_in_shop_list);
        } else {
            mAdapter = new UnionShopListAdapter(this, mData, R.layout.item_union_shop_list);
        }
        mListView.setAdapter(mAdapter);
        // The first argument is true here and in reloadDataIfNetworkError, but false on pull-down.
        if (!TextUtils.isEmpty(mStrKey)) {
            mPresenter.getFirstData(true, mStrKey);
        }
    }

    @Override
    public void setListener() {
        mBackIv.setOnClickListener(this);
        mRefreshListView.setOnRefreshListener(this);
        if (mSearch != null) {
            mSearch.setOnClickListener(this);
        }
        ivScrollTop.setOnClickListener(this);
        mTvSearchKey.setOnClickListener(this);
        mRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                // Image loading is paused while the list flings and resumed when the list stops or
                // is dragged by touch.
                switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    FrescoUtils.resume();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    FrescoUtils.pause();
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The back-to-top button shows once the first visible row index is above 6; for
                // example it shows at index 7 and hides at index 6.
                if (firstVisibleItem > 6) {
                    ivScrollTop.setVisibility(View.VISIBLE);
                } else {
                    ivScrollTop.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.search:
            // Both search entries launch the global search and then finish this activity.
            GlobalSearchActivity.startMeWithOutSearchShop(this, 2);

            finish();
            break;
        case R.id.iv_scroll_top:
            // After jumping to row 0, a synthetic ACTION_CANCEL is dispatched so any touch scroll
            // in progress stops instead of carrying the list away from the top.
            mListView.setSelection(0);
            mListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            ivScrollTop.setVisibility(View.GONE);
            break;

        case R.id.img_search_back:
            onBackPressed();
            break;

        case R.id.txt_global_search:
            GlobalSearchActivity.startMeWithOutSearchShop(this, 100, 2);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the one passed to startMeWithOutSearchShop from the search text
        // click.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mStrKey = data.getStringExtra("key");
            refreshData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The old rows and the empty view are cleared before page one is requested, so stale results
     * are not shown while the new query runs.
     */
    public void refreshData() {
        mData.clear();
        mTvSearchKey.setText(mStrKey);
        mAdapter.notifyDataSetChanged();
        mLinearEmpty.setVisibility(View.GONE);
        mPresenter.getFirstData(true, mStrKey);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily, so the same instance is returned on every call.
        if (null == mPresenter) {
            mPresenter = new UnionShopListPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * Both indicators are completed because the same callback answers both pull-down and pull-up
     * loads.
     */
    private void loadComplete() {
        mRefreshListView.onPullUpRefreshComplete();
        mRefreshListView.onPullDownRefreshComplete();
    }

    /**
     * @param context 上下文
     * @param str     关键字
     * @param type    数据类型
     */
    public static void startMe(Context context, String str, int type) {
        Intent intent = new Intent(context, UnionShopListSearchActivity.class);
        intent.putExtra(EXTRA_KEY, str);
        intent.putExtra(Extra_Type, type);
        context.startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!TextUtils.isEmpty(mStrKey)) {
            mPresenter.getFirstData(false, mStrKey);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!TextUtils.isEmpty(mStrKey)) {
            mPresenter.getSearchMoreData(mStrKey);
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        if (!TextUtils.isEmpty(mStrKey)) {
            mPresenter.getFirstData(true, mStrKey);
        }
    }

    /**
     * Both list callbacks are empty, so this screen shows results only through the search
     * callbacks below.
     */
    @Override
    public void onUnionShopListNetValue(UnionShopListListBean mShopListBean, int pageNum) {

    }

    @Override
    public void onUnionShopListNetValueFail() {

    }

    @Override
    public void onUnionShopProductSearchNetValue(UnionShopListListBean shopListBean, int mCurrentPage) {
        mRefreshListView.setVisibility(View.VISIBLE);
        loadComplete();
        // Page one replaces the list and later pages append to it. For example, ten rows from page
        // one and then four from page two leave 14 rows, and loading more is disabled.
        if (mCurrentPage == 1) {
            mData.clear();
        }
        if (!ListUtils.isEmpty(shopListBean.getData())) {
            mData.addAll(shopListBean.getData());
        }
        // fewer than one page of results means there is nothing more to load
        if (!ListUtils.isEmpty(shopListBean.getData()) && shopListBean.getData().size() < 10) {
            mRefreshListView.setHasMoreData(false, "加载完成");
        } else if (ListUtils.isEmpty(shopListBean.getData())) {
            mRefreshListView.setHasMoreData(false, "加载完成");
        }
        // The empty view appears only when page one returns nothing; an empty later page keeps the
        // rows already loaded.
        if (!ListUtils.isEmpty(shopListBean.getData()) || mCurrentPage != 1) {
            mLinearEmpty.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        } else {
            mLinearEmpty.setVisibility(View.VISIBLE);
            tvTips.setText("没有搜索结果");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUnionShopProductSearchNetValueFail() {
        // On failure only the refresh indicators stop; the rows and the empty view are left as
        // they were.
        loadComplete();
    }
}
