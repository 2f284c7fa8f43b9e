/*
 * Shows a paged product list that can be reached from a search keyword, a category, a brand, a
 * code or brand filter JSON, and lets the user sort, filter and switch between grid and list
 * layouts. Intent extras are gathered into mMapFilter, which is the single query sent through
 * SearchShopProductsPresenter.getFirstData. The presenter answers through setProductList,
 * setProductListFail and setFilterListData. The sort tabs, the right-hand filter drawer
 * (FilterListFragment plus a sliding SelectBrandFragment panel) and the results of the search
 * screen (request 100) and category screen (request 120) all edit mMapFilter and then fetch page 1
 * again. getDataFromIntent needs mPresenter to exist, so getPresenter must have run before it.
 */
package com.eldatia.b2b.module.product.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.dirver.DividerGridItemDecoration;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.EmptyWrapper;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.product.adapter.CategoryProductListAdapter;
import com.eldatia.b2b.module.product.fragment.FilterListFragment;
import com.eldatia.b2b.module.product.fragment.SelectBrandFragment;
import com.eldatia.b2b.module.product.presenter.SearchShopProductsPresenter;
import com.eldatia.b2b.module.product.view.ISearchProductListView;
import com.eldatia.b2b.module.product.widget.ProductListHeadSearchView;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.module.shopping_car.ShopCartActivity;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.product_entity.FilterBean;
import com.torsanix.model.product_entity.FilterListBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductFilterBean;
import com.torsanix.ui.SortRelativeLayout;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>
        , ISearchProductListView, SelectBrandFragment.SelectBrandActionListener
        , FilterListFragment.SelectListActionListener, ProductListHeadSearchView.SelectListActionListener
{
    /**
     * Intent extra keys read back in getDataFromIntent; each startMe variant fills a different
     * subset of them.
     */
    private static final String POSITION = "position";
    private static final String SEARCH_KEY = "search_key";
    private static final String IS_FROM_CATEGORY = "isFromCategory";
    private static final String CATEGORY_ID_THREE = "categoryId_three";
    private static final String CATEGORY_ID_ONE = "categoryId_one";
    private static final String CATEGORY_ID_TWO = "categoryId_two";
    private static final String TIPS = "tips";
    private static final String BRAND_INFO = "brand_info";
    private static final String EXTRA_TYPE = "e_type";
    private static final String EXTRA_WHOLSE = "isWholse";
    private static final String EXTRA_ISSPECIAL = "e_isspecial";
    public static final String SEARCH_NEEDSTORAGEID = "search_needstorage";
    private static final String EXTRA_STORAGEID = "e_storageid";
    /**
     * Identifies the active sort tab in mCurrentType. Minus one, it is also the indicator slot:
     * composite 0, sales 1, price 2, filter 3.
     */
    public static final int TYPE_COMPOSITE = 1;
    public static final int TYPE_SALES = 2;
    public static final int TYPE_PRICE = 3;
    public static final int TYPE_FILTER = 4;
    private static final String EXTRA_BRAND_ID = "extra_brand_id";
    private static final String EXTRA_CODE = "extra_code";
    private static final String EXTRA_CATEGORY_IDS = "extra_category_ids";
    private static final String EXTRA_BELONG_TYPE = "extra_belong_type";

    //搜索关键词、标题
    private String mSearchKey, mTips;

    private ImageView mIvCart, mIvBack;
    private CheckBox mCbChangeMode;
    private RecyclerView mRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private PullToRefreshRecyclerView mRefreshRecyclerView;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private CategoryProductListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter, so clearing or appending here and notifying
     * mHeaderAndWrapper is how the visible list changes.
     */
    private List<ProductBean> mDatas;
    private TextView mTvSearch;
    private TextView mTvTitle;
    private TextView mTvfilter;
    private TextView mTvSales;
    private TextView mTvPrice;
    private TextView mTvCompsite;
    private ImageView mScrollTopView;
    private DrawerLayout mDrawerLayout;
    private FrameLayout mFlContainer;
    private SelectBrandFragment mSelectBrandFragment;
    private FilterListFragment mFilterListFragment;
    private EmptyWrapper mEmptyWrapper;

    private SortRelativeLayout mRelativeSales, mRelativePrice;
    private View mViewIndicater;
    /**
     * Width of one of the four tab slots; the indicator moves by setting its left margin to a
     * multiple of this.
     */
    private int mIndicaterWidth;

    private int mHeadHeight;
    private SearchShopProductsPresenter mPresenter;
    /**
     * Starts on the composite tab. onActivityResult sets it to -1 so that the composite tab's
     * click handler does not return early.
     */
    private int mCurrentType = TYPE_COMPOSITE;
    /**
     * Request parameters keyed by the server field names used below, such as queryString, the
     * category arrays, brandIdArray, gbCode, sortField, sortOrder, priceFrom, priceTo and
     * filterList. It is passed whole to every first-page fetch.
     */
    private Map<String, Object> mMapFilter = new HashMap<>();
    private int mPosition = 0;
    private boolean mIsFromCategory = false;   //是否来自分类界面
    private DividerGridItemDecoration mDividerGrid;
    private LinearLayout mLinearHead;
    private RelativeLayout mRlFilterContainer;
    private ProductListHeadSearchView mHeadSearchView;
    private String mBrandInfo;
    private String mBrandId;
    private int shopType;
    private boolean isWholse;

    /**
     * Net vertical scroll since the last jump to the top. It decides when the scroll-to-top button
     * appears.
     */
    private int dyDistance = 0;
    private int upDistance = 0;
    private String storageId;
    private int isSpecial = 0;
    private boolean isNeedStorageId;

    /**
     * Stored preference read here for the starting layout. A product-list model of 1 means grid;
     * any other value means list.
     */
    private CacheConfigOperation operation = new CacheConfigOperation();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_product_list);
    }

    @Override
    public void initView()
    {
        mIvCart = (ImageView) findViewById(R.id.iv_cart);
        mLinearHead = (LinearLayout) findViewById(R.id.linear_head);
        mIvBack = Utils.findViewById(this, R.id.img_search_back);
        mTvSearch = Utils.findViewById(this, R.id.txt_global_search);
        mTvTitle = Utils.findViewById(this, R.id.tv_title);
        mCbChangeMode = Utils.findViewById(this, R.id.cb_change_style);
        mTvCompsite = findViewById(R.id.tv_composite);
        mScrollTopView = findViewById(R.id.iv_scroll_top);
        mTvPrice = findViewById(R.id.tv_price);
        mTvSales = findViewById(R.id.tv_sales);
        mRelativeSales = findViewById(R.id.relative_sales);
        mRelativePrice = findViewById(R.id.relative_price);
        mTvfilter = findViewById(R.id.tv_filter);
        mViewIndicater = findViewById(R.id.v_indicator);
        mRefreshRecyclerView = Utils.findViewById(this, R.id.refreshRecyclerView);
        // Pull-down refresh is turned off; only the scroll-to-load-more path, enabled in
        // initHeaderAndFooter, is active.
        mRefreshRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView = mRefreshRecyclerView.getRefreshableView();
        // Leaves 44dp free at the top of the list. With clipToPadding off, items still draw
        // through that strip as they scroll.
        mRecyclerView.setPadding(0, UIHelper.dip2px(44f), 0, 0);
        mRecyclerView.setClipToPadding(false);
        mHeadHeight = UIHelper.dip2px(84f);

        gridLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager= new LinearLayoutManager(this);
        mDividerGrid = new DividerGridItemDecoration(this);
        mDividerGrid.setDrawable(R.drawable.shape_recyclerview_dirver);
        // The checkbox being checked means list mode, and the grid divider is only added in grid
        // mode. The cb_change_style click handler relies on this pairing when it adds or removes
        // mDividerGrid.
        if (operation.getProductListModel()!= 1)
        {
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mCbChangeMode.setChecked(true);
        }
        else
        {
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addItemDecoration(mDividerGrid);
            mCbChangeMode.setChecked(false);
        }
        mRlFilterContainer = (RelativeLayout) findViewById(R.id.rl_filter_container);
        mHeadSearchView = (ProductListHeadSearchView) findViewById(R.id.head_search_view);
        initHeaderAndFooter();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mFlContainer = findViewById(R.id.select_brand_container);
        mSelectBrandFragment = new SelectBrandFragment();
        mSelectBrandFragment.setSelectBrandActionListener(this);
        // Both drawer fragments are added in one transaction. Committing with state loss allowed
        // keeps this from throwing if it runs after state was saved.
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        fragmentTransaction.add(R.id.select_brand_container, mSelectBrandFragment);
        mFilterListFragment = new FilterListFragment();
        mFilterListFragment.setSelectFilterListActionListener(this);
        fragmentTransaction.add(R.id.filter_list_container, mFilterListFragment)
                .commitAllowingStateLoss();

        // shopType, isSpecial and isWholse are only set in getDataFromIntent. This check sees real
        // values only if that ran first; otherwise they are still 0, 0 and false.
        if(shopType==7 || isSpecial==2 || isWholse) mIvCart.setVisibility(View.INVISIBLE);

    }

    /**
     * 初始化头布局
     */
    private void initHeaderAndFooter()
    {
        // The adapter receives mDatas itself and isSpecial as it stands now. The wrapper is what
        // the RecyclerView shows normally and what the load-more footer is attached to.
        mDatas = new ArrayList<>();
        mAdapter = new CategoryProductListAdapter(this, mDatas,isSpecial);
        mAdapter.setWholse(isWholse);
        if (operation.getProductListModel() != 1)
            mAdapter.isGrid(false);
        else mAdapter.isGrid(true);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
    }

    @Override
    public void getDataFromIntent(Intent intent)
    {
        // Every extra is optional, and a missing one leaves the field or map entry untouched.
        // EXTRA_CATEGORY_IDS is read later and overwrites categoryNo3Array if both are present.
        if (intent.hasExtra(IS_FROM_CATEGORY))
            mIsFromCategory = intent.getBooleanExtra(IS_FROM_CATEGORY, false);
        if (intent.hasExtra(CATEGORY_ID_THREE))
            mMapFilter.put("categoryNo3Array", intent.getStringExtra(CATEGORY_ID_THREE));
        if (intent.hasExtra(CATEGORY_ID_ONE))
            mMapFilter.put("categoryNo1Array", intent.getStringExtra(CATEGORY_ID_ONE));
        if (intent.hasExtra(CATEGORY_ID_TWO))
            mMapFilter.put("categoryNo2Array", intent.getStringExtra(CATEGORY_ID_TWO));
        if (intent.hasExtra(SEARCH_KEY))
        {
            mSearchKey = intent.getStringExtra(SEARCH_KEY);
            mMapFilter.put("queryString", intent.getStringExtra(SEARCH_KEY));
        }
        if (intent.hasExtra(TIPS))
            mTips = intent.getStringExtra(TIPS);
        isWholse=intent.getBooleanExtra(EXTRA_WHOLSE, false);
        if (intent.hasExtra(POSITION))
            mPosition = intent.getIntExtra(POSITION, 0);

        if (intent.hasExtra(BRAND_INFO))
        {
            mBrandInfo = intent.getStringExtra(BRAND_INFO);
            // The brand JSON is parsed into a FilterBean, and only its filter list is kept as the
            // "filterList" parameter.
            FilterBean filterBean = GsonUtils.parseFromString(mBrandInfo, FilterBean.class);
            mMapFilter.put("filterList", filterBean.getFilterList());
        }
        if (intent.hasExtra(EXTRA_TYPE))
        {
            shopType = intent.getIntExtra(EXTRA_TYPE, 0);
            // mPresenter must already exist here, because getPresenter creates it lazily.
            mPresenter.setType(shopType);
        }
        if (intent.hasExtra(EXTRA_BRAND_ID))
        {
            mBrandId = intent.getStringExtra(EXTRA_BRAND_ID);
            mMapFilter.put("brandIdArray", mBrandId);
        }
        if(intent.hasExtra(EXTRA_CATEGORY_IDS))
        {
            mMapFilter.put("categoryNo3Array", intent.getStringExtra(EXTRA_CATEGORY_IDS));
        }
        if(intent.hasExtra(EXTRA_BELONG_TYPE))
        {
            mMapFilter.put("belongType", intent.getStringExtra(EXTRA_BELONG_TYPE));
        }
        if (intent.hasExtra(EXTRA_CODE))
        {
            mMapFilter.put("gbCode",intent.getStringExtra(EXTRA_CODE));
        }
        if (intent.hasExtra(EXTRA_STORAGEID)){
            storageId = intent.getStringExtra(EXTRA_STORAGEID);
        }
        if (intent.hasExtra(EXTRA_ISSPECIAL)){
            isSpecial = intent.getIntExtra(EXTRA_ISSPECIAL,0);
        }

        // Defaults to true when the extra is absent, unlike the other boolean extras, which
        // default to false.
        isNeedStorageId = intent.getBooleanExtra(SEARCH_NEEDSTORAGEID,true);

        mPresenter.setSpecial(isSpecial);
        mPresenter.setNeedStorageId(isNeedStorageId);
    }

    @Override
    public void bindData()
    {
        mPresenter.setWholse(isWholse);
        // The filter tab stays disabled until the first setProductList call, and the layout toggle
        // stays disabled until a non-empty page arrives. This stops filtering or switching before
        // any data exists.
        mTvfilter.setEnabled(false);
        // Both branches show the search box and hide the title. The category path writes mTips
        // into both views only when it is non-empty; otherwise it shows mSearchKey.
        if (mIsFromCategory)
        {
            mTvTitle.setVisibility(View.INVISIBLE);
            mTvSearch.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mTips))
            {
                mTvTitle.setText(mTips);
                mTvSearch.setText(mTips);
            }
        } else
        {
            mTvSearch.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.INVISIBLE);
            mTvSearch.setText(mSearchKey);
        }
        mPresenter.setStorageId(storageId);
        mCbChangeMode.setEnabled(false);
        mRlFilterContainer.setVisibility(View.GONE);

        // Alternative adapter shown only when the first page comes back empty. Its empty view is
        // sized to the display height minus 120dp so it fills the screen below the header.
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);

        View emptyView = LayoutInflater.from(this).inflate(R.layout
                .layout_category_product_list_empty, mRecyclerView, false);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.getLayoutParams().height = UIHelper.getDisplayHeight() - UIHelper.dip2px(120f);
        mEmptyWrapper.setEmptyView(emptyView);
        mTvCompsite.setSelected(true);
        // Splits the width left after 50dp into four tab slots. For example, if dip2px(50f) gives
        // 150 on a 1080-pixel display, each slot is (1080 - 150) / 4 = 232 pixels.
        mIndicaterWidth = (UIHelper.getDisplayWidth() - UIHelper.dip2px(50f)) / 4;
        mViewIndicater.getLayoutParams().width = mIndicaterWidth;
        mPresenter.getFirstData(mMapFilter);
    }

    @Override
    public void setListener()
    {
        mIvCart.setOnClickListener(this);
        // Each side keeps the other's view in step with filter changes. Opening the drawer
        // refreshes the filter fragment, and closing it refreshes the header filter row.
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener()
        {
            @Override
            public void onDrawerOpened(View drawerView)
            {
                //打开，通知FILTER列表数据刷新
                mFilterListFragment.notifyDataChange();
            }

            @Override
            public void onDrawerClosed(View drawerView)
            {
                //关闭，通知HEADSEARCHVIew刷新
                mHeadSearchView.notifyDataChange();
            }
        });
        mHeadSearchView.setSelectFilterListActionListener(this);
        mScrollTopView.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mCbChangeMode.setOnClickListener(this);
        mRefreshRecyclerView.setOnRefreshListener(this);
        mTvCompsite.setOnClickListener(this);
        mRelativePrice.setOnClickListener(this);
        mRelativeSales.setOnClickListener(this);
        mTvfilter.setOnClickListener(this);

        mRefreshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                switch (newState)
                {
                    // Image loading pauses during a fling (settling) and resumes once the list is
                    // idle or being dragged by a finger.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        FrescoUtils.pause();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FrescoUtils.resume();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                //累计纵向滑动距离
                dyDistance += dy;
                //下滑为负值，上滑为正值
                if (!recyclerView.canScrollVertically(-1))
                {
                    hideScrollTopView();
                } else
                {
                    // Appears only after more than two screen heights of net downward scroll. For
                    // example, on a 1920-pixel-high display the button shows once dyDistance
                    // exceeds 3840.
                    if (dyDistance > UIHelper.getDisplayHeight() * 2)
                    {
                        showScrollTopView();
                    } else
                    {
                        hideScrollTopView();
                    }
                }
            }
        });
    }

    /**
     * 显示或隐藏选择品牌的Fragment
     */
    private void toggleSelectBrand()
    {
        // Slides the brand panel horizontally by its own width. When closing, it becomes invisible
        // only when the animation ends, so onBackPressed sees it as visible until then.
        if (mFlContainer.getVisibility() == View.VISIBLE)
        {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mFlContainer, "translationX",
                    0, mFlContainer.getWidth());
            animator.start();
            animator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    mFlContainer.setVisibility(View.INVISIBLE);
                }
            });
        } else
        {
            mFlContainer.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mFlContainer, "translationX", mFlContainer.getWidth(), 0)
                    .start();
        }
    }

    //隐藏回到顶部按钮
    private void hideScrollTopView()
    {
        mScrollTopView.setVisibility(View.GONE);
    }

    //显示回到顶部按钮
    private void showScrollTopView()
    {
        mScrollTopView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Opening the cart requires a logged-in user; otherwise the login screen opens
            // instead.
            case R.id.iv_cart:
                if(UserOperation.getInstance().isUserLogin()){
                    ShopCartActivity.startMe(this);
                }else {
                    LoginActivity.startMe(this);
                }
                break;
            case R.id.img_search_back:
                onBackPressed();
                break;
            case R.id.txt_global_search:
                // Request code 100 is matched in onActivityResult, where the returned keyword
                // replaces the whole filter.
                GlobalSearchActivity.startMe(this, true, shopType, 100);
                break;
            case R.id.iv_scroll_top:
                // Jumps to the first item and clears the scroll total, so the button stays hidden
                // until another two screens are scrolled. The header is also moved back to where
                // it started.
                mRecyclerView.scrollToPosition(0);
                dyDistance = 0;
                upDistance = 0;
                mLinearHead.setTranslationY(0);
                break;
            case R.id.cb_change_style:   //查看方式切换
                // The cast works for both managers because GridLayoutManager extends
                // LinearLayoutManager. The first visible position is captured before the swap so
                // it can be restored afterward.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView
                        .getLayoutManager();
                int firstView = layoutManager.findFirstVisibleItemPosition();
                // CheckBox flips its checked state before the click listener runs, so isChecked
                // already holds the new mode: unchecked means grid, checked means list. The
                // adapter is set again so items are rebound with the new item layout.
                if (!mCbChangeMode.isChecked())
                {
                    mRecyclerView.addItemDecoration(mDividerGrid);
                    mRecyclerView.setLayoutManager(gridLayoutManager);
                    mAdapter.isGrid(true);
                } else
                {
                    mRecyclerView.removeItemDecoration(mDividerGrid);
                    mRecyclerView.setLayoutManager(linearLayoutManager);
                    mAdapter.isGrid(false);
                }
                mRecyclerView.setAdapter(mHeaderAndWrapper);
                mRecyclerView.scrollToPosition(firstView);
                break;
            case R.id.tv_composite://综合
                // Tapping the active composite tab does nothing. Switching to it clears any sort
                // and reloads.
                if (mCurrentType == TYPE_COMPOSITE)
                    return;
                ((RelativeLayout.LayoutParams) mViewIndicater.getLayoutParams()).leftMargin = 0;
                mViewIndicater.requestLayout();
                reset();
                mCurrentType = TYPE_COMPOSITE;
                mTvCompsite.setSelected(true);
                mMapFilter.remove("sortField");
                mMapFilter.remove("sortOrder");
                reload();
                break;
            case R.id.relative_sales:
                // Switching from another tab resets every tab's state first. Repeated taps skip
                // reset(), so the sales layout's current sort state carries into
                // changeStateFirstDown, and the order sent comes from getSortState.
                if (mCurrentType != TYPE_SALES)
                {
                    ((RelativeLayout.LayoutParams) mViewIndicater.getLayoutParams()).leftMargin =
                            mIndicaterWidth * 1;
                    mViewIndicater.requestLayout();
                    reset();
                }
                mCurrentType = TYPE_SALES;
                mRelativeSales.changeStateFirstDown();
                mMapFilter.put("sortField", "totalsaleqty");
                mMapFilter.put("sortOrder", mRelativeSales.getSortState());
                reload();
                mTvSales.setSelected(true);
                break;
            case R.id.relative_price:
                // Works like the sales tab, but sorts on "price" and starts through
                // changeStateFirstUp.
                if (mCurrentType != TYPE_PRICE)
                {
                    ((RelativeLayout.LayoutParams) mViewIndicater.getLayoutParams()).leftMargin =
                            mIndicaterWidth * 2;
                    mViewIndicater.requestLayout();
                    reset();
                }
                mCurrentType = TYPE_PRICE;
                mRelativePrice.changeStateFirstUp();
                mMapFilter.put("sortField", "price");
                mMapFilter.put("sortOrder", mRelativePrice.getSortState());
                reload();
                mTvPrice.setSelected(true);
                break;
            case R.id.tv_filter:
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
        }
    }

    @Override
    public void reloadDataIfNetworkError()
    {
        // Retries page 1 with whatever filter is current.
        mPresenter.getFirstData(mMapFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Search result: the new keyword replaces every filter entry, including category, brand
        // and sort. The filter lists are emptied, and the empty list passed to setFilterListData
        // hides the header filter row. data must be non-null whenever the result is RESULT_OK.
        if (requestCode == 100 && resultCode == RESULT_OK)
        {
            mMapFilter.clear();
            mSearchKey = data.getStringExtra("key");
            mMapFilter.put("queryString", mSearchKey);

            clickReset();
            if (mHeadSearchView.getFilterDatas() != null)
                mHeadSearchView.getFilterDatas().clear();
            setFilterListData(new ArrayList<FilterListBean>());
            mFilterListFragment.clearBrandListData();

            mCbChangeMode.setEnabled(false);

            mTvSearch.setText(mSearchKey);
            mDatas.clear();
            mHeaderAndWrapper.notifyDataSetChanged();
            // Setting -1 defeats the early return in the composite tab's handler, so performClick
            // always resets the tabs and reloads.
            mCurrentType = -1;
            mTvCompsite.performClick();
        } else if (requestCode == 120 && resultCode == RESULT_OK)
        {
            if (data.hasExtra("categoryId3"))
                mMapFilter.put("categoryId3", data.getStringExtra("categoryId3"));
            if (data.hasExtra("categoryId2"))
                mMapFilter.put("categoryId2", data.getStringExtra("categoryId2"));
            if (data.hasExtra("categoryName"))
                mTips = data.getStringExtra("categoryName");
            if (!TextUtils.isEmpty(mTips))
            {
                mTvSearch.setText(mTips);
            }
            mPosition = data.getIntExtra(POSITION, 0);

            mCbChangeMode.setEnabled(false);
            mMapFilter.remove("queryString");
            mDatas.clear();
            mHeaderAndWrapper.notifyDataSetChanged();
            mCurrentType = -1;
            mTvCompsite.performClick();
            mTvTitle.setVisibility(View.VISIBLE);
            mTvSearch.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(mTips))
            {
                mTvTitle.setText(mTips);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unselects all four tabs and returns both sort layouts to normal. Callers then select the tab
     * they need.
     */
    private void reset()
    {
        mTvPrice.setSelected(false);
        mTvSales.setSelected(false);
        mTvfilter.setSelected(false);
        mTvCompsite.setSelected(false);

        mRelativeSales.setmSortNormal(true);
        mRelativePrice.setmSortNormal(true);
    }

    @Override
    public BasePresenter getPresenter()
    {
        // Created once and reused, so every callback and setter reaches the same presenter.
        if (mPresenter == null)
            mPresenter = new SearchShopProductsPresenter(this, this);
        return mPresenter;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView)
    {
        // Loading display is off only for the duration of the call. Anything the presenter reads
        // during the call sees false, and the flag is back on afterward.
        mPresenter.setmIsShowLoad(false);
        mPresenter.getFirstData(mMapFilter);
        mPresenter.setmIsShowLoad(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView)
    {
        mPresenter.setmIsShowLoad(false);
        mPresenter.getMoreDatas();
        mPresenter.setmIsShowLoad(true);
    }

    @Override
    public void setProductList(List<ProductBean> productBeans, int pageNo)
    {
        mTvfilter.setEnabled(true);
        loadComplete();
        // Page 1 always clears the list first, even when the response is empty. That is what lets
        // the empty-list branch below detect an empty first page.
        if (pageNo == 1)
        {
            mDatas.clear();
            mHeaderAndWrapper.notifyDataSetChanged();
        }
        if (!ListUtils.isEmpty(productBeans))
        {
            mCbChangeMode.setEnabled(true);
            if (pageNo == 1)
            {
                mDatas.clear();
                // Restores the normal adapter in case an earlier empty result had swapped in
                // mEmptyWrapper.
                mRecyclerView.setAdapter(mHeaderAndWrapper);
            }
            // A full page is 20 items. Any other count ends paging; for example, 13 items shows
            // "no more products", while 20 keeps load-more on.
            if (productBeans.size() != 20)
                mRefreshRecyclerView.setHasMoreData(false, "暂无更多商品");
            mDatas.addAll(productBeans);
            mHeaderAndWrapper.notifyDataSetChanged();
        } else if (mDatas.size() == 0)
        {
            mRecyclerView.setAdapter(mEmptyWrapper);
            mScrollTopView.setVisibility(View.GONE);
        } else
        {
            mRefreshRecyclerView.setHasMoreData(false, "暂无更多商品");
        }
    }

    @Override
    public void setProductListFail(int pageNo)
    {
        loadComplete();
        // The network error screen is used only when page 1 fails with nothing on screen. Failures
        // on later pages keep the current items.
        if (pageNo == 1 && mDatas.size() == 0)
        {
            onNetworkError();
        }
    }

    @Override
    public void setFilterListData(List<FilterListBean> filterListBeans)
    {
        // The drawer fragment gets every entry, while the header row gets at most the first four.
        // For example, 6 entries show 4, and 0 or 1 entries hide the row.
        mFilterListFragment.setBrandListData(filterListBeans);
        //头部filterview
        mHeadSearchView.setFilterDatas(filterListBeans.subList(0, filterListBeans.size() <= 4 ?
                filterListBeans.size() : 4));
        if (ListUtils.isEmpty(mHeadSearchView.getFilterDatas()) || mHeadSearchView
                .getFilterDatas().size() <= 1)
            mHeadSearchView.setVisibility(View.GONE);
        else mHeadSearchView.setVisibility(View.VISIBLE);
    }

    /**
     * Ends both refresh states, whichever one started the request.
     */
    public void loadComplete()
    {
        mRefreshRecyclerView.onPullUpRefreshComplete();
        mRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void onBackPressed()
    {
        // While the right drawer is open, Back first closes the brand panel if it is showing,
        // otherwise it closes the drawer. It leaves the screen only when the drawer is closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
        {
            if (mFlContainer.getVisibility() == View.VISIBLE)
            {   //显示了选择品牌的界面，关闭，显示属性列表界面
                toggleSelectBrand();
            } else
            {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * Keyword entry that also sets the shop type and storage id. The other startMe variants differ
     * only in which extras they add.
     */
    public static void startMe(Context context, String mSearchKey, int type, String storageId)
    {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(SEARCH_KEY, mSearchKey);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_STORAGEID, storageId);
        context.startActivity(intent);
    }

    public static void startMe(Context context, String mSearchKey, int type, String storageId,int isSpecial, boolean isNeedStorageId, boolean isWholse)
    {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(SEARCH_KEY, mSearchKey);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ISSPECIAL,isSpecial);
        intent.putExtra(SEARCH_NEEDSTORAGEID, isNeedStorageId);
        intent.putExtra(EXTRA_STORAGEID,storageId);
        intent.putExtra(EXTRA_WHOLSE, isWholse);
        context.startActivity(intent);
    }

    public static void startMe(Context context, String mSearchKey)
    {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(SEARCH_KEY, mSearchKey);
        context.startActivity(intent);
    }

    /**
     * Marks the screen as category-opened and uses the keyword as the heading, while still sending
     * it as "queryString". It uses startActivity, so no result comes back.
     */
    public static void startMeInResult(Context context, String mSearchKey)
    {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(SEARCH_KEY, mSearchKey);
        intent.putExtra(IS_FROM_CATEGORY, true);
        intent.putExtra(TIPS, mSearchKey);
        context.startActivity(intent);
    }

    /**
     * 根据分类进入
     *
     * @param context
     * @param categoryId_three 三级分类id
     * @param categoryName     title
     */
    public static void startMe(Context context, String categoryId_three, String categoryName)
    {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(CATEGORY_ID_THREE, categoryId_three);//三级分类id
        intent.putExtra(IS_FROM_CATEGORY, true);
        intent.putExtra(TIPS, categoryName);
        context.startActivity(intent);
    }

    public static void startMe(Context context, String categoryId_three, String categoryName, String belongType)
    {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(CATEGORY_ID_THREE, categoryId_three);//三级分类id
        intent.putExtra(IS_FROM_CATEGORY, true);
        intent.putExtra(TIPS, categoryName);
        intent.putExtra(EXTRA_BELONG_TYPE, belongType);
        context.startActivity(intent);
    }

    public static void startMe(Context context, String categoryId_three, String categoryName, int type)
    {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(CATEGORY_ID_THREE, categoryId_three);//三级分类id
        intent.putExtra(IS_FROM_CATEGORY, true);
        intent.putExtra(TIPS, categoryName);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Brand entry: the JSON becomes "filterList", and categoryID becomes "categoryNo3Array".
     */
    public static void startMeWithBrandInfo(Context context, String brand, String json,
                                            String categoryID)
    {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(BRAND_INFO, json);
        intent.putExtra(TIPS, brand);
        intent.putExtra(CATEGORY_ID_THREE, categoryID);
        intent.putExtra(IS_FROM_CATEGORY, true);
        context.startActivity(intent);
    }

    public static void startMeWithBrandIds(Context context,String brandId,String brandName)
    {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(EXTRA_BRAND_ID, brandId);
        intent.putExtra(TIPS, brandName);
        intent.putExtra(IS_FROM_CATEGORY, true);
        context.startActivity(intent);
    }
    /**
     * Back from the brand panel slides it closed and leaves the drawer open.
     */
    @Override
    public void onClickBack()
    {
        toggleSelectBrand();
    }

    @Override
    public void onMoreClickSure(List<ProductFilterBean> brandBeans)
    {
        mFilterListFragment.notifyDataChange();
    }

    /**
     * Opens the brand panel and fills it with the values of the tapped filter entry.
     */
    @Override
    public void clickMore(FilterListBean filterListBean)
    {
        toggleSelectBrand();
        mSelectBrandFragment.onBrandListData(filterListBean.getValue());
    }

    @Override
    public void clickReset()
    {
        // Clears the price range and attribute filters but keeps keyword, category and sort.
        // Nothing is reloaded until clickSure.
        mMapFilter.remove("priceFrom");
        mMapFilter.remove("priceTo");
        mMapFilter.remove("filterList");
    }

    @Override
    public void clickTopFilterReset()
    {
        mMapFilter.remove("filterList");
    }

    @Override
    public void clickTopFilterSure()
    {
        clickSure();
    }

    @Override
    public void clickSure()
    {
        // Applies the drawer's choices and moves the indicator to the fourth slot. sortField and
        // sortOrder are left in mMapFilter, so a sort chosen earlier still applies to the filtered
        // list.
        mDrawerLayout.closeDrawer(Gravity.RIGHT);

        mCurrentType = TYPE_FILTER;
        mTvCompsite.setSelected(false);
        ((RelativeLayout.LayoutParams) mViewIndicater.getLayoutParams()).leftMargin =
                mIndicaterWidth * 3;
        mViewIndicater.requestLayout();
        mTvfilter.setSelected(true);

        mMapFilter.put("priceFrom", mFilterListFragment.getLowPrice());
        mMapFilter.put("priceTo", mFilterListFragment.getHighPrice());
        mMapFilter.put("filterList", mFilterListFragment.getFilterList());
        Utils.hideKeyboard(this, mDrawerLayout);
        reload();
    }

    /**
     * Shared by every tab and filter change. It empties the list, turns load-more back on for the
     * new query, and fetches page 1.
     */
    private void reload()
    {
        mDatas.clear();
        mRefreshRecyclerView.setHasMoreData(true, "");
        mHeaderAndWrapper.notifyDataSetChanged();
        mPresenter.getFirstData(mMapFilter);
    }

    @Override
    protected void onDestroy() {
        // Posts a page-close event under this tag when the screen is destroyed.
        EventManager.postEvent("tag_place_order_search_page_back","pageClose");
        super.onDestroy();
    }

    /**
     * The ids go under EXTRA_CATEGORY_IDS, which getDataFromIntent sends as "categoryNo3Array".
     */
    public static void startMeWithCategoryIds2(Context context, String categoryIds2, String name)
    {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(EXTRA_CATEGORY_IDS, categoryIds2);
        intent.putExtra(TIPS, name);
        intent.putExtra(IS_FROM_CATEGORY, true);
        context.startActivity(intent);
    }

    public static void startMeWithCode(Context context, String code, String name)
    {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(TIPS, name);
        intent.putExtra(IS_FROM_CATEGORY, true);
        context.startActivity(intent);
    }


    /**
     * 根据一、二、三级分类进入
     * @param context
     * @param name
     * @param categoryId1
     * @param categoryId2
     * @param categoryId3
     */
    public static void startMe(Context context,String name, String categoryId1, String categoryId2, String categoryId3)
    {
        // Puts any combination of the three category levels; getDataFromIntent maps each to its
        // own category array parameter.
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(CATEGORY_ID_ONE, categoryId1);
        intent.putExtra(CATEGORY_ID_TWO, categoryId2);
        intent.putExtra(CATEGORY_ID_THREE, categoryId3);
        intent.putExtra(TIPS, name);
        intent.putExtra(IS_FROM_CATEGORY, true);
        context.startActivity(intent);
    }
}
