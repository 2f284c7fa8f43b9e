/*
 * Loads paged product lists for a chosen category and caches each category's loaded items, and
 * runs cart actions (add, update quantity, delete, batch SKU add) plus a buy-now check that opens
 * settlement. getFirstData and refreshData show a cached list or call getProducts. getProducts
 * sends the page and category filter, then on success passes the page to the view and appends it
 * to the cache. getMoreDatas moves mCurrentPage forward before fetching, and every failure path
 * steps it back, so a retry asks for the same page. onCreate must run before any other call
 * because it creates the cache and cart helper; onDestroy unregisters from EventBus and empties
 * the cache.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.ShopCartOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.home.view.IHomeCategoryProductsView;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.cart_entity.CartBean;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.common_entity.Load;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.product_entity.ProductsListBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * desc   :分类下的商品列表
 */

public class HomeCategoryProductsPresenter extends BasePresenter<IHomeCategoryProductsView> {
    /**
     * Sent as pageSize, and also used to turn a cached item count back into a page number.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * 1-based page index shared by all fetch paths; never left below 1 after a failure.
     */
    private int mCurrentPage = 1;//当前页

    private ShopCartOperation mShopCartOperation;

    /**
     * Chooses whether the id is sent under categoryNo1Array (true) or categoryNo2Array (false).
     */
    private boolean mIsFirstCategory;//选中是大标还是小标

    /**
     * Set only by getFirstData; refreshData, getProducts and the cache keys all depend on it.
     */
    private String mCategoryId;

    /**
     * Maps a category id to every item loaded for it so far, in page order; null until onCreate
     * runs.
     */
    public Map<String,List<ProductBean>> mCacheProduct;

    public HomeCategoryProductsPresenter(Context context, IHomeCategoryProductsView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        mCacheProduct = new HashMap();
        mShopCartOperation = new ShopCartOperation();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mCacheProduct.clear();
    }

    /**
     * Stores the id and level for later refresh and paging, then serves the cache without a
     * request when it holds items; otherwise it fetches page 1 with the dialog loader.
     */
    public void getFirstData(String categoryId, boolean isFirstCategory) {
        mCategoryId = categoryId;
        mIsFirstCategory = isFirstCategory;
        List<ProductBean> productBeen = mCacheProduct.get(categoryId);
        if(!ListUtils.isEmpty(productBeen)){
            // Ceiling division restores the page counter from the cache, e.g. 23 cached items give
            // (23 + 9) / 10 = 3, so the next getMoreDatas asks for page 4.
            mCurrentPage = (productBeen.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            // Cached data goes out with true as the second argument, total 0 and page 1, while a
            // network page goes out with false, the server total and the real page.
            mViewCallback.setDataForListView(productBeen, true,
                    mCategoryId, 0,1);
        }else{
            mCurrentPage = 1;
            getProducts(true);
        }
    }

    /**
     * Same as getFirstData for the stored category, but a cached category is redisplayed rather
     * than refetched; only an empty cache leads to a request, with the caller choosing the loader.
     */
    public void refreshData(boolean isDialogLoad) {
        List<ProductBean> productBeen = mCacheProduct.get(mCategoryId);
        if(!ListUtils.isEmpty(productBeen)){
            mCurrentPage = (productBeen.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            mViewCallback.setDataForListView(productBeen, true,
                    mCategoryId, 0,1);
        }else{
            mCurrentPage = 1;
            getProducts(isDialogLoad);
        }
    }


    /**
     * 获取更多商品
     */
    public void getMoreDatas() {
        // The page is advanced before the request; getProducts undoes this step if the request
        // fails.
        mCurrentPage++;
        getProducts(false);
    }

    /**
     * 获取商品列表
     *
     * @param isDilogLoad
     */
    private void getProducts(boolean isDilogLoad) {
        // Offline, the view is told which page failed before the counter steps back, e.g. page 3
        // fails and the counter returns to 2.
        if (!RestUtils.isNetworkConnected(context)) {
            mViewCallback.setDataFail(mCurrentPage, mCategoryId);
            --mCurrentPage;
            if (mCurrentPage <= 1) {
                mCurrentPage = 1;
            }
            return;
        }
        final Map param = new HashMap();
        param.put("storageId", StorageOperation.getInstance().getStorageId());
        param.put("pageSize", String.valueOf(PAGE_SIZE));
        param.put("pageIndex", String.valueOf(mCurrentPage));
        // Carries the same storage id as storageId, converted to a string.
        param.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));
        if (mIsFirstCategory) {
            param.put("categoryNo1Array", mCategoryId);
        } else {
            param.put("categoryNo2Array", mCategoryId);
        }
        // Captured so the response is reported and cached under the category it was asked for,
        // even if mCategoryId changes before it arrives.
        final String categoryId = mCategoryId;
        // The loader is a dialog only when isDilogLoad is true; otherwise no loader is shown.
        requestNoRepeat(B2bInterfaceValues.HomeInterface.GLOBAL_SEARCH_PRODUCTS, (isDilogLoad ? Load.LOAD_DIALOG : Load.NONE), 110,
                new CallBack<ProductsListBean.ProductInfoBean>() {
                    @Override
                    public void getParams(Map<String, Object> params) {
                        params.putAll(param);
                    }

                    @Override
                    public void onError(Call call, ErrorEntity bean, int id) {
                        mViewCallback.hidePageLoadingView();
                        // Reports the failed page first, then rolls the counter back with a floor
                        // of 1, matching the offline path.
                        mViewCallback.setDataFail(mCurrentPage, categoryId);
                        --mCurrentPage;
                        if (mCurrentPage < 1) {
                            mCurrentPage = 1;
                        }
                        ToastUtils.show(context, 1, bean.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<ProductsListBean.ProductInfoBean> result, int id) {
                        mViewCallback.hideLoadErrorView();
                        // The view gets only this page's items, with the server's total and the
                        // page number as read when the response arrives.
                        mViewCallback.setDataForListView(result.getData().getList(), false,
                                categoryId, result.getData().getTotal(),mCurrentPage);
                        // The first page's list object is stored as it is, so later pages are
                        // added to that same list instance.
                        if(mCacheProduct.get(categoryId) != null){
                            mCacheProduct.get(categoryId).addAll(result.getData().getList());
                        }else {
                            mCacheProduct.put(categoryId,result.getData().getList());
                        }
                    }
                });
    }



    /**
     * action 添加到购物车
     * @param skuCode
     */
    public void addSkuToCart( String skuCode, int num) {
        // Adds num units of one SKU, sending the current storage id as both storageId and
        // sourceStorageId. On success it updates the cart badge, shows the server message and
        // records the SKU in mShopCartOperation.
        final Map params = new HashMap();
        params.put("storageId", StorageOperation.getInstance().getStorageId());
        params.put("skuCode", skuCode);//商品code（id）
        params.put("quantity", String.valueOf(num));//代表数量
        params.put("sourceStorageId",StorageOperation.getInstance().getStorageId());
        request(B2bInterfaceValues.BuyCartInterface.ADD_TO_CART, Load.LOAD_DIALOG, new CallBack<CartBean>() {
            @Override
            public void getParams(Map<String, Object> param) {
                param.putAll(params);
            }

            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                onAddOrReduceProductNumError(bean);
            }

            @Override
            public void onSuccess(Result<CartBean> result, int id) {
                onAddOrReduceProductNumEvent(result.getData());
                ToastUtils.show(context, result.getMessage());
                mShopCartOperation.addProductId(skuCode);
            }
        });
    }

