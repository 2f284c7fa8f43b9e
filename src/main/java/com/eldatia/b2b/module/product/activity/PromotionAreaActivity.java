/*
 * Shows promotional products grouped by category: a tab strip over a ViewPager with one
 * PromotionListFragment per category, plus a collapsible 4-column grid of the same categories for
 * jumping straight to a tab. bindData asks the presenter for the categories. onSetDataForView
 * stores them in mTabTitles, which the pager adapter reads live, and attaches the adapter after a
 * short delay. refreshTab removes one category and shifts the adapter's item ids so the pages are
 * rebuilt. The fragments call back through CartAction for the cart badge, the buy and add-to-cart
 * dialogs and a thumbnail that flies into the cart icon. onResume refreshes the badge only for a
 * logged-in user.
 */
package com.eldatia.b2b.module.product.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.dirver.DividerGridItemDecoration;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.ProductBuyNewDialog;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.order.adapter.MyFragmentPagerAdapter;
import com.eldatia.b2b.module.product.adapter.PromotionGridAdapter;
import com.eldatia.b2b.module.product.fragment.PromotionListFragment;
import com.eldatia.b2b.module.product.presenter.PromotionAreaPresenter;
import com.eldatia.b2b.module.product.view.IPromotionAreaView;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.module.shopping_car.ShopCartActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.product_entity.PromotionAreaCategoryBean;
import com.torsanix.ui.CustomSlidingTabLayout;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionAreaActivity extends BasicActivity implements IPromotionAreaView, PromotionListFragment.CartAction, PromotionGridAdapter.OnCategoryItemClick {
    private View mCategoryContainer;
    private PromotionAreaCategoryBean mPresellData;
    CustomSlidingTabLayout mIndicator;
    ViewPager mViewPager;
    private View mTabView;
    private View mEmptyView;
    private TextView mEmptyTv;
    private RecyclerView mCategoryGridRecyclerView;
    private ImageView mMoreCategoryIv;
    private View backgroundView;
    private ProductBuyNewDialog mDialog;
    private ImageView mSearch;
    private ImageView ivShoppingCart;
    private TextView tvShoppingCartTips;
    PromotionAreaPresenter mPresenter;
    private PromotionGridAdapter mallGridCategoryAdapter;
    private GridLayoutManager mGridLayoutmanager;
    private DividerGridItemDecoration mDividerGrid;
    private List<PromotionAreaCategoryBean.DataBean.CategoriesBean> mTabTitles = new ArrayList<>();

    MyAdapter mAdapter;

    /**
     * True while the category grid is expanded. Filter clicks toggle it, and dismiss() toggles it
     * back.
     */
    private boolean showMore = false;//是否展示了更多Category

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_promotion);
    }

    @Override
    public void initView() {
        mIndicator = (CustomSlidingTabLayout) findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        mEmptyView = findViewById(R.id.empty_view);
        mEmptyTv = (TextView) findViewById(R.id.tv_sub_tips);
        mCategoryGridRecyclerView = (RecyclerView) findViewById(R.id.recycler_category_grid);
        mMoreCategoryIv = (ImageView) findViewById(R.id.filter);
        mCategoryContainer = findViewById(R.id.mall_category_bar);
        backgroundView = findViewById(R.id.view_gray);
        mSearch = (ImageView) findViewById(R.id.search);
        ivShoppingCart = (ImageView) findViewById(R.id.iv_shopping_cart);
        tvShoppingCartTips = (TextView) findViewById(R.id.tv_shopping_cart_tips);
        mTabView = findViewById(R.id.rv_tab);
        // Stays hidden until categories arrive. onSetDataForView shows it only when there are two
        // or more.
        mTabView.setVisibility(View.GONE);
    }

    @Override
    public void bindData() {
        setTitle("促销专区");
        mPresenter.getPresell();

        // onSetDataForView attaches this layout manager and decoration to the grid, so both must
        // exist before category data is delivered.
        mGridLayoutmanager = new GridLayoutManager(this, 4);
        mDividerGrid = new DividerGridItemDecoration(this);
    }

    @Override
    public void setListener() {
        mSearch.setOnClickListener(this);
        mMoreCategoryIv.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        ivShoppingCart.setOnClickListener(this);
    }

    /**
     * Up to 4 tabs share the strip width equally. With more, each tab gets a quarter of the
     * indicator's pixel width, converted to dp, so four are visible and the rest scroll. For
     * example, a 1080 px indicator gives 270 px per tab. It runs from a delayed post because
     * getWidth() returns 0 before the indicator is laid out, which would make every tab zero wide.
     */
    private void initFragment() {
        if (mTabTitles.size() <= 4) {
            mIndicator.setTabSpaceEqual(true);
        } else {
            mIndicator.setTabWidth(UIHelper.px2dip(this, mIndicator.getWidth() / 4));
        }
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PromotionAreaPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onSetDataForView(PromotionAreaCategoryBean data) {
        mPresellData = data;
        // The pager adapter reads mTabTitles on every call, so this replacement, and later
        // removals in refreshTab, directly change the page count and titles.
        mTabTitles = data.getData().getCategories();
        // Zero or one category hides the tab strip, since there is nothing to switch between.
        if (ListUtils.isEmpty(mTabTitles) || mTabTitles.size() == 1) {
            mTabView.setVisibility(View.GONE);
        } else {
            mTabView.setVisibility(View.VISIBLE);
        }
        mAdapter = new MyAdapter(getSupportFragmentManager());
        // Delaying by 100 ms lets the indicator get a real width before initFragment computes tab
        // widths from it.
        mIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                initFragment();
            }
        }, 100);

        mallGridCategoryAdapter = new PromotionGridAdapter(data.getData().getCategories(), this);
        // The more-categories arrow is hidden when all categories fit in one row of the 4-column
        // grid.
        if (data.getData().getCategories().size() <= 4)
            mMoreCategoryIv.setVisibility(View.GONE);
        mCategoryGridRecyclerView.setAdapter(mallGridCategoryAdapter);
        mDividerGrid.setDrawable(R.drawable.shape_grid_dirver);
        mCategoryGridRecyclerView.addItemDecoration(mDividerGrid);
        mCategoryGridRecyclerView.setLayoutManager(mGridLayoutmanager);
    }

    /**
     * Removes the first category whose id equals activityId, recomputes the tab sizing for the new
     * count and forces the pager and indicator to rebuild. If nothing matches, i stays 0 and the
     * list is unchanged, but the pages are still rebuilt. Example: removing index 2 from 6
     * categories leaves 5, and notifyChangeInPosition(3) then raises baseId by 5 + 3 = 8.
     */
    @Override
    public void refreshTab(String activityId) {
        int i = 0;
        for (int index = 0; index < mTabTitles.size(); index++) {
            PromotionAreaCategoryBean.DataBean.CategoriesBean categorBean = mTabTitles.get(index);
            if (activityId.equals(categorBean.getCategoryId())) {
                mTabTitles.remove(index);
                i = index;
                break;
            }
        }
        if (mTabTitles.size() <= 4) {
            mIndicator.setTabSpaceEqual(true);
        } else {
            mIndicator.setTabWidth(UIHelper.px2dip(this, mIndicator.getWidth() / 4));
        }
        // Shifting baseId must happen before notifyDataSetChanged, so that getItemId hands out ids
        // unlike any used before and the pages come back as new fragments.
        mAdapter.notifyChangeInPosition(i + 1);
        mAdapter.notifyDataSetChanged();
        mIndicator.notifyDataSetChanged();
    }

    @Override
    public void updatetab(int titleCount) {
        mIndicator.notifyDataSetChanged();
    }


    @Override
    public void onEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyTv.setText("暂无促销商品");
    }

    @Override
    public void reloadDataIfNetworkError() {
        refreshPage();
    }

    private void refreshPage() {
        mPresenter.getPresell();
    }

    /**
     * The grid and the tabs were both built from the same category list, so a grid position
     * selects the matching tab. The grid then collapses.
     */
    @Override
    public void onItemClick(PromotionAreaCategoryBean.DataBean.CategoriesBean data, int position) {
        mIndicator.setCurrentTab(position, true);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                GlobalSearchActivity.startWithSpecialApi(this, 3,1);
                break;
            case R.id.filter:
                // Highlights the grid cell that matches the page now showing before the grid
                // opens.
                if (mallGridCategoryAdapter != null) {
                    mallGridCategoryAdapter.setSelectPosition(mViewPager.getCurrentItem());
                    mallGridCategoryAdapter.notifyDataSetChanged();
                }
                // The arrow icon flips even when no data has loaded. The container itself is shown
                // only once categories exist.
                showMore = !showMore;
                if (showMore) {
                    mMoreCategoryIv.setImageResource(R.drawable.ic_filter_arrow_up);
                } else {
                    mMoreCategoryIv.setImageResource(R.drawable.ic_filter_arrow_down);
                }
                if (mPresellData == null || mPresellData.getData() == null)
                    return;
                if (!ListUtils.isEmpty(mPresellData.getData().getCategories())) {
                    mCategoryContainer.setVisibility(showMore ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.view_gray:
                dismiss();
                break;
            case R.id.iv_shopping_cart:
                // Logged-out users are sent to login instead of the cart.
                if (!UserOperation.getInstance().isUserLogin()) {
                    LoginActivity.startMe(PromotionAreaActivity.this, new LoginBroadcastBean());
                    return;
                }
                ShopCartActivity.startMe(PromotionAreaActivity.this);
                break;
        }
    }

    /**
     * Flips showMore rather than setting it false. It is meant to be called while the grid is
     * open, when showMore is true, so the flag ends up false.
     */
    private void dismiss() {
        showMore = !showMore;
        mCategoryContainer.setVisibility(View.GONE);
        mMoreCategoryIv.setImageResource(R.drawable.ic_filter_arrow_down);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open category grid, and only leaves the screen when the grid is
        // already hidden.
        if (mCategoryContainer.getVisibility() == View.VISIBLE) {
            dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Page count, titles and fragments all come live from mTabTitles and mPresellData in the outer
     * activity, so the adapter holds no copy of its own.
     */
    class MyAdapter extends MyFragmentPagerAdapter {
        /**
         * Offset added to each position to form item ids. It only grows, once per refreshTab call.
         */
        private long baseId = 0;

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles.get(position).getCategoryName();
        }

        @Override
        public long getItemId(int position) {
            // give an ID different from position when position has been changed
            return baseId + position;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null while category data has not been loaded.
            if (mPresellData == null || mPresellData.getData() == null)
                return null;
            // Each page gets its category id and the same adverts list, and reports cart events
            // back to this activity.
            PromotionListFragment fragment = PromotionListFragment.newInstance(mTabTitles.get(position).getCategoryId(), mPresellData.getData().getAdverts());
            fragment.setCartAction(PromotionAreaActivity.this);
            return fragment;
        }

        public void notifyChangeInPosition(int n) {
            // move all item IDs past the old ones so the pager treats them as new
            baseId += getCount() + n;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE for every page makes the ViewPager treat every existing page
            // as gone on notifyDataSetChanged, so all pages are recreated after a removal.
            return POSITION_NONE;
        }

    }

    @Override
    public void onCartNum(int number) {
        onSetCartNum(number);
    }

    @Override
    public void addToCart(int number) {
        // The badge is updated before the dialog closes. The dialog is only closed if onAddToCart
        // or onBuyNow stored one.
        onSetCartNum(number);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    /**
     * 如果商品可以购买，关闭购买弹框
     */
    @Override
    public void isCanBuySuccess() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Badge rules: 0 or less hides it but keeps its space (INVISIBLE), 1 to 98 shows the number,
     * and 99 or more shows "99+". For example, 98 shows "98" and 150 shows "99+".
     */
    private void onSetCartNum(int number) {
        if (number <= 0) {
            tvShoppingCartTips.setVisibility(View.INVISIBLE);
            return;
        } else if (number < 99) {
            tvShoppingCartTips.setVisibility(View.VISIBLE);
            tvShoppingCartTips.setText(number + "");
        } else {
            tvShoppingCartTips.setVisibility(View.VISIBLE);
            tvShoppingCartTips.setText("99+");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cart count is fetched only for a logged-in user, so a guest's badge keeps whatever it
        // last showed.
        if (UserOperation.getInstance().isUserLogin()) {
            mPresenter.getCartNum();
        }
    }

    /**
     * Adds a temporary 108 dp thumbnail of the product to the content layout and moves it along a
     * curve from the product image to the cart icon. All positions are turned from window
     * coordinates into content-local ones by subtracting the content layout's window position.
     */
    @Override
    public void addCartAnimation(final ProductBean itemData, ImageView mIvGoodImg) {
        final SimpleDraweeView goods = new SimpleDraweeView(this);
        FrescoUtils.showThumb(itemData.getImage(), goods);
        // ImageView.setAlpha(int) takes 0–255, so the thumbnail is drawn at about 70% opacity
        // (180/255).
        goods.setAlpha(180);
        final FrameLayout content = getContentLayout();
        content.addView(goods,
                new FrameLayout.LayoutParams(UIHelper.dip2px(108), UIHelper.dip2px(108)));
        int localLocation[] = new int[2];
        content.getLocationInWindow(localLocation);

        //得到商品图片的坐标
        int imageLocation[] = new int[2];
        mIvGoodImg.getLocationInWindow(imageLocation);

        //得到"购物车"的坐标
        int loc[] = new int[2];
        ivShoppingCart.getLocationInWindow(loc);

        final float startX, startY;
        startX = (float) (imageLocation[0] - localLocation[0]);
        startY = imageLocation[1] - localLocation[1];
        float endX = 0.0f, endY = 0.0f;
        // The end point is moved right by a fifth of the cart icon's width so the thumbnail lands
        // inside the icon rather than on its left edge.
        endX = loc[0] - localLocation[0] + ivShoppingCart.getWidth() / 5;
        endY = loc[1] - localLocation[1];
        //控制点取起点和终点的中间、起点上方
        Path path = new Path();
        path.moveTo(startX, startY);
        // A quadratic curve whose control point is halfway across and 100 dp above the start makes
        // the thumbnail arc upward before dropping into the cart.
        path.quadTo((startX + endX) / 2, startY - UIHelper.dip2px(100), endX, endY);

        final PathMeasure mPathMeasure = new PathMeasure(path, false);
        // The animated value is a distance along the path, from 0 to its full length, over 560 ms
        // and speeding up towards the end.
        ValueAnimator animator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        animator.setDuration(560);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatorValue = (float) animation.getAnimatedValue();

                float[] mCurrentPosition = new float[2];
                // getPosTan gives the point at that distance. The view was added at the layout's
                // top-left corner, so that point can be used directly as its translation.
                mPathMeasure.getPosTan(animatorValue, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
                // Shrinking is skipped on the 0 frame and then tracks the distance travelled.
                if (animatorValue > 0) {
                    moveToChangeSize(animatorValue, mPathMeasure, goods, 108.0f, 20.0f);
                }
            }
        });
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The temporary view is removed when the flight ends, then the cart icon plays its
                // bounce.
                content.removeView(goods);
                doScaleAnim();
            }
        });
    }

    /**
     * Shrinks the thumbnail linearly with distance travelled, from dips[0] to dips[1] dp, clamped
     * so it never goes below dips[1]. Example: with a 500 px path, the rate is (108 − 20) / 500 =
     * 0.176 dp per px, so at 250 px the size is 108 − 44 = 64 dp.
     */
    private void moveToChangeSize(float animatorValue, PathMeasure mPathMeasure, SimpleDraweeView goods, float... dips) {
        //按路径进度从起始尺寸缩小到目标尺寸
        float fromSize = dips[0], toSize = dips[1];
        float scaleDistance = (fromSize - toSize) / mPathMeasure.getLength();
        float size;
        if (fromSize - animatorValue * scaleDistance > toSize) {
            size = fromSize - animatorValue * scaleDistance;
        } else {
            size = toSize;
        }
        ViewGroup.LayoutParams layoutParams = goods.getLayoutParams();
        layoutParams.height = UIHelper.dip2px(size);
        layoutParams.width = UIHelper.dip2px(size);
        goods.setLayoutParams(layoutParams);
    }

    private void doScaleAnim() {
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.anim_cart_scale);
        set.setTarget(ivShoppingCart);
        set.start();
    }

    @Override
    public void queryAdd(String goodsnumber, String skuCode) {
        mPresenter.addToCart(goodsnumber, skuCode);
    }

    @Override
    public void onBuyNow(List<ProductDetailInfoBean.SkuListBean> goodsnumber, ProductBuyNewDialog productBuyDialog) {
        // The dialog is kept so addToCart or isCanBuySuccess can close it once the presenter
        // reports success. The request uses the currently stored storage id.
        this.mDialog = productBuyDialog;
        mPresenter.buyNow(StorageOperation.getInstance().getStorageId(), goodsnumber);
    }

    @Override
    public void onAddToCart(List<ProductDetailInfoBean.SkuListBean> skuListBean, ProductBuyNewDialog productBuyDialog) {
        this.mDialog = productBuyDialog;
        mPresenter.addToCartSKU(StorageOperation.getInstance().getStorageId(), skuListBean);
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, PromotionAreaActivity.class);
        context.startActivity(intent);
    }

    /**
     * A login broadcast reloads the categories so the page reflects the logged-in user.
     */
    @Subscriber(tag = "tag_login_broadcast")
    public void LoginEvent(LoginBroadcastBean loginBroadcastBean) {
        refreshPage();
    }


    @Override
    protected boolean keyboardEnable() {
        return false;
    }
}
