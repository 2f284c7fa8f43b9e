/*
 * Loads a paged product list for one promotional listing and drives the buy-now and add-to-cart
 * flows for it. The caller sets apiCode, plus the area id when the code is "23", before calling
 * getFirstData, which resets to page 1 and fetches. getMoreDatas advances the page, and the shared
 * mCurrentPage is stepped back when a fetch fails. Buying and carting both start with a login
 * check, then post the SKUs whose selected count is above zero. A successful buy check opens
 * settlement, and a successful cart add records the SKU and passes the new cart count to the view.
 */
package com.eldatia.b2b.module.product.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.ShopCartOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.module.product.view.IActivityProductListView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.cart_entity.CartBean;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.product_entity.ProductsListBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityProductsPresenter extends BasePresenter<IActivityProductListView> {

    /**
     * Page to request next; getRecommendProducts sends it as pageIndex, and the error callback
     * steps it back but never below 1.
     */
    public int mCurrentPage = 1;
    public static final int PAGE_SIZE = 20;
    private boolean mIsShowLoad = true;
    private String productAreaId;
    private Map<String, String> mFilterMap;
    private String apiCode;
    private String mCardId;

    public ActivityProductsPresenter(Context context, IActivityProductListView mViewCallback) {
        super(context, mViewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    @Override
    protected void initModel() {
        mFilterMap = new HashMap<>();
    }


    /**
     * Stores params as the filter set reused by every later page request, so getMoreDatas keeps
     * the same filters; isShowLoad only controls the full-page loading view.
     */
    public void getFirstData(Map<String, String> params, boolean isShowLoad) {

        mFilterMap = params;
        mCurrentPage = 1;
        if (isShowLoad) {
            mViewCallback.showPageLoadingView();
        }
        getRecommendProducts();
    }

    /**
     * Increments before fetching; if the fetch fails, onError decrements again so a retry asks for
     * the same page, e.g. page 3 fails and mCurrentPage goes back to 2.
     */
    public void getMoreDatas() {
        mCurrentPage++;
        getRecommendProducts();
    }


    /**
     * Builds the request from the current storage, page and stored filters; putAll runs after the
     * fixed keys, so a filter entry with the same key, such as pageIndex, replaces the fixed
     * value.
     */
    public void getRecommendProducts() {
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("storageId", StorageOperation.getInstance().getStorageId());
        urlParams.put("pageSize", String.valueOf(PAGE_SIZE));
        urlParams.put("pageIndex", String.valueOf(mCurrentPage));
        urlParams.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));
        urlParams.putAll(mFilterMap);
        String url = "";
        // Picks the endpoint from apiCode: "0" and "13" share one endpoint, and a code not listed
        // leaves url empty.
        switch (apiCode) {
            case "17":
                url = B2bInterfaceValues.CommonInterface.GET_LASTER_PRODUCT;
                break;
            case "0":
            case "13":
                // 今日推荐
                url = B2bInterfaceValues.CommonInterface.GET_TODAY_SALES;
                break;
            case "1":
                url = B2bInterfaceValues.CommonInterface.SHOP_RECOMMEND_PRODUCTS;
                break;
            case "14":
                //新品推荐
                url = B2bInterfaceValues.CommonInterface.GET_NEW_PRODUCTS;
                break;
            case "23":
                //功能专区商品
                urlParams.put("id", productAreaId);
                url = B2bInterfaceValues.CommonInterface.TEMPLATE_AREA_INFO;
                break;
        }
        OkRestUtils.postJson(context, url, urlParams, new GenericsCallback<ProductsListBean>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                mViewCallback.hidePageLoadingView();
                // The failed page number is reported before it is stepped back, so the view
                // receives the page that failed.
                mViewCallback.setProductListFail(mCurrentPage);
                mCurrentPage--;
                // Clamps at 1, e.g. a failed first load takes the page from 1 to 0, and it is
                // reset to 1.
                if (mCurrentPage <= 1) {
                    mCurrentPage = 1;
                }
            }

            @Override
            public void onSuccess(ProductsListBean response, int id) {
                mViewCallback.hideLoadErrorView();
                mViewCallback.hidePageLoadingView();
                // Passes the page number along with the list; the page is not advanced here, only
                // by getMoreDatas.
                mViewCallback.setProductList(response.getData().getList(), mCurrentPage);
            }
        });

    }

    ////////////////////////////////   加车和购买逻辑    /////////////////////////////////////
    public void buyNow(String storageId, List<ProductDetailInfoBean.SkuListBean> skuList) {
        // Users who are not logged in are sent to the login screen and no request is made.
        if (UserOperation.getInstance().isUserLogin()) {
            isCanBuy(storageId, skuList);
        } else {
            LoginActivity.startMe(context);
        }
    }

    /**
     * An empty SKU list ends here before any dialog is shown. Only SKUs with a selected count
     * above zero go into products, so a list where every count is zero still sends a request with
     * an empty array.
     */
    private void isCanBuy(String storageId, final List<ProductDetailInfoBean.SkuListBean> skuList) {
        if (ListUtils.isEmpty(skuList)) {
            return;
        }
        mViewCallback.showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < skuList.size(); i++) {
                if (skuList.get(i).getmCartNumCount() > 0) {
                    JSONObject list = new JSONObject();
                    list.put("skuCode", skuList.get(i).getSkuCode());
                    list.put("quantity", skuList.get(i).getmCartNumCount());
                    jsonArray.put(list);
                }
            }
            params.put("storageId", storageId);
            params.put("products", jsonArray);

        } catch (Exception e) {
            // A JSON error is only printed; the request is still sent with whatever was put in
            // params before it.
            e.printStackTrace();
        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.CommonInterface.GET_CAN_BUY, params.toString(), new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.showToast(errorEntity.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.hideCartDialog();
                // The whole skuList, zero-count entries included, goes to settlement, not just the
                // lines sent for the check.
                goToBuy(skuList);
            }
        });
    }

    private void goToBuy(List<ProductDetailInfoBean.SkuListBean> skuList) {
        // The current storage id is passed for both storage arguments.
        O2oSettlementActivity.startMe(context, skuList, StorageOperation.getInstance().getStorageId(), StorageOperation.getInstance().getStorageId());
    }

    public void addToCartSKU(String storageId, List<ProductDetailInfoBean.SkuListBean> skuList) {
        if (UserOperation.getInstance().isUserLogin()) {
            isAddBySku(storageId, skuList);
        } else {
            LoginActivity.startMe(context);
        }
    }

    /**
     * Same filtering as isCanBuy, but each cart line also carries the target storage and the
     * current storage as its source.
     */
    private void isAddBySku(String storageId, final List<ProductDetailInfoBean.SkuListBean> skuList) {
        if (ListUtils.isEmpty(skuList)) {
            return;
        }
        mViewCallback.showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < skuList.size(); i++) {
                if (skuList.get(i).getmCartNumCount() > 0) {
                    JSONObject list = new JSONObject();
                    list.put("skuCode", skuList.get(i).getSkuCode());
                    // Overwritten for each included SKU, so after the loop it holds the code of
                    // the last SKU with a count above zero, and onSuccess records only that one.
                    mCardId = skuList.get(i).getSkuCode();
                    list.put("quantity", skuList.get(i).getmCartNumCount());
                    list.put("storageId", storageId);
                    list.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
                    jsonArray.put(list);
                }
            }
            params.put("list", jsonArray);
        } catch (Exception e) {
        }

        OkRestUtils.postJsonString(context, B2bInterfaceValues.BuyCartInterface.ADD_TO_CART_SKU, params.toString(), new GenericsCallback<CartDataBean>() {

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.showToast(errorEntity.getMessage());
                // Status "10000" tells the view it has content on a network error, "100" opens
                // login, and any other status shows a second toast after the one above.
                if (errorEntity.getStatus().equals("10000")) {
                    mViewCallback.hasContentWhenNetWorkError(true);
                } else if (errorEntity.getStatus().equals("100")) {
                    LoginActivity.startMe(context);
                } else {
                    ToastUtils.show(context, errorEntity.getMessage());
                }
            }

            @Override
            public void onSuccess(CartDataBean response, int id) {
                mViewCallback.hideLoadingDialog();
                CartBean data = response.getData();
                // With null data nothing else happens: the cart dialog stays open and the count is
                // not passed on.
                if (data != null) {
                    if (!TextUtils.isEmpty(mCardId)) {
                        new ShopCartOperation().addProductId(mCardId);
                    }
                    ToastUtils.show(context, "加入购物车成功");
                    mViewCallback.hideCartDialog();
                    mViewCallback.addToCart(data.getCount());
                }
            }
        });
    }

    /**
     * 获取购物车数量
     */
    public void getCartNum() {
        // Sends an empty body; errors are ignored, and a response without data leaves the view
        // unchanged.
        HashMap<String, String> params = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.GET_CART_NUM, params, new GenericsCallback<CartDataBean>() {
            @Override
            public void onSuccess(CartDataBean response, int id) {
                if (response.getData() == null) {
                    return;
                }
                mViewCallback.addToCart(response.getData().getCount());
            }

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
            }
        });
    }

    public boolean ismIsShowLoad() {
        return mIsShowLoad;
    }

    public void setmIsShowLoad(boolean mIsShowLoad) {
        this.mIsShowLoad = mIsShowLoad;
    }

    /**
     * Must be set before the first fetch, since getRecommendProducts switches on it.
     */
    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public String getApiCode() {
        return apiCode;
    }

    public void setProductAreaId(String productAreaId) {
        this.productAreaId = productAreaId;
    }


}
