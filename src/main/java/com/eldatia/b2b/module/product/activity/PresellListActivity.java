/*
 * Shows a presale product area: a tab strip and pager with one list page per category, an
 * expandable category grid for jumping to a tab, and a cart icon with a count badge. bindData asks
 * the presenter for data, and onSetDataForView stores the result, builds the pager adapter and,
 * 100 ms later, wires the tabs to the pager. Pages call back through CartAction to add to cart or
 * buy now. The presenter reports back through onCartNum, addToCart and isCanBuySuccess, which
 * update the badge and close the dialog held in mDialog. refreshTab removes one category and makes
 * the pager rebuild its pages.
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
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.order.adapter.MyFragmentPagerAdapter;
import com.eldatia.b2b.module.product.adapter.PresellGridAdapter;
import com.eldatia.b2b.module.product.fragment.PresellListFragment;
import com.eldatia.b2b.module.product.presenter.PresellListPresenter;
import com.eldatia.b2b.module.product.view.IPresellActivityView;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.module.shopping_car.ShopCartActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.NewPresellData;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.product_entity.PromotionAreaBean;
import com.torsanix.ui.CustomSlidingTabLayout;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预售专区
 */
public class PresellListActivity extends BasicActivity implements IPresellActivityView, PresellGridAdapter.OnCategoryItemClick, PresellListFragment.CartAction {

    ViewPager mViewPager;
    /**
     * Created lazily in getPresenter. bindData, onResume and the cart callbacks use it without a
     * null check, so getPresenter must run before any of them.
     */
    PresellListPresenter mPresenter;
    CustomSlidingTabLayout mIndicator;
    private RecyclerView mCategoryGridRecyclerView;
    private View mCategoryContainer;
    /**
     * Holds the categories from the last data load. MyAdapter reads the page count and titles from
     * it, and refreshTab removes entries from it in place.
     */
    private List<PromotionAreaBean.PromotionCategory> mTabTitles = new ArrayList<>();
    private GridLayoutManager mGridLayoutmanager;
    private DividerGridItemDecoration mDividerGrid;
    private PresellGridAdapter mallGridCategoryAdapter;
    private View backgroundView;
    private View mEmptyView;
    private TextView mEmptyTv;
    private View mTabView;
    private ImageView mMoreCategoryIv;
    /**
     * Flipped by the filter button and again by dismiss, and decides which arrow icon the filter
     * button shows next.
     */
    private boolean showMore = false;
    private TextView tvShoppingCartTips;
    private ImageView ivShoppingCart;
    private ImageView mSearch;
    MyAdapter mAdapter;
    /**
     * Null until the first data load. While it is null, getItem returns no fragment and the filter
     * button never opens the panel.
     */
    private NewPresellData mPresellData;
    /**
     * The dialog passed by the latest onBuyNow or onAddToCart call. It is closed when the
     * presenter reports success through addToCart or isCanBuySuccess.
     */
    private ProductBuyNewDialog mDialog;

