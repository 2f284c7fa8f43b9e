/*
 * Backs the presale activity screen: loads presale categories for the current storage, reads the
 * cart count, adds a single product to the cart, and for a list of SKUs either checks
 * purchasability before opening settlement or adds them all to the cart in one call. Every request
 * goes through OkRestUtils, most carrying the storage id from StorageOperation, and results go to
 * the IPresellActivityView. Cart and purchase actions first check UserOperation login and open
 * LoginActivity instead when the user is signed out. The SKU-list flows run in steps: buyNow calls
 * isCanBuy, whose success calls goToBuy, and addToCartSKU calls isAddBySku.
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
import com.eldatia.b2b.module.product.view.IPresellActivityView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.cart_entity.CartBean;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.product_entity.NewPresellData;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PresellListPresenter extends BasePresenter<IPresellActivityView> {
    /**
     * SKU code from the most recent addToCart call, stored before that request is sent and read by
     * both add-to-cart success handlers; null if no call has set it or the product was null.
     */
    private String mCardId;

    public PresellListPresenter(Context context, IPresellActivityView view) {
        super(context, view);
    }

    /**
     * 预售的种类展示
     */
    public void getPresell() {
        mViewCallback.showPageLoadingView();
        final Map<String, String> params = new HashMap<>();
        params.put("storageId", StorageOperation.getInstance().getStorageId());
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.PRESELL_LIST, params, new GenericsCallback<NewPresellData>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
                ToastUtils.show(context, e.getMessage());
            }

            @Override
            public void onSuccess(NewPresellData response, int id) {
                mViewCallback.hidePageLoadingView();
                // Any missing level (response, data or categories) or an empty category list shows
                // the empty view instead of binding.
                if (response == null || response.getData() == null || response.getData().getCategories() == null || response.getData().getCategories().size() <= 0) {
                    mViewCallback.onEmptyView();
                } else {
                    mViewCallback.onSetDataForView(response);
                }

            }
        });
    }


    /**
     * 加载购物车数量
     */
    public void getCartNum() {
        // Sent with no parameters; failures are ignored, so the view keeps whatever count it had.
        HashMap<String, String> params = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.GET_CART_NUM, params, new GenericsCallback<CartDataBean>() {
            @Override
            public void onSuccess(CartDataBean response, int id) {
                // Only status "1" with data updates the count; anything else is silently dropped.
                if (response == null || response.getData() == null || !"1".equals(response.getStatus())) {
                    return;
                }
                CartBean mCartBean = response.getData();
                if (mCartBean != null) {
                    mViewCallback.onCartNum(mCartBean.getCount());
                }
            }

            @Override
            public void onError(Call call, ErrorEntity e, int id) {

            }
        });
    }

    /**
     * 加入购物车
     *
     * @param count       数量
     * @param productBean 商品
     */
    public void addToCart(String count, final ProductBean productBean) {
        mViewCallback.showLoadingDialog();
        boolean isLogin = UserOperation.getInstance().isUserLogin();
        // Signed out: the dialog shown just above is hidden and the login screen opens; no request
        // is sent.
        if (!isLogin) {
            mViewCallback.hideLoadingDialog();
            LoginActivity.startMe(context);
            return;
        }
        //验证通过
        Map<String, String> params = new HashMap<>();
        params.put("storageId", StorageOperation.getInstance().getStorageId());
        params.put("quantity", count);
        // A null productBean leaves skuCode out of the body, and mCardId then becomes null, so the
        // success handler skips the local record.
        if (productBean != null) {
            params.put("skuCode", productBean.getSkuCode());
        }
        params.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
        // Kept in a field because the success callback runs later and needs the SKU to record it
        // locally through ShopCartOperation.
        mCardId = params.get("skuCode");
        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.ADD_TO_CART, params, new GenericsCallback<CartDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                // 10000: 当前无网络链接, 100: 用户未登录
                if (e.getStatus().equals("10000")) {
                    mViewCallback.hasContentWhenNetWorkError(true);
                } else if (e.getStatus().equals("100")) {
                    LoginActivity.startMe(context);
                } else
                    ToastUtils.show(context, e.getMessage());
            }

            @Override
            public void onSuccess(CartDataBean response, int id) {
                mViewCallback.hideLoadingDialog();
                CartBean mCartBean = response.getData();
                // Without data in the reply the dialog is hidden but the view is not given a new
                // count.
                if (mCartBean != null) {
                    if (!TextUtils.isEmpty(mCardId)){
                        ShopCartOperation mOp = new ShopCartOperation();
                        mOp.addProductId(mCardId);
                    }
                    mViewCallback.addToCart(mCartBean.getCount());
                }

            }
        });
    }

    public void buyNow(String orgCode, List<ProductDetailInfoBean.SkuListBean> skuList) {
        boolean isLogin = UserOperation.getInstance().isUserLogin();
        if (isLogin) {
            isCanBuy(orgCode, skuList);
        } else
            LoginActivity.startMe(context);
    }


    private void isCanBuy(String orgCode, final List<ProductDetailInfoBean.SkuListBean> skuList) {
        // An empty list returns quietly without showing loading or any message.
        if (ListUtils.isEmpty(skuList)) {
            return;
        }
        mViewCallback.showPageLoadingView();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Only SKUs with a count above 0 are sent: for counts 2, 0 and 1 the products array
            // holds the first and third, with quantities 2 and 1.
            for (int i = 0; i < skuList.size(); i++) {
                if (skuList.get(i).getmCartNumCount() > 0) {
                    JSONObject object = new JSONObject();
                    object.put("skuCode", skuList.get(i).getSkuCode());
                    object.put("quantity", skuList.get(i).getmCartNumCount());
                    jsonArray.put(object);
                }
            }
            // Here orgCode is the single storageId for the whole check.
            jsonObject.put("storageId", orgCode);
            jsonObject.put("products", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.CommonInterface.GET_CAN_BUY, jsonObject.toString(), new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hidePageLoadingView();
                // goToBuy receives the full list, including SKUs whose count is 0.
                mViewCallback.isCanBuySuccess();
                goToBuy(skuList);
            }
        });
    }

    private void goToBuy(List<ProductDetailInfoBean.SkuListBean> skuList) {
        // The current storage id is passed for both storage arguments.
        O2oSettlementActivity.startMe(context,skuList,StorageOperation.getInstance().getStorageId(),StorageOperation.getInstance().getStorageId());
    }

    /**
     * 按SKU加入购物车
     */
    public void addToCartSKU(String orgCode, List<ProductDetailInfoBean.SkuListBean> skuList) {
        boolean isLogin = UserOperation.getInstance().isUserLogin();
        if (isLogin) {
            isAddBySku(orgCode, skuList);
        } else
            LoginActivity.startMe(context);
    }


    private void isAddBySku(String orgCode, final List<ProductDetailInfoBean.SkuListBean> skuList) {
        if (ListUtils.isEmpty(skuList)) {
            return;
        }
        mViewCallback.showPageLoadingView();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Unlike isCanBuy, each entry carries its own storageId (orgCode) and sourceStorageId
            // (current storage), and the array goes under the key list instead of products.
            for (int i = 0; i < skuList.size(); i++) {
                if (skuList.get(i).getmCartNumCount() > 0) {
                    JSONObject object = new JSONObject();
                    object.put("skuCode", skuList.get(i).getSkuCode());
                    object.put("quantity", skuList.get(i).getmCartNumCount());
                    object.put("storageId", orgCode);
                    object.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
                    jsonArray.put(object);
                }
            }
            jsonObject.put("list", jsonArray);
        } catch (Exception e) {

        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.BuyCartInterface.ADD_TO_CART_SKU, jsonObject.toString(), new GenericsCallback<CartDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(e.getMessage());
                // 10000: 当前无网络链接, 100: 用户未登录
                if (e.getStatus().equals("10000")) {
                    mViewCallback.hasContentWhenNetWorkError(true);
                } else if (e.getStatus().equals("100")) {
                    LoginActivity.startMe(context);
                } else
                    ToastUtils.show(context, e.getMessage());
            }

            @Override
            public void onSuccess(CartDataBean dataBean, int id) {
                mViewCallback.hidePageLoadingView();
                CartBean mCartBean = dataBean.getData();
                if (mCartBean != null) {
                    // mCardId here is the SKU stored by the last addToCart call, not one taken
                    // from skuList.
                    if (!TextUtils.isEmpty(mCardId)){
                        ShopCartOperation mOp = new ShopCartOperation();
                        mOp.addProductId(mCardId);
                    }
                    ToastUtils.show(context, "加入购物车成功");
                    mViewCallback.addToCart(mCartBean.getCount());
                }


            }
        });
    }


    /**
     * Returns false; this presenter registers for no events.
     */
    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
