/*
 * Shows one category's products in a scroll-to-load list and routes paging and cart edits through
 * HomeCategoryProductsPresenter. setProductsData resets the list and asks the presenter for the
 * first page. The presenter answers through setDataForListView or setDataFail, which append rows,
 * advance the page counter stored on the CategoryBean and set the footer state. A pull-up then
 * loads the next page or, once a non-last category is exhausted, asks ActionListener to switch
 * category. A login event clears the presenter's product cache and reloads; cart count changes go
 * out through OnNumChangeListener.
 */
package com.eldatia.b2b.module.home.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.ShopCartOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.home.adapter.HomeCategoryProductsAdapter;
import com.eldatia.b2b.module.home.presenter.HomeCategoryProductsPresenter;
import com.eldatia.b2b.module.home.view.IHomeCategoryProductsView;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.eldatia.b2b.utils.EventBusUtil;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HomeCategoryProductsFragment extends BasicFragment implements IHomeCategoryProductsView, PullToRefreshBase
        .OnRefreshListener<ListView> {
    private TextView mTvProductNum;
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private HomeCategoryProductsAdapter mAdapter;
    /**
     * The same list object is handed to the adapter in bindData; this class mutates it and then
     * calls notifyDataSetChanged.
     */
    private List<ProductBean> mDatas;
    private String mCategoryId;
    private HomeCategoryProductsPresenter mPresenter;
    private OnNumChangeListener mListener;
    /**
     * Carries the loaded-page counter and server total for the current category across load
     * callbacks.
     */
    private CategoryBean mCategoryBean;
    /**
     * Chooses the end-of-list footer text and whether a pull-up may switch to the next category.
     */
    private boolean mIsLastCategory;
    View mView;
    private ShopCartOperation mShopCartOperation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the login subscriber only receives events
        // while the fragment exists.
        EventBusUtil.register(this);
    }

    @Override
    public View initView() {
        View v = View.inflate(getContext(), R.layout.fragment_shop_product_list, null);
        mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.refreshListView);
        mListView = mPullRefreshListView.getRefreshableView();
        mTvProductNum = (TextView) v.findViewById(R.id.title);
        // Pull-down refresh is turned off; only scroll-to-bottom loading is active, which ends up
        // in onPullUpToRefresh.
        mPullRefreshListView.setPullRefreshEnabled(false);
        mPullRefreshListView.setScrollLoadEnabled(true);
        setAttrForListView();
        mView = v;
        // Stays hidden until the first response for the current category reaches
        // setDataForListView.
        mView.setVisibility(View.INVISIBLE);
        return v;
    }

    private void setAttrForListView() {
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(new ColorDrawable(0xFFE1E1E1));
        // With height 0 the divider color never shows.
        mListView.setDividerHeight(0);
    }

    @Override
    public void bindData() {
        mShopCartOperation = new ShopCartOperation();
        mDatas = new ArrayList<>();
        mAdapter = new HomeCategoryProductsAdapter(getContext(), mDatas, R.layout
                .item_home_category_products);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setStateChangeListener();
        mAdapter.setOnNumChangeListener(new HomeCategoryProductsAdapter.OnNumChangeListener() {
            @Override
            public void onProduct(ProductBean bean, boolean isAdd, ImageView iv) {
                // The outer listener hears about the change before the cart is synced.
                if (mListener != null) mListener.onProduct(isAdd, iv);
                // A positive count updates the quantity and records the SKU; when a reduction
                // reaches 0 the item is deleted from the cart and its id removed instead.
                if (bean.getNum() > 0) {
                    mPresenter.addOrReduceProductNum(bean.getSkuCode(), bean.getNum());
                    mShopCartOperation.addProductId(bean.getSkuCode());
                } else {
                    mPresenter.delete(bean.getSkuCode());
                    mShopCartOperation.removeProductId(bean.getSkuCode());
                }
            }

            @Override
            public void onBuyNow(ProductBean bean, List<ProductDetailInfoBean.SkuListBean> skuList) {
                mPresenter.buyNow(bean.getStorageId(), bean.getStorageId(), skuList);
            }

            @Override
            public void onAddToCart(ProductBean beanList, List<ProductDetailInfoBean
                    .SkuListBean> skuList, SelectProductView numView) {
                mPresenter.addToCartSKU(beanList.getStorageId(), beanList.getStorageId
                        (), skuList, numView);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new HomeCategoryProductsPresenter(getContext(), this);
        }
        return mPresenter;
    }

    /**
     * Uses mPresenter directly, so getPresenter must already have created it.
     */
    public void setProductsData(CategoryBean categoryBean, boolean isFirstCategory,
                                boolean isLastCategory) {
        mTvProductNum.setVisibility(View.GONE);
        mDatas.clear();
        loadComplete();
        // Re-opens the "more data" state that a previous category may have closed.
        mPullRefreshListView.setHasMoreData(true, "");
        mAdapter.notifyDataSetChanged();
        mCategoryBean = categoryBean;
        mCategoryId = categoryBean.getCategoryId();
        mIsLastCategory = isLastCategory;
        // The list was just cleared, so loading starts again from page 1 and the stored page
        // counter restarts with it.
        categoryBean.setPage(0);
        mPresenter.setCurrentPage(1);
        mPresenter.getFirstData(mCategoryId, isFirstCategory);
    }

    @Override
    public void reloadDataIfNetworkError() {
        refreshPage();
    }

    private void refreshPage() {
        mPresenter.refreshData(true);
    }

    @Override
    public void setDataForListView(List<ProductBean> datas, boolean isCache, String categoryId, int
            total, int page) {
        loadComplete();
        hideLoadErrorView();
        // A response for a category the user has already left is dropped; loadComplete runs first
        // so the loading indicator still stops.
        if (!mCategoryId.equals(categoryId)) {
            return;
        }
        mView.setVisibility(View.VISIBLE);
        // A first page replaces the rows; a network first page also zeroes the counter, so the
        // increment below leaves it at 1.
        if (page <= 1) {
            mDatas.clear();
            if (!isCache) mCategoryBean.setPage(0);
        }
        if (!ListUtils.isEmpty(datas)) {
            mDatas.addAll(datas);
        }
        // Only network results advance the counter, e.g. network page 1 gives 0 then 1, page 2
        // gives 2; a cached page leaves it unchanged.
        if (!isCache) {
            mCategoryBean.setPage(mCategoryBean.getPage() + 1);
            if (total > 0) mCategoryBean.setTotal(total);
        }
        mAdapter.notifyDataSetChanged();
        // Pages are treated as 10 items: 7 rows ends the list; a final page of exactly 10 leaves
        // it open until the next load returns empty and closes it here.
        if (ListUtils.isEmpty(datas) || datas.size() % 10 != 0) {
            if (mIsLastCategory) {
                mPullRefreshListView.setHasMoreData(false, "暂无更多商品");
            } else {
                // The footer asks the user to pull up for the next category, and pull-load is
                // re-enabled so onPullUpToRefresh can do the switch.
                mPullRefreshListView.setHasMoreData(false, "上拉切换下一分类");
                mPullRefreshListView.setPullLoadEnabled(true);
            }
        }
        // Prefers the server total; with total 0 and 15 rows loaded it shows 15.
        mTvProductNum.setText("共" + (mCategoryBean.getTotal() > 0 ? mCategoryBean.getTotal() :
                mDatas.size()) + "款商品");
        mTvProductNum.setVisibility(mDatas.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setDataFail(int page, String categoryId) {
        loadComplete();
        // The error view appears only for the current category, on its first page, with nothing
        // shown; later-page failures just stop the indicator.
        if (mCategoryId != null && mCategoryId.equals(categoryId) && page <= 1 && mDatas.size()
                == 0) onNetworkError();
    }

    @Override
    public void onCartNum(int num, SelectProductView numView) {
        if (mListener != null) mListener.onCartNum(num);
        if (numView != null) numView.dismiss();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.refreshData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Switching needs pull-load enabled (set when the last page arrived), a listener and a
        // non-last category; pull-load is disabled before the call so a second pull cannot trigger
        // another switch.
        if (mPullRefreshListView.isPullLoadEnabled() && mActionListener != null &&
                !mIsLastCategory) {
            mPullRefreshListView.loadComplete();
            mPullRefreshListView.setPullLoadEnabled(false);
            mActionListener.onLoadNextCategory();
        } else mPresenter.getMoreDatas();
    }

    public void loadComplete() {
        // Stops both directions, since the caller may not know which one is active.
        mPullRefreshListView.onPullUpRefreshComplete();
        mPullRefreshListView.onPullDownRefreshComplete();
    }

    /**
     * 获取已选择的商品
     */
    public Set<ProductBean> getSelectProduct() {
        return mAdapter.getSelectProduct();
    }

    /**
     * 清除选择数据
     */
    public void clearSelectProduct() {
        mAdapter.clearSelectProduct();
    }

    /**
     * 设置商品数变化监听
     */
    public void setOnNumChangeListener(OnNumChangeListener listener) {
        mListener = listener;
    }

    public interface OnNumChangeListener {
        void onProduct(boolean isAdd, ImageView iv);

        void onCartNum(int num);
    }

    @Subscriber(tag = "tag_login_broadcast")
    public void Login(final LoginBroadcastBean loginBroadcastBean) {
        // The cache is emptied before the reload so the refresh after login does not reuse the old
        // products.
        if (mPresenter.mCacheProduct != null && mPresenter.mCacheProduct.size() > 0) {
            mPresenter.mCacheProduct.clear();
        }

        refreshPage();

        // A login from page 2 replays the click on the view carried by the event, only once the
        // user is logged in.
        if (loginBroadcastBean != null && loginBroadcastBean.getPage() == 2 && UserOperation
                .getInstance()
                .isUserLogin()) {
            SimpleDraweeView simpleDraweeView = loginBroadcastBean.getSimpleDraweeView();
            if (simpleDraweeView != null && simpleDraweeView instanceof SimpleDraweeView) {
                simpleDraweeView.performClick();
            }
        }

    }

    /**
     * Read in onPullUpToRefresh; when null, pull-up always loads more pages.
     */
    private ActionListener mActionListener;

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public interface ActionListener {
        void onLoadNextCategory();
    }
}