    public static void startMe(Context mContext) {
        Intent intent = new Intent(mContext, PresellListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void initView() {
        mIndicator = findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = findViewById(R.id.id_stickynavlayout_viewpager);
        mEmptyView = findViewById(R.id.empty_view);
        mEmptyTv = findViewById(R.id.tv_sub_tips);
        mCategoryGridRecyclerView = findViewById(R.id.recycler_category_grid);
        mMoreCategoryIv = findViewById(R.id.filter);
        mCategoryContainer = findViewById(R.id.mall_category_bar);
        backgroundView = findViewById(R.id.view_gray);
        mSearch = findViewById(R.id.search);
        ivShoppingCart = findViewById(R.id.iv_shopping_cart);
        tvShoppingCartTips = findViewById(R.id.tv_shopping_cart_tips);
        mTabView = findViewById(R.id.rv_tab);
        // The tab bar stays hidden until data arrive. onSetDataForView shows it only when there is
        // at least one category.
        mTabView.setVisibility(View.GONE);
    }

    @Override
    public void bindData() {
        setTitle("预订专区");
        mPresenter.getPresell();
        // Four columns, the same count of four used to size tabs and to hide the more-categories
        // button.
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
     * With four tabs or fewer, the tabs share the strip equally. With more, each tab gets a
     * quarter of the indicator width, converted to dp, so four tabs fit on screen and the rest
     * scroll. For example, a 1080 px wide indicator gives 270 px per tab before conversion. The
     * pager adapter must already be built in mAdapter.
     */
    private void initFragment() {
        if (mTabTitles.size() <= 4) {
            mIndicator.setTabSpaceEqual(true);
        } else {
            mIndicator.setTabWidth(UIHelper.px2dip(PresellListActivity.this, mIndicator.getWidth() / 4));
        }
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);

    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PresellListPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onSetDataForView(NewPresellData data) {
        mPresellData = data;
        mTabTitles = data.getData().getCategories();
        if (ListUtils.isEmpty(mTabTitles)) {
            mTabView.setVisibility(View.GONE);
        } else {
            mTabView.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every data load, but it is attached to the pager only when
        // initFragment runs.
        mAdapter = new MyAdapter(getSupportFragmentManager());
        // Delayed so the indicator has had time to be laid out, letting initFragment read a real
        // width from getWidth.
        mIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                initFragment();
            }
        }, 100);

        mallGridCategoryAdapter = new PresellGridAdapter(data.getData().getCategories(), this);
        // Four categories already fit in the tab strip, so the button that opens the grid is
        // hidden. Nothing here shows it again.
        if (data.getData().getCategories().size() <= 4) {
            mMoreCategoryIv.setVisibility(View.GONE);
        }
        mCategoryGridRecyclerView.setAdapter(mallGridCategoryAdapter);
        mCategoryGridRecyclerView.setLayoutManager(mGridLayoutmanager);

    }

    @Override
    public void refreshTab(String categoryId) {
        int position = 0;
        for (int i = 0; i < mTabTitles.size(); i++) {
            if (categoryId.equals(mTabTitles.get(i).getCategoryId())) {
                mTabTitles.remove(i);
                position = i;
                break;
            }
        }
        if (mTabTitles.size() <= 4) {
            mIndicator.setTabSpaceEqual(true);
        } else {
            mIndicator.setTabWidth(UIHelper.px2dip(PresellListActivity.this, mIndicator.getWidth() / 4));
        }
        // Shifts the page ids past every id used so far. For example, with 6 tabs and index 2
        // removed, 5 remain and baseId goes from 0 to 0 + 5 + 3 = 8, so the new ids are 8 to 12
        // against the old 0 to 5.
        mAdapter.notifyChangeInPosition(position + 1);
        mAdapter.notifyDataSetChanged();
        mIndicator.notifyDataSetChanged();
    }

    @Override
    public void updatetab(int position) {
        mIndicator.notifyDataSetChanged();
    }

    @Override
    public void onEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyTv.setText("暂无促销商品");
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getPresell();
    }

