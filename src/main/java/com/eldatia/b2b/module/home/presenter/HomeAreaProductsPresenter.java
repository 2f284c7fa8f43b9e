/*
 * Loads a category's products page by page for the home area screen, keeps every page it receives
 * per category in an in-memory map, and also sends cart quantity updates and cart deletions.
 * getFirstData and refreshData serve a cached list when there is one and otherwise call
 * getProducts. Its ProductsHandler pushes results to the view and appends them to the cache. Cart
 * calls pass a tag to generateHandler, and the @Subscriber methods listening on that tag are split
 * by payload type into success and error handlers. onCreate must run first, since it registers for
 * events and creates the cache map.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.loopj.android.http.ext.GsonObjectHttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.view.IHomeCategoryProductsView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductsListBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>desc:获取专区下的所有商品<p>
 */
public class HomeAreaProductsPresenter extends BasePresenter<IHomeCategoryProductsView> {

    /**
     * Sent as pageSize with each product request.
     */
    public static final int PAGE_SIZE = 10;

    //添加到购物车
    private static final String ADD_OR_REDUCE_CART_NUM = "tag_category_area_add_to_cart";
    //从购物车删除商品
    private static final String DELETE_CART_PRODUCT = "tag_category_area_delete_product";

    /**
     * One-based page index; getMoreDatas raises it before the request and each failure path lowers
     * it again, never leaving it below 1.
     */
    private int mCurrentPage = 1;

    /**
     * Category of the current listing; set by getFirstData and read by refreshData and
     * getProducts.
     */
    private String mCategoryId;

    /**
     * Keyed by category id; each value holds all pages loaded so far for that category, appended
     * in arrival order. Null until onCreate runs.
     */
    private Map<String, List<ProductBean>> mCacheProduct;

    public HomeAreaProductsPresenter(Context context, IHomeCategoryProductsView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        // Registration lets the tagged cart replies reach the @Subscriber methods below.
        EventBus.getDefault().register(this);
        mCacheProduct = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mCacheProduct.clear();
    }

    /**
     * 获取指定专区下的所有产品 -- 首次进入
     */
    public void getFirstData(String categoryId) {
        mCategoryId = categoryId;
        // On a cache hit the view gets the whole accumulated list with true, total 0 and page 1,
        // and no request is sent; mCurrentPage is left unchanged.
        List<ProductBean> list = mCacheProduct.get(categoryId);
        if (!ListUtils.isEmpty(list)) {
            mViewCallback.setDataForListView(list, true, mCategoryId, 0, 1);
            return;
        }
        getProducts(true);
    }

    /**
     * 根据categoryId刷新清单列表
     */
    public void refreshData(boolean isShowLoad) {
        List<ProductBean> list = mCacheProduct.get(mCategoryId);
        if (!ListUtils.isEmpty(list)) {
            mViewCallback.setDataForListView(list, true, mCategoryId, 0, 1);
            return;
        }
        getProducts(isShowLoad);
    }

    /**
     * 加载更多数据
     */
    public void getMoreDatas() {
        // The page is raised first so the request asks for the next one; if it fails, the handler
        // lowers it back, for example from 3 to 2.
        mCurrentPage++;
        getProducts(false);

    }

    private void getProducts(boolean isShowLoad) {
        // Without a network the view gets the page that failed and the counter rolls back, so the
        // next load more asks for the same page again; page 1 drops to 0 and is clamped back to 1.
        if (!RestUtils.isNetworkConnected(context)) {
            mViewCallback.setDataFail(mCurrentPage, mCategoryId);
            mCurrentPage--;
            if (mCurrentPage <= 1) {
                mCurrentPage = 1;
            }
            return;
        }

        if (isShowLoad) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();

        map.put("storageId", StorageOperation.getInstance().getStorageId());//用户的门店id
        map.put("pageSize", String.valueOf(PAGE_SIZE));//每页展示的数量
        map.put("pageIndex", String.valueOf(mCurrentPage));//当前的页码
        map.put("categoryId", mCategoryId);//分类id
        // The handler captures the category id as it is now, so a late reply is cached under the
        // category it was requested for even if mCategoryId has changed since.
        RestUtils.postJSONMap(context,
                B2bInterfaceValues.HomeInterface.GLOBAL_SEARCH_AREA_PRODUCTS, map, new ProductsHandler(ProductsListBean.class, mCategoryId));
    }

