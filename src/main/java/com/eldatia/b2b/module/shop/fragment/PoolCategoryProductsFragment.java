/*
 * Shows one category's products from a storage pool as a paged list that loads more on scroll.
 * setProductsData resets the list and asks the presenter for the first page. The presenter answers
 * through setDataForListView or setDataFail, tagged with a category id, and answers for any
 * category other than mCategoryId are dropped. When products carry a group date, date header rows
 * (itemType 1) are inserted between them. Quantity changes from the adapter go to the presenter,
 * to ShopCartOperation and to the outer OnNumChangeListener. mPresenter is null until getPresenter
 * runs, so setListener and setProductsData depend on it having been called first.
 */
package com.eldatia.b2b.module.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.ShopCartOperation;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.eldatia.b2b.module.shop.adapter.PoolProductListAdapter;
import com.eldatia.b2b.module.shop.presenter.PoolCategoryProductsPresenter;
import com.eldatia.b2b.module.shop.view.IPoolCategoryProductsView;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PoolCategoryProductsFragment extends BasicFragment
        implements IPoolCategoryProductsView, PullToRefreshBase.OnRefreshListener<RecyclerView> {


    private PullToRefreshRecyclerView mPullRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private View mRootView;

    private CategoryBean mCategoryBean;
    private PoolCategoryProductsPresenter mPresenter;
    /**
     * The same list object is handed to the adapter, so changing it and then notifying
     * mHeaderAndWrapper is how the screen is updated.
     */
    private List<ProductBean> mDatas;
    private PoolProductListAdapter mAdapter;
    /**
     * Set only by setProductsData and used to reject answers that belong to a category the user
     * has already left.
     */
    private String mCategoryId;
    private TextView mTvProductNum;
    private ShopCartOperation mShopCartOperation;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private String mStorageId;
    private String mAreaType;
    private OnNumChangeListener mListener;

    @Override
    public View initView() {
        View rootView = View.inflate(getContext(), R.layout.fragment_pool_shop_product_list, null);
        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.refreshRecyclerView);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mTvProductNum = (TextView) rootView.findViewById(R.id.title);
        // Pull-down refresh is off and only scroll-to-bottom loading is active.
        mPullRefreshRecyclerView.setPullRefreshEnabled(false);
        mPullRefreshRecyclerView.setScrollLoadEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initHeaderAndFooter();
        mRootView = rootView;
        // The root stays hidden until the first answer for the current category arrives in
        // setDataForListView.
        mRootView.setVisibility(View.INVISIBLE);
        return rootView;
    }


    private void initHeaderAndFooter() {
        mDatas = new ArrayList<>();
        mAdapter = new PoolProductListAdapter(getContext(), mDatas);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        // The wrapper, not the bare adapter, is given to the refresh view and the RecyclerView, so
        // the load-more footer and the rows share one adapter.
        mPullRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }

    @Override
    public void getIntentData(Intent intent) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // areaType is read only when a storageId key is present; otherwise both fields stay
            // null.
            if (arguments.containsKey("storageId")) {
                mStorageId = arguments.getString("storageId");
                mAreaType = arguments.getString("areaType");
            }
        }
    }

    @Override
    public void bindData() {
        mShopCartOperation = new ShopCartOperation();
    }

    @Override
    public void setListener() {
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mAdapter.setOnNumChangeListener(new PoolProductListAdapter.OnNumChangeListener() {
            @Override
            public void onProduct(ProductBean bean, boolean isAdd, ImageView v) {
                // The outer listener is told first, whatever the new count is.
                if (mListener != null) {
                    mListener.onProduct(isAdd, v);
                }
                // A positive count updates the stored quantity and records the sku in the local
                // cart set. A count of zero or less deletes the item from both.
                if (bean.getNum() > 0) {
                    mPresenter.addOrReduceProductNum(bean.getSkuCode(), bean.getStorageId(), bean.getNum());
                    mShopCartOperation.addProductId(bean.getSkuCode());
                } else {
                    mPresenter.delete(bean.getSkuCode());
                    mShopCartOperation.removeProductId(bean.getSkuCode());
                }
            }

            @Override
            public void onBuyNow(ProductBean bean, List<ProductDetailInfoBean.SkuListBean> skuList) {
                mPresenter.buyNow("", bean.getStorageId(), skuList);
            }

            @Override
            public void onAddToCart(ProductBean bean, List<ProductDetailInfoBean.SkuListBean> skuList, SelectProductView selectProductView) {
                mPresenter.addToCartSKU(bean.getStorageId(), bean.getStorageId(), skuList, selectProductView);
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily, so repeated calls return the same presenter.
        if (mPresenter == null) {
            mPresenter = new PoolCategoryProductsPresenter(getContext(), this);
        }
        return mPresenter;
    }


    /**
     * 设置新的数据列表
     *
     * @param categoryBean
     * @param isClickCategory 是否点击分类导致设置数据
     */
    public void setProductsData(CategoryBean categoryBean, boolean isClickCategory) {
        // The list is cleared and the footer reset before the request, so the old category's rows
        // disappear and load-more works again at once.
        mDatas.clear();
        loadComplete();   //马上重置刷新和加载更多的状态
        mPullRefreshRecyclerView.setHasMoreData(true, "");  //重置加载更多
        mHeaderAndWrapper.notifyDataSetChanged();
        mCategoryBean = categoryBean;
        mCategoryId = categoryBean.getCategoryId();
        // The bean keeps its own page counter, so the presenter resumes from it. A bean whose page
        // is 0 or less starts at page 1.
        mPresenter.setCurrentPage(categoryBean.getPage() > 0 ? categoryBean.getPage() : 1);
        mPresenter.getFirstData(mStorageId, mCategoryId, isClickCategory, mAreaType);
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.refreshData(true);
    }

    @Override
    public void setDataForListView(List<ProductBean> datas, boolean isHistory, String categoryId, int total) {
        // Spinners are stopped and the error view hidden even for a stale answer, before the
        // category check discards it.
        loadComplete();
        hideLoadErrorView();
        //分类已切换，丢弃旧分类的数据
        if (!mCategoryId.equals(categoryId)) return;

        mRootView.setVisibility(View.VISIBLE);
        if (!ListUtils.isEmpty(datas)) {

            // The first item's group date decides the mode for the whole batch: no date appends
            // the rows as they are, a date inserts date headers and hides the count title.
            if (TextUtils.isEmpty(datas.get(0).getGroupDate())) {
                mTvProductNum.setVisibility(View.VISIBLE);
                mDatas.addAll(datas);
            } else {
                mTvProductNum.setVisibility(View.GONE);
                //按日期分组，每组前插入一个日期条目（itemType 1）
                if (mDatas.size() == 0) {
                    ProductBean productBean = new ProductBean();
                    productBean.setItemType(1);
                    productBean.setGroupDate(datas.get(0).getGroupDate());
                    mDatas.add(productBean);
                } else {
                    ProductBean lastBean = mDatas.get(mDatas.size() - 1);
                    ProductBean currentBean = datas.get(0);
                    if (!lastBean.getGroupDate().equals(currentBean.getGroupDate())) {
                        ProductBean productBean = new ProductBean();
                        productBean.setItemType(1);
                        productBean.setGroupDate(currentBean.getGroupDate());
                        mDatas.add(productBean);
                    }
                }
                // Each item is added, followed by a header whenever the next item's date changes.
                // The batch's last item is added on the final pass. Example with dates A, A, B:
                // i=0 adds a1; i=1 adds a2, then header B, then b.
                for (int i = 0; i < datas.size() - 1; i++) {
                    ProductBean bean = datas.get(i);
                    ProductBean nextBean = datas.get(i + 1);
                    mDatas.add(bean);
                    if (!bean.getGroupDate().equals(nextBean.getGroupDate())) {
                        ProductBean productBean = new ProductBean();
                        productBean.setItemType(1);
                        productBean.setGroupDate(nextBean.getGroupDate());
                        mDatas.add(productBean);
                    }
                    if (i == datas.size() - 2) {
                        mDatas.add(nextBean);
                    }
                }
                // A single-item batch never enters the loop above, so it is added here.
                if (datas.size() == 1) {
                    mDatas.add(datas.get(0));
                }
            }
        }
        // Only non-history answers advance the bean's page and replace its total, and the total
        // only when it is positive.
        if (!isHistory) {   //历史数据不维护分页
            mCategoryBean.setPage(mCategoryBean.getPage() + 1);
            if (total > 0) mCategoryBean.setTotal(total);
        }
        mHeaderAndWrapper.notifyDataSetChanged();
        // Load-more stops when the batch is empty or its size is not a multiple of 10. For
        // example, 7 items stop it and 20 items keep it on.
        if (ListUtils.isEmpty(datas) || datas.size() % 10 != 0) {
            mPullRefreshRecyclerView.setHasMoreData(false, "暂无更多商品");
        }
        // Uses the server total when positive, otherwise the number of rows in the list.
        mTvProductNum.setText("共" + (mCategoryBean.getTotal() > 0 ? mCategoryBean.getTotal() : mDatas.size()) + "款商品");
    }

    @Override
    public void setDataFail(int currentPage, String categoryId) {
        loadComplete();
        // A failure for another category only stops the spinners.
        if (mCategoryId != null && mCategoryId.equals(categoryId)) {
            // The full error page appears only when the first page fails with nothing on screen.
            // Later page failures leave the loaded rows in place.
            if (currentPage <= 1 && mDatas.size() == 0) {  //第一次请求出错就出错误页面
                onNetworkError();
            }
        }
    }

    @Override
    public void onCartNum(int cartNum, SelectProductView selectProductView) {
        if (mListener != null) {
            mListener.onCartNum(cartNum);
        }
        // The selector popup is closed only after the cart count comes back.
        if (selectProductView != null) {
            selectProductView.dismiss();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Unlike reloadDataIfNetworkError, this passes false to refreshData.
        mPresenter.refreshData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getMoreDatas();
    }

    /**
     * 加载完数据，重置刷新和加载更多状态
     */
    public void loadComplete() {
        // Both pull states are reset, since either kind of load may be the one that finished.
        mPullRefreshRecyclerView.onPullUpRefreshComplete();
        mPullRefreshRecyclerView.onPullDownRefreshComplete();
    }

    /**
     * 获取选中的商品
     */
    public Set<ProductBean> getSelectProduct() {
        return mAdapter.getSelectProduct();
    }

    /**
     * 清空选中的商品
     */
    public void clearSelectProduct() {
        mAdapter.clearSelectProduct();
    }


    /**
     * Holds one listener; each call replaces the previous one.
     */
    public void setOnNumChangeListener(OnNumChangeListener listener) {
        mListener = listener;
    }

    /**
     * Stores storageId and areaType as arguments, which getIntentData reads back.
     */
    public static PoolCategoryProductsFragment getInstance(String storageId, String areaType) {
        PoolCategoryProductsFragment fragment = new PoolCategoryProductsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storageId", storageId);
        bundle.putString("areaType", areaType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface OnNumChangeListener {
        void onProduct(boolean isAdd, ImageView v);

        void onCartNum(int cartNum);
    }
}
