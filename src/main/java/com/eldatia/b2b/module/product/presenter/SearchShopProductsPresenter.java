/*
 * Runs a paged product search and sends each page to the ISearchProductListView. getFirstData
 * stores the filter map and resets to page 1, getMoreDatas advances the page, and both call
 * getProducts. getProducts picks one of three endpoints: the wholesaler global search after
 * setWholse(true), the business product list when isSpecial is 2, and otherwise the pool-merchant
 * search with a JSON body built from the filters. All three callbacks behave alike: on success
 * they hide the loading views and pass the list with its page number. On failure they report the
 * page and then step it back. The storage, loading and mode setters are read in getProducts, so
 * they must be called before a load.
 */
package com.eldatia.b2b.module.product.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.product.view.ISearchProductListView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.product_entity.ProductsListBean;
import com.torsanix.utils.ext.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 *
 * 搜索商品列表
 *
 * ****/

public class SearchShopProductsPresenter extends BasePresenter<ISearchProductListView> {

    /**
     * One-based page index. It is public, so callers can read or change it between loads.
     */
    public int mCurrentPage = 1;
    public static final int PAGE_SIZE = 20;
    private Map<String, Object> mFilterMap;
    private int type;
    private String storageId;
    /**
     * 判断是否是批发列表的请求
     */
    private boolean isWholse;
    /**
     * When false, getProducts does not show the page loading view; the callbacks still call
     * hidePageLoadingView.
     */
    private boolean mIsShowLoad = true;
    /**
     * Controls only the first storageId put. storageId is written again after the filters, so the
     * pool-merchant body always carries it.
     */
    private boolean isNeedStorageId = true;
    /**
     * 2是商家商品列表
     */
    private int isSpecial;


