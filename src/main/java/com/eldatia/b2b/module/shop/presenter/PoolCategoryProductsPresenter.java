/*
 * Pages through the products of one category for a storage, caches each category's loaded pages,
 * and runs cart actions: quantity update, delete, adding SKUs and a buy-now check that opens
 * settlement. getFirstData stores the query state that refreshData, getMoreDatas and getProducts
 * reuse, so it must run before them, and onCreate must run before all of them because it creates
 * the cache. mCurrentPage moves ahead before a next-page request and is rolled back on failure,
 * clamped to at least 1. Each product response is matched to the category id it was requested for
 * through the callback's flag.
 */
package com.eldatia.b2b.module.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.module.shop.view.IPoolCategoryProductsView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.shop_entity.PoolProductListBean;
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

public class PoolCategoryProductsPresenter extends BasePresenter<IPoolCategoryProductsView> {
    public static final int PAGE_SIZE = 10;
    private String mStorageId;
    private String mAreaType;//directlyArea 直供专区，shareArea 分享专区
    /**
     * One-based page index sent as pageIndex; getMoreDatas raises it before the request and every
     * failure path lowers it again.
     */
    private int mCurrentPage = 1;
    /**
     * Decides whether mCategoryId is sent as categoryNo1Array or categoryNo2Array.
     */
    private boolean mIsFirstCategory;//1级分类
    private String mCategoryId;
    /**
     * Keyed by category id, each entry holds all pages loaded so far in order; it is created in
     * onCreate and cleared in onDestroy.
     */
    private Map<String, List<ProductBean>> mCacheProduct;

    public PoolCategoryProductsPresenter(Context context, IPoolCategoryProductsView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mCacheProduct = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCacheProduct.clear();
    }

    public void getFirstData(String storageId, String categoryId, boolean isFirstCategory, String areaType) {
        this.mCategoryId = categoryId;
        this.mStorageId = storageId;
        this.mIsFirstCategory = isFirstCategory;
        this.mAreaType = areaType;
        // On a cache hit no request is made: if category "A" already has pages 1 and 2 (20 items),
        // all 20 are shown at once with true as the second argument and 0 as the total.
        List<ProductBean> temp = mCacheProduct.get(categoryId);
        if (!ListUtils.isEmpty(temp)) {
            mViewCallback.setDataForListView(temp, true, mCategoryId, 0);
        } else {
            getProducts(true);
        }
    }

    /**
     * Goes to the network only when the current category has nothing cached; otherwise it shows
     * the cache the same way getFirstData does.
     */
    public void refreshData(boolean islShowLoading) {
        List<ProductBean> temp = mCacheProduct.get(mCategoryId);
        if (!ListUtils.isEmpty(temp)) {
            mViewCallback.setDataForListView(temp, true, mCategoryId, 0);
        } else {
            getProducts(islShowLoading);
        }
    }

    public void getMoreDatas() {
        // Example: at page 2 this sends pageIndex 3, and a failure rolls it back to 2.
        mCurrentPage++;
        getProducts(false);
    }

