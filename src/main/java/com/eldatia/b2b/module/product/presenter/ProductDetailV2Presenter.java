/*
 * Drives a product detail screen: it loads one product, then lets the user add it to the cart, add
 * or remove it from favourites, check whether it can be bought and open settlement, reporting each
 * result to the IProductDetailV2View callback. getProductDetail has to succeed first, because it
 * stores the product in mBean, and addToCart, collcetionProduct, deleteProduct and single-SKU
 * settlement all read it. mWarehouseId picks the detail endpoint and is passed on to settlement.
 * mSourceStorageId falls back to the current StorageOperation storage id when it is empty. The
 * cart and buy paths check login first and send logged-out users to LoginActivity without making
 * any request.
 */
package com.eldatia.b2b.module.product.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.ShopCartOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.module.product.view.IProductDetailV2View;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.cart_entity.CartBean;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.common_entity.CheckStockBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.product_entity.ProductUnionshopCategoriesBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetailV2Presenter extends BasePresenter<IProductDetailV2View> {
    /**
     * Holds the skuCode of the first SKU sent by the most recent addToCart call, or null when that
     * product had no SKUs. After a successful add it is recorded through ShopCartOperation.
     * isAddBySku records this same value on success but never sets it.
     */
    String mCardId = "";
    /**
     * Optional source storage, sent as sourceStorageId. When it is empty, addToCart sends the
     * current storage id for that request only, while isAddBySku writes the current storage id
     * into this field, so later calls see it too.
     */
    private String mSourceStorageId;

    public ProductDetailV2Presenter(Context context, IProductDetailV2View viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Product from the last successful getProductDetail. It stays null until then, and addToCart,
     * collcetionProduct and deleteProduct return without doing anything while it is null.
     */
    ProductDetailInfoBean.ProductDetailBean mBean;

    /**
     * Starts as an empty string, which leaves storageId out of the detail request and selects the
     * product pool endpoint.
     */
    String mWarehouseId = "";//产品所在仓库

    /**
     * With no network connection only onNetworkError is called and nothing is sent. Otherwise the
     * request carries the product id, the location saved in ConfigOperation's TinyDB and the
     * current storage id as sourceId.
     */
    public void getProductDetail(String id) {
        if (!RestUtils.isNetworkConnected(context)) {
            mViewCallback.onNetworkError();
            return;
        }
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("productId", id);
        map.put("longitude", String.valueOf(ConfigOperation.getInstance().getTinyDB().getDouble("common_lontitude")));
        map.put("latitude", String.valueOf(ConfigOperation.getInstance().getTinyDB().getDouble("common_latitude")));
        map.put("province", ConfigOperation.getInstance().getTinyDB().getString("common_province"));
        map.put("city", ConfigOperation.getInstance().getTinyDB().getString("common_city"));
        map.put("area", ConfigOperation.getInstance().getTinyDB().getString("common_area"));
        if (!TextUtils.isEmpty(mWarehouseId)) {
            map.put("storageId", mWarehouseId);
        }
        map.put("sourceId", StorageOperation.getInstance().getStorageId());
        String url = B2bInterfaceValues.CommonInterface.GET_PRODUCT_POOL_DETAIL;//为商品池详情
        // Example: if mWarehouseId is "S1" and the current storage id is also "S1", the plain
        // GET_PRODUCT_DETAIL endpoint is used. If it is empty or a different id, the pool detail
        // URL set just above is kept.
        if(mWarehouseId.equals(StorageOperation.getInstance().getStorageId())){
            url = B2bInterfaceValues.CommonInterface.GET_PRODUCT_DETAIL;
        }
        // The request is tagged with mCancelNetTag, while every other request in this class passes
        // context.
        OkRestUtils.postJson(mCancelNetTag, url, map,
                new GenericsCallback<ProductDetailInfoBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.hasContentWhenNetWorkError(false);
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(ProductDetailInfoBean dataBean, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.hideLoadErrorView();
                        // There are three outcomes: when data is present, mBean is replaced and
                        // the view is filled; when data is absent and the status is "901", the
                        // view shows the product as sold out; any other response only toasts the
                        // server message.
                        if (dataBean.getData() != null) {

                            mBean = dataBean.getData();
                            if (mBean == null) {
                                mViewCallback.hasContentWhenNetWorkError(false);
                                return;
                            }
                            mViewCallback.setDataForView(mBean);
                        } else if (dataBean!=null && "901".equals(dataBean.getStatus())){
                            mViewCallback.productSoldOut();
                        } else {
                            if(dataBean != null){
                                ToastUtils.show(context, dataBean.getMessage());
                            }
                        }
                    }

                });
    }
    /**
     * Fetches the union shop categories for the given storage and hands the whole response to the
     * view. No loading view is shown, and errors are ignored, so the view is not told about a
     * failure.
     */
    public void getUnionshopCategories(String storageId) {
        Map<String, String> map = new HashMap<>();
        map.put("storageId", storageId);
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.GET_PRODUCT_UNIONSHOP, map,
                new GenericsCallback<ProductUnionshopCategoriesBean>() {
                    @Override
                    public void onSuccess(ProductUnionshopCategoriesBean response, int id) {
                        mViewCallback.setUnionshopCategories(response);
                    }

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                    }

                });
    }

    public void setSourceStorageId(String sourceStorageId) {
        mSourceStorageId = sourceStorageId;
    }

    /**
     * num is the quantity as a string, and only the exact string "0" is rejected locally. The
     * request body uses the product's storage, the first SKU, the quantity and the source storage.
     */
    public void addToCart(String num) {
        if (UserOperation.getInstance().isUserLogin()) {
            if ("0".equals(num)) {
                ToastUtils.show(context, "商品数量不能为0");
                return;
            }
            if (mBean == null) return;
            mViewCallback.showLoadingDialog();
            Map<String, String> map = new HashMap<>();
            // Uses the product's own storage id, or the current storage id when the product has
            // none.
            map.put("storageId", TextUtils.isEmpty(mBean.getStorageId()) ? StorageOperation.getInstance().getStorageId() : mBean.getStorageId());
            map.put("quantity", num);
            // Only the first SKU is added. With an empty SKU list the skuCode key is absent, so
            // the map.get below stores null in mCardId.
            if (!ListUtils.isEmpty(mBean.getSkuList())) {
                map.put("skuCode", mBean.getSkuList().get(0).getSkuCode());
            }
            mCardId = map.get("skuCode");
            if (TextUtils.isEmpty(mSourceStorageId)) {
                map.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
            } else {
                map.put("sourceStorageId", mSourceStorageId);
            }
            OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.ADD_TO_CART, map,
                    new GenericsCallback<CartDataBean>() {
                        @Override
                        public void onSuccess(CartDataBean response, int id) {
                            mViewCallback.hideLoadingDialog();
                            CartBean data = response.getData();
                            // The local record, the toast and the badge update happen only when
                            // the response carries data. A failed request closes the loading
                            // dialog and shows the error message.
                            if (data != null) {

                                // Empty when the product had no SKUs, in which case nothing is
                                // recorded locally but the success toast and the count update
                                // still run.
                                if (!TextUtils.isEmpty(mCardId)) {
                                    new ShopCartOperation().addProductId(mCardId);
                                }
                                ToastUtils.show(context, "加入购物车成功");
                                mViewCallback.addToCart(data.getCount());
                            }
                        }

                        @Override
                        public void onError(Call call, ErrorEntity error, int id) {
                            mViewCallback.hideLoadingDialog();
                            ToastUtils.show(context, error.getMessage());
                        }

                    });
        } else {
            // A logged-out user is sent to the login screen and no request is made.
            LoginActivity.startMe(context);
        }
    }

    /**
     * Adds the loaded product to favourites with empty remarks, using the page loading view. On
     * success the view is told through collectionProductSuccess.
     */
    public void collcetionProduct() {
        if (mBean == null) return;
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("commodityId", mBean.getProductId());
        map.put("remarks", "");
        OkRestUtils.postJson(context, InterfaceValues.CommonInterface.COLLECTIONI_PRODUCT, map,
                new GenericsV2Callback<Object>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, error.getMessage());
                        // Status "100" also opens the login screen after the error toast.
                        if ("100".equals(error.getStatus())) {
                            LoginActivity.startMe(context);
                        }
                    }

                    @Override
                    public void onSuccess(Result<Object> response, int id) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, response.getMessage());
                        mViewCallback.collectionProductSuccess();

                    }
                });
    }

    /**
     * Removes the loaded product from favourites. Error handling matches collcetionProduct,
     * including opening the login screen for status "100".
     */
    public void deleteProduct() {
        if (mBean == null) return;
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("commodityId", mBean.getProductId());
        OkRestUtils.postJson(context, InterfaceValues.CommonInterface.DELETE_COLLECTION_PRO, map,
                new GenericsV2Callback<Object>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, error.getMessage());
                        if ("100".equals(error.getStatus())) {
                            LoginActivity.startMe(context);
                        }
                    }

                    @Override
                    public void onSuccess(Result<Object> response, int id) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, response.getMessage());
                        mViewCallback.deleteProductSuccess();

                    }
                });
    }

    /**
     * 立即购买,先校验是否可购买
     */
    public void buyNow(String storageId, String skuCode, int num) {
        if (UserOperation.getInstance().isUserLogin()) {
            isCanBuy(storageId, skuCode, num);
        } else {
            LoginActivity.startMe(context);
        }
    }
    /**
     * 批量购买,先校验是否可购买
     */
    public void buyNow(String storageId, List<ProductDetailInfoBean.SkuListBean> skuList) {
        if (UserOperation.getInstance().isUserLogin()) {
            isCanBuy(storageId, skuList);
        } else {
            LoginActivity.startMe(context);
        }
    }
    /**
     * 批量添加到购物车
     */
    public void addToCartSKU(String storageId, List<ProductDetailInfoBean.SkuListBean> skuList) {
        if (UserOperation.getInstance().isUserLogin()) {
            isAddBySku(storageId, skuList);
        } else {
            LoginActivity.startMe(context);
        }
    }

    /**
     * Builds a body such as {"storageId":"S1","products":[{"skuCode":"K1","quantity":2}]} and
     * posts it as raw JSON. Settlement opens only on success, using num; on failure the view shows
     * the error message.
     */
    private void isCanBuy(String storageId, final String skuCode, final int num) {
        mViewCallback.showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("skuCode", skuCode);
            object.put("quantity", num);
            array.put(object);
            jsonObject.put("storageId", storageId);
            jsonObject.put("products", array);
        } catch (Exception e) {
            e.printStackTrace();

        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.CommonInterface.GET_CAN_BUY, jsonObject.toString(),
                new GenericsCallback<BaseEntity>() {

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {

                        mViewCallback.hideLoadingDialog();
                        mViewCallback.showToast(error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        mViewCallback.hideLoadingDialog();
                        goToBuy(num);
                    }
                });
    }

    /**
     * Returns without any request when the list is empty. SKUs whose cart count is zero or below
     * are left out of the body. For example, counts of 2, 0 and 1 give two product entries. If
     * every count is zero, an empty products array is still posted.
     */
    private void isCanBuy(String storageId, final List<ProductDetailInfoBean.SkuListBean> skuList) {
        if (ListUtils.isEmpty(skuList)) return;
        mViewCallback.showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < skuList.size(); i++) {
                if (skuList.get(i).getmCartNumCount() > 0) {
                    JSONObject object = new JSONObject();
                    object.put("skuCode", skuList.get(i).getSkuCode());
                    object.put("quantity", skuList.get(i).getmCartNumCount());
                    array.put(object);

                }
            }
            jsonObject.put("storageId", storageId);
            jsonObject.put("products", array);
        } catch (Exception e) {
            e.printStackTrace();

        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.CommonInterface.GET_CAN_BUY, jsonObject.toString(),
                new GenericsCallback<BaseEntity>() {

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {

                        mViewCallback.hideLoadingDialog();
                        mViewCallback.showToast(error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        mViewCallback.hideLoadingDialog();
                        // The selection dialog is closed before settlement opens. The full list is
                        // passed on, including the SKUs that were left out of the check.
                        mViewCallback.closeDialog();
                        goToBuy(skuList);
                    }
                });
    }

    /**
     * 添加到购物车
     */
    private void isAddBySku(String storageId, final List<ProductDetailInfoBean.SkuListBean> skuList) {
        if (ListUtils.isEmpty(skuList)) {
            return;
        }
        // Uses the page loading view rather than the loading dialog used by the buy check.
        mViewCallback.showPageLoadingView();
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < skuList.size(); i++) {
                if (skuList.get(i).getmCartNumCount() > 0) {
                    JSONObject object = new JSONObject();
                    object.put("skuCode", skuList.get(i).getSkuCode());
                    object.put("quantity", skuList.get(i).getmCartNumCount());
                    // Each entry carries its own storageId and sourceStorageId, and the entries
                    // are wrapped as {"list":[...]}. This differs from the buy check, which puts
                    // storageId once at the top level.
                    object.put("storageId", storageId);
                    // Writes the current storage id into the field itself, so later addToCart and
                    // settlement calls use it as well.
                    if (TextUtils.isEmpty(mSourceStorageId)) {
                        mSourceStorageId = StorageOperation.getInstance().getStorageId();
                    }
                    object.put("sourceStorageId", mSourceStorageId);
                    array.put(object);

                }
            }

            jsonObject.put("list", array);
        } catch (Exception e) {

        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.BuyCartInterface.ADD_TO_CART_SKU, jsonObject.toString(),
                new GenericsCallback<CartDataBean>() {

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {

                        mViewCallback.hidePageLoadingView();
                        mViewCallback.showToast(error.getMessage());
                        // The error message is always shown through the view first. Status "10000"
                        // then marks the page as having content despite a network error, "100"
                        // opens the login screen, and any other status also shows the message
                        // through ToastUtils.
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
                        CartBean data = dataBean.getData();
                        if(data!=null){
                            // Records the SKU stored by the last addToCart call, not one from this
                            // batch. It is empty if addToCart has not run.
                            if (!TextUtils.isEmpty(mCardId)) {
                                new ShopCartOperation().addProductId(mCardId);
                            }
                            ToastUtils.show(context, "加入购物车成功");
                            mViewCallback.addToCart(data.getCount());
                        }
                    }
                });
    }

    /**
     * Opens settlement for the first SKU of the loaded product with the checked quantity, the
     * warehouse id and the source storage. Nothing happens when the product has no SKUs.
     */
    private void goToBuy(int num) {
        if (!ListUtils.isEmpty(mBean.getSkuList())) {
            O2oSettlementActivity.startMe(context, mBean.getSkuList().get(0).getSkuCode(), num, getmWarehouseId(), mSourceStorageId);
        }
    }

    /**
     * Passes the whole SKU list, with the same warehouse and source storage values as the
     * single-SKU version.
     */
    private void goToBuy(List<ProductDetailInfoBean.SkuListBean> skuList) {
        O2oSettlementActivity.startMe(context, skuList, getmWarehouseId(), mSourceStorageId);
    }

    public void checkStock(String productId, String provinceName) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        map.put("provinceName", provinceName);
        OkRestUtils.postJson(context, InterfaceValues.CommonInterface.CHECK_STOCK, map,
                new GenericsCallback<CheckStockBean>() {


                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {

                    }

                    @Override
                    public void onSuccess(CheckStockBean response, int id) {

                    }
                });
    }

    /**
     * Does nothing while no user id is stored. On success the server's cart count goes to the view
     * through addToCart, the same callback that updates it after adding to the cart. A response
     * without data is ignored.
     */
    public void getCartNum() {
        if (TextUtils.isEmpty(UserOperation.getInstance().getUserId())) return;
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserOperation.getInstance().getUserId());
        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.GET_CART_NUM, map,
                new GenericsCallback<CartDataBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(CartDataBean response, int id) {
                        if (response.getData() == null) {
                            return;
                        }
                        mViewCallback.addToCart(response.getData().getCount());

                    }
                });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    /**
     * setWarehouseId and setmWarehouseId both write mWarehouseId. Set it before getProductDetail
     * so the request and the choice of endpoint use it.
     */
    public void setWarehouseId(String warehouseId) {
        this.mWarehouseId = warehouseId;
    }
    public String getmWarehouseId() {
        return mWarehouseId;
    }

    public void setmWarehouseId(String mWarehouseId) {
        this.mWarehouseId = mWarehouseId;
    }
}