    public SearchShopProductsPresenter(Context context, ISearchProductListView viewCallback) {
        super(context, viewCallback);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public boolean isNeedStorageId() {
        return isNeedStorageId;
    }

    public void setNeedStorageId(boolean needStorageId) {
        isNeedStorageId = needStorageId;
    }

    public void setSpecial(int special) {
        isSpecial = special;
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initModel() {
        // Starts with an empty filter map. getFirstData replaces it with the caller's map, even if
        // that map is null.
        mFilterMap = new HashMap<>();
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /***
     * 刷新界面
     * *****/
    public void getFirstData(Map<String, Object> filterMap) {
        // The caller's map is kept by reference and reused for every later page.
        mFilterMap = filterMap;
        mCurrentPage = 1;
        getProducts();
    }

    /****
     * 加载
     *
     * **********/
    public void getMoreDatas() {
        mCurrentPage++;
        getProducts();
    }

    private void getProducts() {
        if (mIsShowLoad) {
            mViewCallback.showPageLoadingView();
        }

        Map parameters = new HashMap();
        if (isNeedStorageId) {
            // A non-empty storageId from setStorageId wins over the current storage id from
            // StorageOperation.
            parameters.put("storageId", StringUtils.isEmpty(storageId) ? StorageOperation.getInstance().getStorageId() : storageId);
        }
        parameters.put("pageIndex", mCurrentPage);
        parameters.put("pageSize", PAGE_SIZE);
        if (mFilterMap != null) {
            // Filter entries are added after the paging values, so a filter with key pageIndex or
            // pageSize replaces them.
            parameters.putAll(mFilterMap);
        }
        // Written again after the filters, so storageId is present whatever isNeedStorageId says,
        // and it replaces any storageId from the filter map.
        parameters.put("storageId", StringUtils.isEmpty(storageId) ? StorageOperation.getInstance().getStorageId() : storageId);
        parameters.put("sourceId", StorageOperation.getInstance().getStorageId());

        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) parameters.entrySet()) {

            try {
                // filterList is serialised with Gson and parsed back so it lands in the body as a
                // JSON array. If parsing throws, that key is left out and the error is printed.
                if ("filterList".equals(entry.getKey())) {
                    JSONArray jsonarray = new JSONArray(GsonUtils.parseToString(entry.getValue()));
                    jsonObject.put(entry.getKey(), jsonarray);
                } else {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Wholesale mode is checked first, so it wins even when isSpecial is 2. This branch and
        // the next send a flat string map with only the paging values and queryString, plus
        // storageId here.
        if (isWholse) {
            Map<String, String> commonParams = new HashMap<>();
            commonParams.put("pageSize", String.valueOf(PAGE_SIZE));
            commonParams.put("pageIndex", String.valueOf(mCurrentPage));
            // queryString is read from the current filter map and cast to String.
            commonParams.put("queryString", (String) mFilterMap.get("queryString"));
            commonParams.put("storageId", StorageOperation.getInstance().getStorageId());
            OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GLOBAL_SEARCH_PRODUCTS, commonParams, new GenericsCallback<ProductsListBean>() {

                @Override
                public void onError(Call call, ErrorEntity e, int id) {
                    mViewCallback.hidePageLoadingView();
                    // The failed page is reported first and then undone. With the <= 1 test, page
                    // 3 goes back to 2, page 2 to 1, and page 1 stays at 1.
                    mViewCallback.setProductListFail(mCurrentPage);
                    if (--mCurrentPage <= 1) {
                        mCurrentPage = 1;
                    }
                }

                @Override
                public void onSuccess(ProductsListBean returnData, int id) {
                    // A response without data still hides the error and loading views, but nothing
                    // is passed to setProductList.
                    mViewCallback.hideLoadErrorView();
                    mViewCallback.hidePageLoadingView();
                    if (null != returnData.getData())
                        mViewCallback.setProductList(returnData.getData().getList(), mCurrentPage);
                }
            });
        } else if (isSpecial == 2) {
            // The business product list request sends neither storageId nor sourceId.
            Map<String, String> commonParams = new HashMap<>();
            commonParams.put("pageSize", String.valueOf(PAGE_SIZE));
            commonParams.put("pageIndex", String.valueOf(mCurrentPage));
            commonParams.put("queryString", (String) mFilterMap.get("queryString"));
            OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.BUSINESS_PRODUCT_LIST, commonParams, new GenericsCallback<ProductsListBean>() {

                @Override
                public void onError(Call call, ErrorEntity e, int id) {
                    mViewCallback.hidePageLoadingView();
                    mViewCallback.setProductListFail(mCurrentPage);
                    if (--mCurrentPage <= 1) {
                        mCurrentPage = 1;
                    }
                }

                @Override
                public void onSuccess(ProductsListBean returnData, int id) {
                    mViewCallback.hideLoadErrorView();
                    mViewCallback.hidePageLoadingView();
                    if (null != returnData.getData())
                        mViewCallback.setProductList(returnData.getData().getList(), mCurrentPage);
                }
            });

        } else {
            // Only this branch sends the JSON object built above as the request body.
            OkRestUtils.postJsonString(context, B2bInterfaceValues.PoolMerchantInterface.POOL_MERCHANT_SEARCH, jsonObject.toString(), new GenericsCallback<ProductsListBean>() {

                @Override
                public void onError(Call call, ErrorEntity e, int id) {
                    mViewCallback.hidePageLoadingView();
                    mViewCallback.setProductListFail(mCurrentPage);
                    if (--mCurrentPage <= 1) {
                        mCurrentPage = 1;
                    }
                }

                @Override
                public void onSuccess(ProductsListBean returnData, int id) {
                    mViewCallback.hideLoadErrorView();
                    mViewCallback.hidePageLoadingView();
                    if (null != returnData.getData())
                        mViewCallback.setProductList(returnData.getData().getList(), mCurrentPage);
                }
            });
        }
    }

    public boolean ismIsShowLoad() {
        return mIsShowLoad;
    }

    public void setmIsShowLoad(boolean mIsShowLoad) {
        this.mIsShowLoad = mIsShowLoad;
    }


    /**
     * Selects the wholesaler search branch for all later loads until it is set back to false.
     */
    public void setWholse(boolean wholse) {
        isWholse = wholse;
    }
}