    private void getProducts(boolean isShowPageLoading) {
        // When offline, setDataFail receives the page before rollback: at page 1 it gets 1, the
        // counter drops to 0 and is reset to 1.
        if (!RestUtils.isNetworkConnected(context)) {
            mViewCallback.setDataFail(mCurrentPage, mCategoryId);
            mCurrentPage--;
            if (mCurrentPage <= 1) mCurrentPage = 1;
            return;
        }
        if (isShowPageLoading) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        map.put("storageId", mStorageId);
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageIndex", String.valueOf(mCurrentPage));
        if (mIsFirstCategory) {
            map.put("categoryNo1Array", mCategoryId);
        } else {
            map.put("categoryNo2Array", mCategoryId);
        }
        // sourceId is the storage held by StorageOperation, separate from mStorageId.
        map.put("sourceId", StorageOperation.getInstance().getStorageId());
        String method = B2bInterfaceValues.PoolMerchantInterface.POOL_SEARCH_PRODUCTS;
        // "shareArea" and "directlyArea" switch to the area product lists; any other area type
        // uses the pool search endpoint.
        if ("shareArea".equals(mAreaType)) {
            // 分享专区的商品列表
            method = B2bInterfaceValues.AreaInterface.SHARE_PRODUCT_LIST;
        } else if ("directlyArea".equals(mAreaType)) {
            // 直供专区的商品列表
            method = B2bInterfaceValues.AreaInterface.DIRECTLY_PRODUCT_LIST;
        }
        GenericsCallback<PoolProductListBean> callback = new GenericsCallback<PoolProductListBean>() {

            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hidePageLoadingView();
                // The failure report uses the current mCategoryId, while the success path uses the
                // id stored on the callback.
                mViewCallback.setDataFail(mCurrentPage, mCategoryId);
                mCurrentPage--;
                if (mCurrentPage < 1) mCurrentPage = 1;
                ToastUtils.show(context, bean.getMessage());
            }

            @Override
            public void onSuccess(PoolProductListBean response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.hideLoadErrorView();
                // cateId is the flag set on this callback just before sending, so a response that
                // arrives after the category changed is still shown and cached under the category
                // it was requested for.
                String cateId = getFlag();
                // Only a non-null response with status "1" counts as success; getData() is then
                // used without a null check.
                if (response != null && "1".equals(response.getStatus())) {
                    mViewCallback.setDataForListView(response.getData().getList(), false, cateId, response.getData().getTotal());
                    //更新将请求的数据加入缓存中
                    if (mCacheProduct.get(cateId) != null) {
                        // Later pages are appended, so the entry keeps every page in order. The
                        // first page's list object itself becomes the cache entry, so those
                        // appends go into that same list.
                        mCacheProduct.get(cateId).addAll(response.getData().getList());
                    } else {
                        mCacheProduct.put(cateId, response.getData().getList());
                    }
                } else {
                    // A null response or any other status is handled like a network error: the
                    // page rolls back and nothing is cached. A toast appears only when a response
                    // object exists.
                    mViewCallback.setDataFail(mCurrentPage, cateId);
                    mCurrentPage--;
                    if (mCurrentPage < 1) mCurrentPage = 1;
                    if (response != null) {
                        ToastUtils.show(context, response.getMessage());
                    }
                }
            }
        };
        callback.setFlag(mCategoryId);
        OkRestUtils.postJson(context, method, map, callback);
    }

    /**
     * Sends quantity as given together with the target storage. On success the cart count reaches
     * the view with a null SelectProductView.
     */
    public void addOrReduceProductNum(String skuCode, String storageId, int quantity) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("storageId", storageId);
        map.put("skuCode", skuCode);
        map.put("quantity", String.valueOf(quantity));
        map.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.UPDATE_TO_CART, map, new GenericsCallback<CartDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, bean.getMessage());
            }

            @Override
            public void onSuccess(CartDataBean response, int id) {
                mViewCallback.hideLoadingDialog();
                if (response.getData() == null) return;
                mViewCallback.onCartNum(response.getData().getCount(), null);
            }
        });
    }

    /**
     * @param skuCode 要删除的商品sku编码
     */
    public void delete(String skuCode) {
        List<String> codes = new ArrayList<>();
        codes.add(skuCode);
        if (ListUtils.isEmpty(codes)) {
            ToastUtils.show(context, "请选择要删除的商品！");
            return;
        }
        mViewCallback.showPageLoadingView();
        // The map holds a list of codes, so it is posted with postObjectJson, not postJson. Both
        // storageId and sourceStorageId come from StorageOperation.
        Map<String, Object> map = new HashMap<>();
        map.put("skuCodes", codes);
        map.put("storageId", StorageOperation.getInstance().getStorageId());
        map.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
        OkRestUtils.postObjectJson(context, B2bInterfaceValues.BuyCartInterface.DELETE_CART_PRODUCT, map,
                new GenericsCallback<CartDataBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity bean, int id) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, bean.getMessage());
                    }

                    @Override
                    public void onSuccess(CartDataBean response, int id) {
                        mViewCallback.hidePageLoadingView();
                        // A response without data leaves the view unchanged apart from hiding the
                        // loading view.
                        if (response.getData() == null) return;
                        mViewCallback.onCartNum(response.getData().getCount(), null);
                    }
                });
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    public void buyNow(final String sourceStorage, final String buyId, final List<ProductDetailInfoBean.SkuListBean> skuList) {
        if (ListUtils.isEmpty(skuList)) return;
        mViewCallback.showPageLoadingView();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Only SKUs with a positive cart count go into the products array sent to the can-buy
            // check.
            for (int index = 0; index < skuList.size(); index++) {
                if (skuList.get(index).getmCartNumCount() > 0) {
                    JSONObject jsonObjectSku = new JSONObject();
                    jsonObjectSku.put("skuCode", skuList.get(index).getSkuCode());
                    jsonObjectSku.put("quantity", skuList.get(index).getmCartNumCount());
                    jsonArray.put(jsonObjectSku);
                }
            }
            // The storage sent for the check is buyId.
            jsonObject.put("storageId", buyId);

            jsonObject.put("products", jsonArray);
        } catch (Exception e) {
            // If building the JSON fails, the trace is printed and the request is still sent with
            // whatever was built so far.
            e.printStackTrace();
        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.CommonInterface.GET_CAN_BUY, jsonObject.toString(), new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(bean.getMessage());

            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hidePageLoadingView();
                // Settlement opens only after the server accepts the check, and it receives the
                // full skuList, including entries whose count is zero.
                goToBuy(skuList, buyId);

            }
        });
    }

    private void goToBuy(List<ProductDetailInfoBean.SkuListBean> skuList, String buyId) {
        // An empty string is passed as the last argument to the settlement screen.
        O2oSettlementActivity.startMe(context, skuList, buyId, "");
    }

    public void addToCartSKU(String sourceStorage,
                             String buyId,
                             final List<ProductDetailInfoBean.SkuListBean> skusList, final SelectProductView selectProductView) {
        if (ListUtils.isEmpty(skusList)) return;
        mViewCallback.showPageLoadingView();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int index = 0; index < skusList.size(); index++) {
                // Each SKU with a positive count becomes its own entry carrying quantity,
                // storageId (buyId) and sourceStorageId.
                if (skusList.get(index).getmCartNumCount() > 0) {
                    JSONObject jsonObjectSku = new JSONObject();
                    jsonObjectSku.put("skuCode", skusList.get(index).getSkuCode());
                    jsonObjectSku.put("quantity", skusList.get(index).getmCartNumCount());
                    jsonObjectSku.put("storageId", buyId);
                    // An empty sourceStorage is replaced by the StorageOperation storage. The
                    // parameter itself is reassigned, so this lookup happens at most once per
                    // call.
                    if (TextUtils.isEmpty(sourceStorage)) {
                        sourceStorage = StorageOperation.getInstance().getStorageId();
                    }
                    jsonObjectSku.put("sourceStorageId", sourceStorage);
                    jsonArray.put(jsonObjectSku);
                }
            }
            jsonObject.put("list", jsonArray);
        } catch (Exception e) {

        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.BuyCartInterface.ADD_TO_CART_SKU, jsonObject.toString(), new GenericsCallback<CartDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(bean.getMessage());
                // Status "10000" flags network-error content on the view, and "100" opens the
                // login screen. Any other status shows a toast after the showToast call above.
                if (bean.getStatus().equals("10000")) {
                    mViewCallback.hasContentWhenNetWorkError(true);
                } else if (bean.getStatus().equals("100")) {
                    LoginActivity.startMe(context);
                } else {
                    ToastUtils.show(context, bean.getMessage());
                }
            }

            @Override
            public void onSuccess(CartDataBean dataBean, int id) {
                mViewCallback.hidePageLoadingView();
                if (dataBean.getData() == null) return;
                // Unlike the other cart calls, this passes the caller's SelectProductView along
                // with the new cart count, then confirms with a success toast.
                mViewCallback.onCartNum(dataBean.getData().getCount(), selectProductView);
                ToastUtils.show(context, "加入购物车成功");

            }
        });
    }
}