    /**
     * 商品购买数量加减
     */
    public void addOrReduceProductNum(String skuCode, int quantity) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("storageId", StorageOperation.getInstance().getStorageId());
        map.put("skuCode", skuCode);
        map.put("quantity", String.valueOf(quantity));
        // The user's store id is sent as both the target and the source store.
        map.put("sourceStorageId", StorageOperation.getInstance().getStorageId());

        // The tag given to generateHandler is the one the two subscribers below listen on, one
        // taking a CartDataBean and one an ErrorEntity.
        RestUtils.post(context, B2bInterfaceValues.BuyCartInterface.UPDATE_TO_CART, map,
                this.generateHandler(CartDataBean.class, ADD_OR_REDUCE_CART_NUM, context));
    }

    @Subscriber(tag = ADD_OR_REDUCE_CART_NUM)
    public void onAddOrReduceProductNumEvent(CartDataBean bean) {
        mViewCallback.hideLoadingDialog();
        // A reply without data only closes the dialog; otherwise the view gets the new cart count.
        if (bean.getData() == null) {
            return;
        } else {
            mViewCallback.onCartNum(bean.getData().getCount(), null);
        }
    }

    @Subscriber(tag = ADD_OR_REDUCE_CART_NUM)
    public void onAddOrReduceProductNumError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
    }

    /**
     * 删除清单
     */
    public void delete(String skuCode) {
        List<String> skuCodes = new ArrayList<>();
        skuCodes.add(skuCode);
        if (ListUtils.isEmpty(skuCodes)) {
            ToastUtils.show(context, "请选择要删除的商品！");
            return;
        }
        // Uses the full page loading view, unlike the dialog used for quantity changes; both
        // delete subscribers hide it.
        mViewCallback.showPageLoadingView();
        Map<String, Object> map = new HashMap<>();
        map.put("skuCodes", skuCodes);
        map.put("storageId", StorageOperation.getInstance().getStorageId());
        map.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
        RestUtils.postJSONObjectMap(context, B2bInterfaceValues.BuyCartInterface.DELETE_CART_PRODUCT, map,
                generateHandler(CartDataBean.class, DELETE_CART_PRODUCT, context));
    }

    @Subscriber(tag = DELETE_CART_PRODUCT)
    public void onDeleteEvent(CartDataBean dataBean) {
        mViewCallback.hidePageLoadingView();
    }

    @Subscriber(tag = DELETE_CART_PRODUCT)
    public void onDeleteError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
    }

    private class ProductsHandler extends GsonObjectHttpResponseHandler<ProductsListBean> {

        /**
         * Shadows the outer field and holds the category this request was made for.
         */
        String mCategoryId;

        public ProductsHandler(Class<ProductsListBean> clazz, String categoryId) {
            super(clazz);
            mCategoryId = categoryId;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ProductsListBean response) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.hideLoadErrorView();
            // Only status "1" counts as success; a null response or any other status is handled as
            // a failed page.
            if (response != null && "1".equals(response.getStatus())) {
                // Unlike the cache path, this passes false, the server's total and the page
                // counter as it stands when the reply arrives.
                mViewCallback.setDataForListView(response.getData().getList(), false, mCategoryId,
                        response.getData().getTotal(), mCurrentPage);
                // The first page's list object itself becomes the cache entry, and later pages are
                // appended to it, so the entry grows with each load more.
                if (mCacheProduct.get(mCategoryId) != null) {
                    mCacheProduct.get(mCategoryId).addAll(response.getData().getList());
                } else {
                    mCacheProduct.put(mCategoryId, response.getData().getList());
                }
            } else {
                mViewCallback.setDataFail(mCurrentPage, mCategoryId);
                // Same rollback as the offline path, but it clamps only below 1, so a failing page
                // 1 goes from 1 to 0 and back to 1.
                mCurrentPage--;
                if (mCurrentPage < 1) {
                    mCurrentPage = 1;
                }
                if (response != null) {
                    ToastUtils.show(context, response.getMessage());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.setDataFail(mCurrentPage, mCategoryId);
            mCurrentPage--;
            if (mCurrentPage < 1) {
                mCurrentPage = 1;
            }
            // The failure body is parsed as an ErrorEntity only to get a message for the toast; if
            // parsing yields null, no toast is shown.
            ErrorEntity entity = GsonUtils.parseFromString(responseString, ErrorEntity.class);
            if (entity != null) {
                ToastUtils.show(context, 1, entity.getMessage());
            }
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Sets the page counter directly; the next getProducts sends it as pageIndex.
     */
    public void setCurrentPage(int mCurrentPage) {
        this.mCurrentPage = mCurrentPage;
    }
}
