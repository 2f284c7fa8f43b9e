/*
 * Shows a category's products in the valet-order flow and changes the cart from that screen.
 * Product pages come through RestUtils and ProductsHandler and are cached per category id in
 * mCacheProduct. getFirstData and refreshData return a cached list directly without paging, and
 * they call the server only when that category's cache is empty. mCurrentPage and mCategoryId are
 * shared between the load methods and the handler. The cart methods each post to their own
 * endpoint and report the cart count or errors back through the view.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.ext.GsonObjectHttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.wholesaler_module.valet_order.view.IValetOrderCategoryProductsView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.product_entity.ProductsListBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValetOrderCategoryProductsPresenter extends BasePresenter<IValetOrderCategoryProductsView> {

    /**
     * 1-based page index shared by getProducts and ProductsHandler; setCurrentPage lets the caller
     * set it directly.
     */
    private int mCurrentPage = 1;

    /**
     * Category of the last getFirstData call; refreshData and getProducts both read it.
     */
    private String mCategoryId;
    /**
     * Chooses whether the id is sent as a first-level or a second-level category filter.
     */
    private boolean mIsFirstCategory;

    public final static int PAGE_SIZE = 10;

    /**
     * Products loaded so far, keyed by category id, with each successful page appended to that
     * id's list.
     */
    public Map<String, List<ProductBean>> mCacheProduct;


    public ValetOrderCategoryProductsPresenter(Context context, IValetOrderCategoryProductsView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getFirstData and refreshData read this map, so onCreate must run before them.
        mCacheProduct = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCacheProduct.clear();
    }

    public void getFirstData(String categoryId, boolean isFirstCategory) {
        this.mCategoryId = categoryId;
        this.mIsFirstCategory = isFirstCategory;
        // A cache hit sends the whole cached list with true and a total of 0, and no request is
        // made; e.g. a category with two pages loaded shows all 20 items at once.
        List<ProductBean> cacheProducts = mCacheProduct.get(categoryId);
        if (!ListUtils.isEmpty(cacheProducts)) {
            mViewCallback.setDataForListView(cacheProducts, true, mCategoryId, 0);
        } else {
            getProducts(true);
        }
    }

    public void refreshData(boolean isShowLoad) {
        // Uses the category stored by the last getFirstData, so that call must come first.
        List<ProductBean> cacheProducts = mCacheProduct.get(mCategoryId);
        if (!ListUtils.isEmpty(cacheProducts)) {
            mViewCallback.setDataForListView(cacheProducts, true, mCategoryId, 0);
        } else {
            getProducts(isShowLoad);
        }
    }

    public void getMoreDatas() {
        ++mCurrentPage;
        getProducts(false);
    }

    private void getProducts(boolean isShowLoad) {
        // The offline check happens before any request: the view gets the page that could not
        // load, and the counter is rolled back with a floor of 1, e.g. page 2 goes back to 1.
        if (!RestUtils.isNetworkConnected(context)) {
            mViewCallback.setDataFail(mCurrentPage, mCategoryId);
            --mCurrentPage;
            if (mCurrentPage <= 1) {
                mCurrentPage = 1;
            }
            return;
        }
        if (isShowLoad) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        // Both storageId and sourceId carry the current storage id.
        map.put("storageId", StorageOperation.getInstance().getStorageId());
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageIndex", String.valueOf(mCurrentPage));
        map.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));
        if (mIsFirstCategory) {
            map.put("categoryNo1Array", mCategoryId);
        } else {
            map.put("categoryNo2Array", mCategoryId);
        }
        // categoryId is sent as well as the level-specific filter in both cases.
        map.put("categoryId", mCategoryId);
        // The handler keeps the category id from request time, so a late response is shown and
        // cached under the category it was asked for.
        RestUtils.postJSONMap(context, B2bInterfaceValues.WHOLESALER.GLOBAL_SEARCH_PRODUCTS, map,
                new ProductsHandler(ProductsListBean.class, mCategoryId));
    }

    /**
     * 修改购物车里商品的数量
     */
    public void addOrReduceProductNum(String skuCode, int count) {
        // The dialog is hidden again in both the success and the error callbacks.
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("storageId", StorageOperation.getInstance().getStorageId());
        map.put("skuCode", skuCode);
        map.put("quantity", String.valueOf(count));
        map.put("sourceStorageId", StorageOperation.getInstance().getStorageId());

        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.UPDATE_TO_CART, map, new GenericsCallback<CartDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onAddOrReduceProductNumError(error);
            }

            @Override
            public void onSuccess(CartDataBean response, int id) {
                onAddOrReduceProductNumEvent(response);
            }
        });
    }

    /**
     * Hides the dialog first so it closes even when the response has no data; the cart count is
     * passed with no number view.
     */
    public void onAddOrReduceProductNumEvent(CartDataBean bean) {
        mViewCallback.hideLoadingDialog();
        if (bean.getData() == null)
            return;

        mViewCallback.onCartNum(bean.getData().getCount(), null);
    }

    public void onAddOrReduceProductNumError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
    }

    /**
     * 删除 购物车里的商品
     */
    public void delete(String skuBean) {

        // Wraps the single SKU code in a list because the request sends skuCodes as an array, and
        // postObjectJson takes the mixed map.
        List<String> list = new ArrayList<>();
        list.add(skuBean);

        if (ListUtils.isEmpty(list)) {
            ToastUtils.show(context, "请选择要删除的商品！");
            return;
        }

        mViewCallback.showPageLoadingView();
        Map<String, Object> map = new HashMap<>();
        map.put("skuCodes", list);
        map.put("storageId", StorageOperation.getInstance().getStorageId());
        map.put("sourceStorageId", StorageOperation.getInstance().getStorageId());

        OkRestUtils.postObjectJson(context, B2bInterfaceValues.BuyCartInterface.DELETE_CART_PRODUCT, map, new GenericsCallback<CartDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onDeleteError(error);
            }

            @Override
            public void onSuccess(CartDataBean response, int id) {
                onDeleteEvent(response);
            }
        });
    }

    /**
     * Hides the page loading view before checking data, so a null body still clears it.
     */
    public void onDeleteEvent(CartDataBean dataBean) {
        mViewCallback.hidePageLoadingView();
        if (dataBean.getData() == null)
            return;

        mViewCallback.onCartNum(dataBean.getData().getCount(), null);
    }

    public void onDeleteError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public void buyNow(String mSourceStorageId, String storageId,
                       List<ProductDetailInfoBean.SkuListBean> skuBeen) {
        // Returns before showing any loading view, so nothing is left on screen for an empty list.
        if (ListUtils.isEmpty(skuBeen)) {
            return;
        }
        mViewCallback.showPageLoadingView();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int j = 0; j < skuBeen.size(); j++) {

                // Only SKUs with a positive cart count go into products, e.g. counts 2, 0 and 1
                // send two entries.
                if (skuBeen.get(j).getmCartNumCount() > 0) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("skuCode", skuBeen.get(j).getSkuCode());
                    jsonObject1.put("quantity", skuBeen.get(j).getmCartNumCount());
                    jsonArray.put(jsonObject1);
                }
            }
            jsonObject.put("storageId", storageId);
            jsonObject.put("products", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.CommonInterface.GET_CAN_BUY, jsonObject.toString(), new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hidePageLoadingView();
                // Settlement opens only after the can-buy check succeeds, and it gets the full
                // skuBeen list with the given source storage id.
                goToBuy(skuBeen, mSourceStorageId);
            }
        });
    }

    private void goToBuy(List<ProductDetailInfoBean.SkuListBean> skuBeen, String mSourceStorageId) {
        O2oSettlementActivity.startMe(context, skuBeen, "", mSourceStorageId);
    }

    /**
     * 增加 购物车 的商品数量
     */
    public void addToCartSKU(String mSourceStorageId, String storageId,
                             final List<ProductDetailInfoBean.SkuListBean> skuList, final SelectProductView numView) {
        // Returns before the loading view is shown, so an empty list makes no request.
        if (ListUtils.isEmpty(skuList)) {
            return;
        }
        mViewCallback.showPageLoadingView();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int j = 0; j < skuList.size(); j++) {
                // Each positive-count SKU becomes one list entry that carries its own storageId
                // and sourceStorageId.
                if (skuList.get(j).getmCartNumCount() > 0) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("skuCode", skuList.get(j).getSkuCode());
                    jsonObject1.put("quantity", skuList.get(j).getmCartNumCount());
                    jsonObject1.put("storageId", storageId);
                    // An empty source id is replaced by the current storage id the first time, and
                    // the later entries reuse that value.
                    if (TextUtils.isEmpty(mSourceStorageId)) {
                        mSourceStorageId = StorageOperation.getInstance().getStorageId();
                    }
                    jsonObject1.put("sourceStorageId", mSourceStorageId);
                    jsonArray.put(jsonObject1);
                }
            }
            jsonObject.put("list", jsonArray);
        } catch (Exception e) {

        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.BuyCartInterface.ADD_TO_CART_SKU, jsonObject.toString(), new GenericsCallback<CartDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(error.getMessage());
                // Status 10000 tells the view it still has content despite a network error, 100
                // opens the login screen, and any other status also shows a ToastUtils message.
                if (error.getStatus().equals("10000")) {
                    mViewCallback.hasContentWhenNetWorkError(true);
                } else if (error.getStatus().equals("100")) {
                    LoginActivity.startMe(context);
                } else {
                    ToastUtils.show(context, error.getMessage());
                }
            }

            @Override
            public void onSuccess(CartDataBean dataBean, int id) {
                mViewCallback.hidePageLoadingView();
                if (dataBean.getData() != null) {
                    // numView is passed through so the view can update the widget that started the
                    // add.
                    mViewCallback.onCartNum(dataBean.getData().getCount(), numView);
                    ToastUtils.show(context, "加入购物车成功");
                }
            }
        });
    }

    /**
     * Handles product-page responses for one category id, fixed when the request was made, and
     * updates the view, the cache and the page counter.
     */
    private class ProductsHandler extends GsonObjectHttpResponseHandler<ProductsListBean> {
        String mCategoryId;

        public ProductsHandler(Class clazz, String categoryId) {
            super(clazz);
            this.mCategoryId = categoryId;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String originResponse, ProductsListBean result) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.hideLoadErrorView();
            // A successful status of "1" is required: the page is shown with false and the server
            // total, then cached for this category.
            if (result != null && "1".equals(result.getStatus())) {
                //获取商品列表数据成功
                mViewCallback.setDataForListView(result.getData().getList(), false, mCategoryId, result.getData().getTotal());
                if (mCacheProduct.get(mCategoryId) != null) {
                    mCacheProduct.get(mCategoryId).addAll(result.getData().getList());
                } else {
                    // The response list itself becomes the cache entry, and later pages for the
                    // same category are appended to it.
                    mCacheProduct.put(mCategoryId, result.getData().getList());
                }
            } else {
                //获取商品列表数据 失败
                mViewCallback.setDataFail(mCurrentPage, mCategoryId);
                // On a rejected page the counter steps back with a floor of 1, so the next
                // getMoreDatas requests the same page again.
                --mCurrentPage;
                if (mCurrentPage < 1) {
                    mCurrentPage = 1;
                }
                if (result != null) {
                    ToastUtils.show(context, result.getMessage());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.setDataFail(mCurrentPage, mCategoryId);
            --mCurrentPage;
            if (mCurrentPage < 1) {
                mCurrentPage = 1;
            }
            // A transport failure body is parsed as an ErrorEntity, and the toast appears only
            // when that parse gives an object.
            ErrorEntity errorBean = GsonUtils.parseFromString(response, ErrorEntity.class);
            if (errorBean != null) {
                ToastUtils.show(context, 1, errorBean.getMessage());
            }
        }
    }

}