    @Override
    public void onItemClick(PromotionAreaBean.PromotionCategory data, int position) {
        // Assumes grid positions match tab positions, since both come from the same category data.
        mIndicator.setCurrentTab(position, true);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                GlobalSearchActivity.startWithSpecialApi(this, 3, 1);
                break;
            case R.id.filter:
                if (mallGridCategoryAdapter != null) {
                    // Highlights the current page's category in the grid before the panel opens.
                    mallGridCategoryAdapter.setSelectPosition(mViewPager.getCurrentItem());
                    mallGridCategoryAdapter.notifyDataSetChanged();
                }
                showMore = !showMore;
                if (showMore) {
                    mMoreCategoryIv.setImageResource(R.drawable.ic_filter_arrow_up);
                } else {
                    mMoreCategoryIv.setImageResource(R.drawable.ic_filter_arrow_down);
                }
                // The panel only opens when categories exist, although the arrow icon and showMore
                // change either way.
                if (mPresellData != null && mPresellData.getData() != null && !ListUtils.isEmpty(mPresellData.getData().getCategories())) {
                    mCategoryContainer.setVisibility(showMore ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.view_gray:
                dismiss();
                break;
            case R.id.iv_shopping_cart:
                if (!UserOperation.getInstance().isUserLogin()) {
                    LoginActivity.startMe(this);
                } else {
                    ShopCartActivity.startMe(this);
                }
                break;
        }
    }

    /**
     * Hides the category panel and flips showMore. The arrow icon is left as it was.
     */
    private void dismiss() {
        showMore = !showMore;
        mCategoryContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open category panel, and only leaves the screen when it is already
        // closed.
        if (mCategoryContainer.getVisibility() == View.VISIBLE) {
            dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCartNum(int cartNum) {
        onSetCartNum(cartNum);
    }

    @Override
    public void addToCart(int cartNum) {
        onSetCartNum(cartNum);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void isCanBuySuccess() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void onSetCartNum(int cartNum) {
        // INVISIBLE hides the badge but keeps its space in the layout. Counts 1 to 98 are shown
        // exactly; 99 or more shows "99+".
        if (cartNum <= 0) {
            tvShoppingCartTips.setVisibility(View.INVISIBLE);
        } else if (cartNum < 99) {
            tvShoppingCartTips.setVisibility(View.VISIBLE);
            tvShoppingCartTips.setText(cartNum + "");
        } else {
            tvShoppingCartTips.setVisibility(View.VISIBLE);
            tvShoppingCartTips.setText("99+");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_presell_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the badge reflects cart changes made elsewhere.
        // Guests never fetch a count.
        if (UserOperation.getInstance().isUserLogin()) {
            mPresenter.getCartNum();
        }
    }

    /**
     * 加入购物车动画效果
     *
     * @param productBean
     * @param iv
     */
    @Override
    public void addCartAnimation(ProductBean productBean, ImageView iv) {
        // A temporary thumbnail of the product is added over the content and flown along a curve
        // to the cart icon, then removed.
        final SimpleDraweeView goods = new SimpleDraweeView(this);
        FrescoUtils.showThumb(productBean.getImage(), goods);
        // The int overload inherited from ImageView takes 0 to 255, so 180 is roughly 70 %
        // opacity.
        goods.setAlpha(180);
        final FrameLayout contentLayout = getContentLayout();
        // Added with default FrameLayout params at the layout's top-left, so the translations set
        // below act as coordinates inside the layout.
        contentLayout.addView(goods, new FrameLayout.LayoutParams(UIHelper.dip2px(108),
                UIHelper.dip2px(108)));
        //内容布局的位置
        int[] leftLoc = new int[2];
        contentLayout.getLocationInWindow(leftLoc);
        //点击商品的位置
        int[] startPicLoc = new int[2];
        iv.getLocationInWindow(startPicLoc);
        //购买车按钮图片位置
        int[] endImageLoc = new int[2];
        ivShoppingCart.getLocationInWindow(endImageLoc);
        // Start and end points are made relative to the content layout by subtracting its window
        // position. The end aims a fifth of the icon's width in from its left edge.
        final float startX = startPicLoc[0] - leftLoc[0];
        final float startY = startPicLoc[1] - leftLoc[1];
        final float endX = endImageLoc[0] - leftLoc[0] + ivShoppingCart.getWidth() / 5;
        final float endY = endImageLoc[1] - leftLoc[1];
        Path path = new Path();
        path.moveTo(startX, startY);

        // The control point sits halfway between the two x values and 100 dp above the start. For
        // example, from (100, 800) to (900, 100) the control x is 500, so the image first rises,
        // then falls into the cart.
        path.quadTo((startX + endX) / 2, startY - UIHelper.dip2px(100), endX, endY);
        final PathMeasure mPathMeasure = new PathMeasure(path, false);
        // Animates the distance travelled along the path, from 0 to the full path length. Each
        // update turns that distance into an x, y point with getPosTan.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        animator.setDuration(560);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                float[] mCurrentPosition = new float[2];
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);

                if (value > 0) {
                    // Shrinks the image from 108 dp down to 20 dp as it travels.
                    moveToChangeSize(value, mPathMeasure, goods, 108, 20);
                }
            }
        });
        animator.start();
        // Added after start but still called, because the animation ends 560 ms later.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                contentLayout.removeView(goods);
                // The cart icon bounces only after the flying image is gone.
                doScaleAnim();
            }
        });
    }

    /**
     * 沿路径移动时缩小商品图片
     */
    private void moveToChangeSize(float value, PathMeasure mPathMeasure, SimpleDraweeView goodsImage, float... sizes) {
        // Size falls linearly with distance travelled and is clamped at sizes[1], and at least two
        // sizes must be passed. For example, on a 1000 px path from 108 to 20 the step is 0.088
        // per px, so at 500 px the size is 64 dp.
        float mSizeStep = (sizes[0] - sizes[1]) / (mPathMeasure.getLength());
        float currentSize = sizes[0] - value * mSizeStep > sizes[1] ? sizes[0] - value * mSizeStep : sizes[1];
        ViewGroup.LayoutParams layoutParams = goodsImage.getLayoutParams();
        layoutParams.height = UIHelper.dip2px(currentSize);
        layoutParams.width = UIHelper.dip2px(currentSize);
        goodsImage.setLayoutParams(layoutParams);
    }

    /**
     * 动画结束后购物车图标缩放
     */
    private void doScaleAnim() {
        Animator animator = AnimatorInflater.loadAnimator(this, R.animator.anim_cart_scale);
        // The cast requires the root element of anim_cart_scale to be a set.
        AnimatorSet set = (AnimatorSet) animator;
        set.setTarget(ivShoppingCart);
        set.start();
    }

    @Override
    public void queryAdd(String num, ProductBean bean) {
        mPresenter.addToCart(num, bean);
    }

    @Override
    public void onBuyNow(List<ProductDetailInfoBean.SkuListBean> skuList, ProductBuyNewDialog dialog) {
        mDialog = dialog;
        // Sends the chosen SKUs with the current storage id; the dialog is kept so the success
        // callback can close it.
        mPresenter.buyNow(StorageOperation.getInstance().getStorageId(), skuList);
    }

    @Override
    public void onAddToCart(List<ProductDetailInfoBean.SkuListBean> skuList, ProductBuyNewDialog dialog) {
        mDialog = dialog;
        mPresenter.addToCartSKU(StorageOperation.getInstance().getStorageId(), skuList);
    }

    /**
     * Builds one PresellListFragment per category and forces the pager to recreate pages whenever
     * the data set changes.
     */
    class MyAdapter extends MyFragmentPagerAdapter {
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

        /**
         * Offset added to every page id. notifyChangeInPosition raises it so that pages made after
         * a change get ids no earlier page used.
         */
        private long baseId = 0;

        @Override
        public long getItemId(int position) {
            return baseId + position;
        }

        @Override
        public Fragment getItem(int position) {
            // Before any data arrive there is no fragment to return.
            if (mPresellData == null || mPresellData.getData() == null) {
                return null;
            }
            // Each page gets its category id and the same adverts list from the loaded data.
            PresellListFragment presellListFragment = PresellListFragment.newInstance(mTabTitles.get(position).getCategoryId(), mPresellData.getData().getAdverts());
            // Registers the activity so the page's cart and buy actions reach this screen.
            presellListFragment.setCartAction(PresellListActivity.this);
            return presellListFragment;
        }

        public void notifyChangeInPosition(int n) {
            // shift the ID returned by getItemId outside the range of all previous fragments
            baseId += getCount() + n;
        }

        @Override
        public int getItemPosition(Object object) {
            // Treats every existing page as gone, so each notifyDataSetChanged rebuilds all pages
            // through getItem.
            return POSITION_NONE;
        }
    }

}