    /**
     * action dialog加减
     * @param skuCode
     * @param quantity
     */
    public void addOrReduceProductNum(String skuCode, int quantity) {
        // Same parameters as addSkuToCart but sent to the update endpoint, and on success the SKU
        // is not recorded in mShopCartOperation.
        final Map params = new HashMap();
        params.put("storageId", StorageOperation.getInstance().getStorageId());
        params.put("skuCode", skuCode);//商品code（id）
        params.put("quantity", String.valueOf(quantity));//代表数量
        params.put("sourceStorageId",StorageOperation.getInstance().getStorageId());
        request(B2bInterfaceValues.BuyCartInterface.UPDATE_TO_CART, Load.LOAD_DIALOG, new CallBack<CartBean>() {
            @Override
            public void getParams(Map<String, Object> param) {
                param.putAll(params);
            }

            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                onAddOrReduceProductNumError(bean);
            }

            @Override
            public void onSuccess(Result<CartBean> result, int id) {
                onAddOrReduceProductNumEvent(result.getData());
                ToastUtils.show(context, result.getMessage());
            }
        });
    }
    /**
     * A response without data leaves the cart count untouched; null is passed because no
     * SelectProductView is involved.
     */
    public void onAddOrReduceProductNumEvent(CartBean dataBean) {
        if (dataBean == null) {
            return;
        }
        mViewCallback.onCartNum(dataBean.getCount(),null);
    }

    public void onAddOrReduceProductNumError(ErrorEntity dataBean) {
        ToastUtils.show(context, dataBean.getMessage());
    }

    /**
     * Deletes one SKU by sending it as a one-element skuCodes list in a JSON body; the page loader
     * shown here is hidden by both callbacks.
     */
    public void delete(String skuCode) {
        List<String> skuCodes = new ArrayList<>();
        skuCodes.add(skuCode);
        if (ListUtils.isEmpty(skuCodes)) {
            ToastUtils.show(context, "请选择要删除的商品！");
            return;
        }
        mViewCallback.showPageLoadingView();
        Map<String, Object> params = new HashMap<>();
        params.put("skuCodes", skuCodes);
        params.put("storageId", StorageOperation.getInstance().getStorageId());
        params.put("sourceStorageId",StorageOperation.getInstance().getStorageId());

        OkRestUtils.postObjectJson(context, B2bInterfaceValues.BuyCartInterface.DELETE_CART_PRODUCT, params,
                new GenericsCallback<CartDataBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity bean, int id) {
                        onDeleteError(bean);

                    }

                    @Override
                    public void onSuccess(CartDataBean cartDataBean, int i) {
                        onDeleteEvent(cartDataBean);
                    }
                });
    }


    public void onDeleteEvent(CartDataBean data) {
        // The loader is hidden before the null check so it is cleared even when no data comes
        // back.
        mViewCallback.hidePageLoadingView();
        if (data.getData() == null) {
            return;
        }
        mViewCallback.onCartNum(data.getData().getCount(),null);
    }

    public void onDeleteError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
    }



    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Overrides the page counter; the next getMoreDatas requests currentPage + 1.
     */
    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    /**
     * 直接购买
     */
    public void buyNow(final String mSourceStorageId,String storageId , final List<ProductDetailInfoBean.SkuListBean> skuList) {
        // Checks with the server that the chosen SKUs can be bought, then opens settlement; an
        // empty or null list does nothing and shows no loader.
        if(ListUtils.isEmpty(skuList)){
            return;
        }
        mViewCallback.showPageLoadingView();
        JSONObject obj = new JSONObject();
        try{
            JSONArray arr=new JSONArray();
            for(int i = 0; i < skuList.size(); i++){
                // Only SKUs with a positive count are sent, e.g. counts 2, 0 and 1 give a products
                // array of two entries.
                if(skuList.get(i).getmCartNumCount()>0){
                    JSONObject jo=new JSONObject();
                    jo.put("skuCode",skuList.get(i).getSkuCode());
                    jo.put("quantity",skuList.get(i).getmCartNumCount());
                    arr.put(jo);
                }
            }
            obj.put("storageId",storageId);
            obj.put("products",arr);
        }catch(Exception e){
            e.printStackTrace();
        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.CommonInterface.GET_CAN_BUY, obj.toString(),
                new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity bean, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.showToast(bean.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity result, int id) {
                        mViewCallback.hidePageLoadingView();
                        // Settlement receives the whole skuList, zero-count entries included, and
                        // the source storage id, which was not part of the check.
                        goToBuy(skuList,mSourceStorageId);
                    }
                });
    }
    private void goToBuy(List<ProductDetailInfoBean.SkuListBean> skuList, String mSourceStorageId) {
        // An empty string is passed as the third argument.
        O2oSettlementActivity.startMe(context,skuList, "", mSourceStorageId);
    }
    /**
     * sku加入购物车
     */
    public void addToCartSKU( String mSourceStorageId,String storageId ,final List<ProductDetailInfoBean.SkuListBean> skuList,final SelectProductView selectProductView) {
        // Adds every SKU with a positive count to the cart in one request under the key "list",
        // then updates the cart badge and tells the SelectProductView which count to show.
        if(ListUtils.isEmpty(skuList)){
            return;
        }
        mViewCallback.showPageLoadingView();
        JSONObject obj = new JSONObject();
        try{
            JSONArray arr=new JSONArray();
            for(int i = 0; i < skuList.size(); i++){
                if(skuList.get(i).getmCartNumCount()>0){
                    JSONObject jo=new JSONObject();
                    jo.put("skuCode",skuList.get(i).getSkuCode());
                    jo.put("quantity",skuList.get(i).getmCartNumCount());
                    jo.put("storageId",storageId);
                    // An empty source id is replaced by the current storage id; the parameter is
                    // reassigned, so later entries reuse that value.
                    if(TextUtils.isEmpty(mSourceStorageId)){
                        mSourceStorageId = StorageOperation.getInstance().getStorageId();
                    }
                    jo.put("sourceStorageId",mSourceStorageId);
                    arr.put(jo);
                }
            }
            obj.put("list",arr);
        }catch(Exception e){
        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.BuyCartInterface.ADD_TO_CART_SKU, obj.toString(),
                new GenericsCallback<CartDataBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity bean, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.showToast(bean.getMessage());
                        // Every error message first goes through showToast; status "10000" then
                        // marks the view as having content despite the network error, "100" opens
                        // login, and any other status shows a second toast.
                        if (bean.getStatus().equals("10000")) {
                            mViewCallback.hasContentWhenNetWorkError(true);
                        } else if (bean.getStatus().equals("100")) {
                            LoginActivity.startMe(context);
                        } else {
                            ToastUtils.show(context, bean.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(CartDataBean result, int id) {
                        mViewCallback.hidePageLoadingView();
                        if (result.getData() == null) {
                            return;
                        }
                        // Unlike the other cart paths, this one passes the SelectProductView
                        // instead of null.
                        mViewCallback.onCartNum(result.getData().getCount(),selectProductView);
                        ToastUtils.show(context,"加入购物车成功");
                    }
                });
    }
}
