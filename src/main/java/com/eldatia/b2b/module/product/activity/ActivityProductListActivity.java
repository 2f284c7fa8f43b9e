/*
 * Shows a paged, filterable product list for one promotion, picked by the api code in the
 * launching intent, as a two-column grid or a linear list according to a cached setting.
 * getPresenter must create the presenter and getDataFromIntent must fill it before initView runs,
 * because initView and initHeaderAndFooter read the api code and mIsSpecial. bindData asks for
 * page one, and the presenter answers through setProductList or setProductListFail. Filter
 * changes, network retry, pull-down and login events all reload page one with the shared
 * mMapFilter, while pull-up asks the presenter for the next page. When products carry a group
 * date, header rows of item type 1 are inserted between dates and span the whole grid row.
 */
package com.eldatia.b2b.module.product.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.dirver.HasDateDividerGridItemDecoration;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.EmptyWrapper;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.ProductBuyNewDialog;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.product.adapter.CategoryProductListAdapter;
import com.eldatia.b2b.module.product.presenter.ActivityProductsPresenter;
import com.eldatia.b2b.module.product.view.IActivityProductListView;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.module.second_page.wdiget.FilterView;
import com.eldatia.b2b.module.shopping_car.ShopCartActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityProductListActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>, IActivityProductListView {
    public static final String EXTRA_TYPE = "type";
    //api的摸写
    public static final String EXTRA_API_CODE = "api_code";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SEARCH_KEY = "search_key";
    public static final String EXTRA_ISSPECIAL = "special";
    public static final String EXTRA_PRODUCT_AREA_ID = "productAreaId";
    private ImageView mIvBack, mIvCart;
    private FilterView mFilterView;
    private TextView mTvTitle, mTvCartNum;
    private String mStrTitle;
    /**
     * Stays 0 unless the intent carries it; it goes to the adapter and to the search screen.
     */
    private int mIsSpecial;
    private ImageView mTvSearch;
    private PullToRefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private ImageView mScrollTopView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private HasDateDividerGridItemDecoration mDividerGrid;
    private EmptyWrapper mEmptyWrapper;// 空布局的包裹类
    private CategoryProductListAdapter mAdapter;
    /**
     * Filter parameters sent with every first-page request; FilterView replaces the whole map on
     * each change.
     */
    private Map<String, String> mMapFilter = new HashMap();
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private ProductBuyNewDialog mCartDialog;
    private ActivityProductsPresenter mPresenter;
    /**
     * Backing list for the adapter: products plus the inserted date-header beans; the span lookup
     * indexes into it directly.
     */
    private List<ProductBean> mDatas;
    /**
     * getProductListModel() == 1 selects the linear list; any other value selects the grid with
     * dividers.
     */
    private CacheConfigOperation operation = new CacheConfigOperation();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_home_activity_product_list);
    }

    @Override
    public void initView() {
        mTvCartNum = (TextView) findViewById(R.id.tv_shopping_cart_tips);
        mFilterView = (FilterView) findViewById(R.id.filter_container);
        // The filter bar is shown only for api code "0", the same rule initHeaderAndFooter uses
        // for the per-item cart button; mPresenter must already exist here.
        if ("0".equals(mPresenter.getApiCode())) {
            mFilterView.setVisibility(View.VISIBLE);
        } else {
            mFilterView.setVisibility(View.GONE);
        }

        mIvCart = (ImageView) findViewById(R.id.cart);
        mIvBack = Utils.findViewById(this, R.id.back);
        mTvSearch = Utils.findViewById(this, R.id.search);
        mTvTitle = Utils.findViewById(this, R.id.title);
        mScrollTopView = Utils.findViewById(this, R.id.iv_scroll_top);
        mRefreshRecyclerView = Utils.findViewById(this, R.id.refreshRecyclerView);
        // Pull-down is off in the UI, so new data comes from bottom scroll-loading and the
        // explicit reload paths.
        mRefreshRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView = mRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setClipToPadding(false);

        gridLayoutManager = new GridLayoutManager(this, 2);
        // A header bean (item type 1) returns 2 and fills a row of the two-column grid; products
        // return 1, so two sit side by side.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //日期分组标题（itemType 为 1）占满一行
                return mDatas.get(position).getItemType() == 1 ? 2 : 1;
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        mDividerGrid = new HasDateDividerGridItemDecoration(this);
        mDividerGrid.setDrawable(R.drawable.shape_recyclerview_dirver);
        // The divider decoration is attached only in grid mode, so the linear list draws none.
        if (operation.getProductListModel() == 1) {
            mRecyclerView.setLayoutManager(linearLayoutManager);
        } else {
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addItemDecoration(mDividerGrid);
        }
        // Must follow the lookup of mRefreshRecyclerView, since the footer wrapper is handed to
        // it.
        initHeaderAndFooter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count is requested only for a logged-in user, on every return to this screen.
        if (UserOperation.getInstance().isUserLogin()) {
            mPresenter.getCartNum();//获取购物车的数量
        }
    }

    private void initHeaderAndFooter() {
        // mDatas is created here; setProductList edits this list and then notifies the wrapper.
        mDatas = new ArrayList<>();
        mAdapter = new CategoryProductListAdapter(this, mDatas, mIsSpecial);
        if (operation.getProductListModel() == 1) {
            mAdapter.isGrid(false);
        } else {
            mAdapter.isGrid(true);
        }
        if ("0".equals(mPresenter.getApiCode())) {
            mAdapter.setShowCart(true);
        } else {
            mAdapter.setShowCart(false);
        }

        // The header/footer wrapper lets the refresh view add its load-more footer; it becomes the
        // RecyclerView adapter once the first non-empty page arrives.
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);//可以显示滚动到底部的view
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Each extra is read only when present, so absent ones leave the presenter and fields at
        // their defaults.
        if (intent.hasExtra(EXTRA_API_CODE)) {
            mPresenter.setApiCode(intent.getStringExtra(EXTRA_API_CODE));
        }
        if (intent.hasExtra(EXTRA_PRODUCT_AREA_ID)) {
            mPresenter.setProductAreaId(intent.getStringExtra(EXTRA_PRODUCT_AREA_ID));
        }
        if (intent.hasExtra(EXTRA_TITLE)) {
            mStrTitle = intent.getStringExtra(EXTRA_TITLE);
        }
        if (intent.hasExtra(EXTRA_ISSPECIAL)) {
            mIsSpecial = intent.getIntExtra(EXTRA_ISSPECIAL, 0);
        }
    }

    @Override
    public void bindData() {
        mTvTitle.setText(mStrTitle);
        // 处理空布局的包裹类
        mEmptyWrapper = new EmptyWrapper(mAdapter);
        // Inflating against mRecyclerView without attaching gives the view layout params, so the
        // height line below does not hit null.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty, mRecyclerView, false);
        view.setVisibility(View.VISIBLE);
        // The empty view is screen height minus 44dp tall.
        view.getLayoutParams().height = UIHelper.getDisplayHeight() - UIHelper.dip2px(44);
        mEmptyWrapper.setEmptyView(view);

        mPresenter.getFirstData(mMapFilter, true);
    }

    @Override
    public void setListener() {
        mIvCart.setOnClickListener(this);
        mScrollTopView.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mRefreshRecyclerView.setOnRefreshListener(this);
        mRefreshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fresco image loading pauses during a fling and resumes when scrolling is idle or
                // the finger drags.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://不滑动
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                        FrescoUtils.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动
                        FrescoUtils.pause();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //获取第一个可见View的位置
                int firstVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                // For example, first visible position 7 shows the back-to-top button; 6 or lower
                // hides it.
                if (firstVisibleItemPosition > 6) {
                    mScrollTopView.setVisibility(View.VISIBLE);
                } else {
                    mScrollTopView.setVisibility(View.INVISIBLE);
                }
            }
        });

        mFilterView.setActionLisener(new FilterView.ActionListener() {
            @Override
            public void refreshParams(Map<String, String> params) {
                // Clearing first drops filters the user removed instead of merging them with the
                // old ones.
                mMapFilter.clear();
                mMapFilter.putAll(params);
                mPresenter.getFirstData(mMapFilter, true);
            }
        });
        mAdapter.setActioinListener(new CategoryProductListAdapter.ActionListener() {
            @Override
            public void clickAddCart(ProductBean bean) {
                // A fresh dialog on each tap; mCartDialog keeps the latest one so hideCartDialog
                // can dismiss it.
                mCartDialog = new ProductBuyNewDialog();
                mCartDialog.setData(bean);
                mCartDialog.setOnCommitListener(new ProductBuyNewDialog.OnCommitListener() {
                    @Override
                    public void onBuyNow(List<ProductDetailInfoBean.SkuListBean> selectedSku) {
                        mPresenter.buyNow(StorageOperation.getInstance().getStorageId(), selectedSku);
                    }

                    @Override
                    public void onAddToCart(List<ProductDetailInfoBean.SkuListBean> selectedSku) {
                        mPresenter.addToCartSKU(StorageOperation.getInstance().getStorageId(), selectedSku);
                    }

                    @Override
                    public void onDialogShow() {

                    }

                    @Override
                    public void onDisMissDialog() {

                    }
                });
                // mContext is cast to BasicActivity to reach the fragment manager that the dialog
                // needs.
                mCartDialog.show(((BasicActivity) mContext).getSupportFragmentManager(), "");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cart:
                // The cart opens only for a logged-in user; otherwise the login screen opens.
                if (UserOperation.getInstance().isUserLogin()) {
                    ShopCartActivity.startMe(this);
                } else {
                    LoginActivity.startMe(this, new LoginBroadcastBean());
                }
                break;
            case R.id.iv_scroll_top://滚动到头部
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.back://返回
                onBackPressed();
                break;
            case R.id.search://搜索
                // mIsSpecial is passed on so the search keeps the same mode as this list.
                GlobalSearchActivity.startWithSpecialApi(this, 3, mIsSpecial);
                break;
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFirstData(mMapFilter, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and then reused; the other methods use mPresenter directly, so this must
        // run before them.
        if (mPresenter == null) {
            mPresenter = new ActivityProductsPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getFirstData(mMapFilter, true);
    }

    /**
     * getMoreDatas takes no page argument, so the paging position lives in the presenter.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getMoreDatas();
    }

    @Override
    public void setProductList(List<ProductBean> list, int pageNo) {
        // Both refresh indicators are stopped whatever the result.
        loadComplete();
        // Page one replaces the list: old rows are cleared and the view is notified before
        // anything is appended.
        if (pageNo == 1) {
            mDatas.clear();
            mHeaderAndWrapper.notifyDataSetChanged();
        }
        if (!ListUtils.isEmpty(list)) {
            if (pageNo == 1) {
                mDatas.clear();
                // Setting the wrapper here also replaces the empty view if an earlier empty result
                // installed it.
                mRecyclerView.setAdapter(mHeaderAndWrapper);

            }

            // A page that is not exactly 20 items is taken as the last; for example, 13 items
            // turns off further loading.
            if (list.size() != 20) {
                mRefreshRecyclerView.setHasMoreData(false, "暂无更多商品");
            }
            // Only the first item's group date decides the mode; if it is empty, the whole page is
            // appended without headers.
            if (TextUtils.isEmpty(list.get(0).getGroupDate())) {
                mDatas.addAll(list);
            } else {
                // An empty list gets a leading header for the first item's date.
                if (mDatas.size() == 0) {
                    ProductBean groupBean = new ProductBean();
                    groupBean.setItemType(1);
                    groupBean.setGroupDate(list.get(0).getGroupDate());
                    mDatas.add(groupBean);
                } else {
                    // A page that continues the previous page's last date adds no new header, so
                    // one group can span pages.
                    ProductBean preBean = mDatas.get(mDatas.size() - 1);
                    ProductBean currBean = list.get(0);
                    if (!preBean.getGroupDate().equals(currBean.getGroupDate())) {
                        ProductBean groupBean = new ProductBean();
                        groupBean.setItemType(1);
                        groupBean.setGroupDate(currBean.getGroupDate());
                        mDatas.add(groupBean);
                    }
                }
                // Each item is added, and a header is added whenever the next item's date differs.
                // Example [A1, A2, B1]: i=0 adds A1; i=1 adds A2, then header B, and because i ==
                // size-2 it also adds B1, giving A1 A2 [B] B1.
                for (int i = 0; i < list.size() - 1; i++) {
                    ProductBean currBean = list.get(i);
                    ProductBean nextBean = list.get(i + 1);
                    mDatas.add(currBean);
                    if (!currBean.getGroupDate().equals(nextBean.getGroupDate())) {
                        ProductBean groupBean = new ProductBean();
                        groupBean.setItemType(1);
                        groupBean.setGroupDate(nextBean.getGroupDate());
                        mDatas.add(groupBean);
                    }
                    if (i == list.size() - 2) {
                        mDatas.add(nextBean);
                    }
                }
                // With one item the loop does not run, so that item is added here after its header
                // check.
                if (list.size() == 1) {
                    mDatas.add(list.get(0));
                }
            }
            mHeaderAndWrapper.notifyDataSetChanged();

        } else {
            // An empty page shows the empty view only when nothing is loaded; otherwise it just
            // marks the end of the list.
            if (mDatas.size() == 0) {
                mRecyclerView.setAdapter(mEmptyWrapper);
                mScrollTopView.setVisibility(View.GONE);
            } else {
                mRefreshRecyclerView.setHasMoreData(false, "暂无更多商品");
            }
        }
    }

    @Override
    public void setProductListFail(int pageNo) {
        loadComplete();
        // The full network-error state appears only when page one fails with nothing on screen; a
        // failed later page just stops the indicator.
        if (pageNo == 1 && mDatas.size() == 0) {
            onNetworkError();
        }
    }

    @Override
    public void hideCartDialog() {
        if (mCartDialog != null) {
            mCartDialog.dismiss();
        }
    }

    @Override
    public void addToCart(int cartNum) {
        onSetCartNum(cartNum);
    }

    /**
     * 设置购物车数量信息
     */
    private void onSetCartNum(int cartNum) {
        // Badge: 0 or less is hidden, 1 to 98 shows the number, and 99 or more shows "99+".
        if (cartNum <= 0) {
            mTvCartNum.setVisibility(View.INVISIBLE);
        } else if (cartNum < 99) {
            mTvCartNum.setVisibility(View.VISIBLE);
            mTvCartNum.setText(cartNum + "");
        } else {
            mTvCartNum.setVisibility(View.VISIBLE);
            mTvCartNum.setText("99+");
        }
    }

    /**
     * Ends both pull directions so no spinner stays active after any response.
     */
    public void loadComplete() {
        mRefreshRecyclerView.onPullUpRefreshComplete();
        mRefreshRecyclerView.onPullDownRefreshComplete();
    }

    private void reload() {
        // Clears rows and the no-more footer before asking for page one, so the view is empty
        // while the request runs.
        mDatas.clear();
        mRefreshRecyclerView.setHasMoreData(false, "");
        mHeaderAndWrapper.notifyDataSetChanged();
        mPresenter.getFirstData(mMapFilter, true);
    }


    /**
     * Starts the list without isSpecial or area id; those stay at their defaults in
     * getDataFromIntent.
     */
    public static void startMeWithApi(Context context, String api_code, String title) {
        Intent intent = new Intent(context, ActivityProductListActivity.class);
        intent.putExtra(EXTRA_API_CODE, api_code);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument start, plus the special mode that the adapter and search use.
     */
    public static void startMeWithApi(Context context, String api_code, String title, int isSpecial) {
        Intent intent = new Intent(context, ActivityProductListActivity.class);
        intent.putExtra(EXTRA_API_CODE, api_code);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ISSPECIAL, isSpecial);
        context.startActivity(intent);
    }

    /**
     * Also passes the area id, which getDataFromIntent hands to the presenter.
     */
    public static void startMeWithApi(Context context, String api_code, String title, int isSpecial, String productAreaId) {
        Intent intent = new Intent(context, ActivityProductListActivity.class);
        intent.putExtra(EXTRA_API_CODE, api_code);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ISSPECIAL, isSpecial);
        intent.putExtra(EXTRA_PRODUCT_AREA_ID, productAreaId);
        context.startActivity(intent);
    }

    public static void startMe(Context context, String searchKey) {
        Intent intent = new Intent(context, ActivityProductListActivity.class);
        intent.putExtra(EXTRA_SEARCH_KEY, searchKey);
        context.startActivity(intent);
    }

    /**
     * 接收登录事件的事件总线
     *
     * @param loginListener
     */
    @Subscriber(tag = "tag_login_broadcast")
    public void LoginEvent(LoginBroadcastBean loginListener) {
        // A login event reloads page one with the current filters.
        mPresenter.getFirstData(mMapFilter, true);
    }
}
