/*
 * Drives the promotion-area screen. It loads the promotion category tabs for the current storage,
 * relays event-bus messages that refresh or retitle tabs, and fetches the cart count. It also runs
 * the buy-now and add-to-cart flows. Every result goes back through the IPromotionAreaView
 * callback, and most requests show a loading view that both callbacks hide again. Buying and
 * adding first check login and open LoginActivity when the user is logged out. The two add-to-cart
 * flows share mCardId, which their success callbacks read to record a SKU code in
 * ShopCartOperation.
 */
package com.eldatia.b2b.module.product.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.ShopCartOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.module.product.view.IPromotionAreaView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.cart_entity.CartBean;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.product_entity.PromotionAreaCategoryBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionAreaPresenter extends BasePresenter<IPromotionAreaView> {
    /**
     * SKU code of the latest item put into an add-to-cart request body. It is written when the
     * body is built and read by the success callbacks when the response arrives, so isAddBySku and
     * addToCart share it.
     */
    private String mCardId;
    /**
     * Holds the same string as the tag on the onUpdateTitle subscriber below.
     */
    final String TAG_UPDATETITLE = "updatetitle";

    public PromotionAreaPresenter(Context context, IPromotionAreaView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Loads the promotion category tabs for the current storage. The page loading view is shown
     * here, and both callbacks hide it before reporting anything else.
     */
    public void getPresell() {
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("storageId", StorageOperation.getInstance().getStorageId());
        // sourceId is sent with the same value as storageId; both are read from StorageOperation.
        map.put("sourceId", StorageOperation.getInstance().getStorageId());
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.PROMOTION_AREA_AD_CATEGORY, map, new GenericsCallback<PromotionAreaCategoryBean>() {

            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
                ToastUtils.show(context, e.getMessage());
            }

            @Override
            public void onSuccess(PromotionAreaCategoryBean returnData, int id) {
                mViewCallback.hidePageLoadingView();
                // Missing data, a missing category list or an empty category list all count as
                // empty. So onSetDataForView only receives a response with at least one category.
                if (returnData.getData()==null||returnData.getData() == null || returnData.getData().getCategories()==null||returnData.getData().getCategories().size()<=0) {
                    mViewCallback.onEmptyView();
                } else {
                    mViewCallback.onSetDataForView(returnData);
                }
            }

        });
    }

    /**
     * Event-bus handler: a message posted with tag tag_preselllist carries a tab id, and the view
     * refreshes that tab.
     */
    @Subscriber(tag = "tag_preselllist")
    public void onGetUpdataMessage( String id) {
        mViewCallback.refreshTab(id);
    }

    /**
     * Event-bus handler for the updatetitle tag; the posted int is the tab position passed on to
     * updatetab.
     */
    @Subscriber(tag = "updatetitle")
    public void onUpdateTitle(int position) {
        mViewCallback.updatetab(position);
    }

    public void getCartNum() {
        RequestParams params = new RequestParams();
        // Posts an empty body to the cart-count endpoint and shows no loading view for this call.
        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.GET_CART_NUM, new HashMap(), new GenericsCallback<CartDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(CartDataBean returnData, int id) {
                if (null != returnData) {
                    // The count reaches the view only when the response is non-null, its status is
                    // the string 1 and it carries cart data. Any other successful response is
                    // ignored without feedback.
                    if ("1".equals(returnData.getStatus())) {
                        CartBean cartBean = returnData.getData();
                        if (cartBean != null) {
                            mViewCallback.onCartNum(cartBean.getCount());
                        }
                    }
                }
            }
        });
    }

    /*****
     * 立即购买
     *****/
    public void buyNow(String mySelfStroageId, List<ProductDetailInfoBean.SkuListBean> items) {
        // A logged-out user is sent to LoginActivity, and no availability check is made.
        if (UserOperation.getInstance().isUserLogin()) {
            isCanBuy(mySelfStroageId, items);
        } else {
            LoginActivity.startMe(context);
        }
    }

    /*****
     * 判断SKU是否可以购买
     *****/
    private void isCanBuy(String mySelfStroageId, final List<ProductDetailInfoBean.SkuListBean> items) {
        // Returns before the loading view is shown, so an empty list, as judged by ListUtils,
        // produces no request and no view change.
        if (ListUtils.isEmpty(items)) {
            return;
        }
        mViewCallback.showPageLoadingView();
        JSONObject mJsonObject = new JSONObject();
        try {
            JSONArray mJsonArray = new JSONArray();
            for (int i = 0; i < items.size(); i++) {
                // Only SKUs with a positive cart count go into products. For example, counts of 0
                // and 2 produce a single entry with quantity 2.
                if (items.get(i).getmCartNumCount() > 0) {
                    JSONObject mJsonObject1 = new JSONObject();
                    mJsonObject1.put("skuCode", items.get(i).getSkuCode());
                    mJsonObject1.put("quantity", items.get(i).getmCartNumCount());
                    mJsonArray.put(mJsonObject1);
                }
            }
            mJsonObject.put("storageId", mySelfStroageId);
            mJsonObject.put("products", mJsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is the JSON object as a string: storageId plus a products array of skuCode and
        // quantity pairs.
        OkRestUtils.postJsonString(context, B2bInterfaceValues.CommonInterface.GET_CAN_BUY, mJsonObject.toString(), new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity returnData, int id) {
                // On success the loading view is hidden and the view is told the check passed.
                // Settlement then opens with the full items list, zero-count SKUs included.
                mViewCallback.hidePageLoadingView();
                mViewCallback.isCanBuySuccess();
                goToBuy(items);
            }
        });
    }

    /*****
     * 跳转结算页面
     *****/
    private void goToBuy(List<ProductDetailInfoBean.SkuListBean> items) {
        // Both storage arguments are the current storage id from StorageOperation. The storage id
        // given to buyNow is used only in the availability check body.
        O2oSettlementActivity.startMe(context, items, StorageOperation.getInstance().getStorageId(), StorageOperation.getInstance().getStorageId());
    }

    /*****
     * 添加到购物车
     *****/
    public void addToCartSKU(String mySelfStroageId, List<ProductDetailInfoBean.SkuListBean> items) {
        // Same login gate as buyNow, but it leads to the add-to-cart request.
        if (UserOperation.getInstance().isUserLogin()) {
            isAddBySku(mySelfStroageId, items);
        } else {
            LoginActivity.startMe(context);
        }
    }

    /*****
     * 按SKU加入购物车
     *****/
    private void isAddBySku(final String myStorageId, final List<ProductDetailInfoBean.SkuListBean> items) {
        if (ListUtils.isEmpty(items)) {
            return;
        }
        mViewCallback.showPageLoadingView();
        JSONObject mJsonObject = new JSONObject();
        try {
            JSONArray mJsonArray = new JSONArray();
            for (int i = 0; i < items.size(); i++) {
                // As in isCanBuy, zero-count SKUs are skipped. Unlike it, each entry carries its
                // own storageId (the caller's) and sourceStorageId (the current storage).
                if (items.get(i).getmCartNumCount() > 0) {
                    JSONObject mJsonObject1 = new JSONObject();
                    mJsonObject1.put("skuCode", items.get(i).getSkuCode());
                    // Overwritten for every counted SKU, so after the loop it holds the last
                    // counted SKU code. With no counted SKU it keeps its previous value.
                    mCardId = items.get(i).getSkuCode();
                    mJsonObject1.put("quantity", items.get(i).getmCartNumCount());
                    mJsonObject1.put("storageId", myStorageId);
                    mJsonObject1.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
                    mJsonArray.put(mJsonObject1);
                }
            }
            mJsonObject.put("list", mJsonArray);
        } catch (Exception e) {
        }

        // Sent even if building the body failed; the body has the shape {list: [...]}, and a JSON
        // error above is discarded without being logged.
        OkRestUtils.postJsonString(context, B2bInterfaceValues.BuyCartInterface.ADD_TO_CART_SKU, mJsonObject.toString(), new GenericsCallback<CartDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                // The server message is toasted first. Then status 10000 flags content for the
                // network-error state, 100 opens login, and any other status toasts the message
                // again through ToastUtils.
                mViewCallback.showToast(e.getMessage());
                if (e.getStatus().equals("10000")) {
                    mViewCallback.hasContentWhenNetWorkError(true);
                } else if (e.getStatus().equals("100")) {
                    LoginActivity.startMe(context);
                } else {
                    ToastUtils.show(context, e.getMessage());
                }
            }

            @Override
            public void onSuccess(CartDataBean returnData, int id) {
                mViewCallback.hidePageLoadingView();
                CartBean cartBean = returnData.getData();
                if (null != cartBean) {
                    // The SKU is recorded, the success toast shown and the count updated only when
                    // the response has cart data; a null cart leads to none of these.
                    if (!TextUtils.isEmpty(mCardId)) {
                        ShopCartOperation operation = new ShopCartOperation();
                        operation.addProductId(mCardId);
                    }
                    ToastUtils.show(context, "加入购物车成功");
                    mViewCallback.addToCart(cartBean.getCount());
                }
            }
        });
    }
    /**
     * Single-SKU add. The loading dialog is shown before the login check and hidden again before a
     * logged-out user is sent to login.
     */
    public void addToCart(final String productCount, final String skuCode) {

        mViewCallback.showLoadingDialog();
        if (!UserOperation.getInstance().isUserLogin()) {
            mViewCallback.hideLoadingDialog();
            LoginActivity.startMe(context);
            return;
        }
        // Unlike the SKU-list flow, this one uses the loading dialog rather than the page loading
        // view, and it posts a flat map instead of a JSON string.
        Map<String, String> map = new HashMap<>();
        map.put("storageId", StorageOperation.getInstance().getStorageId());
        map.put("quantity", productCount);
        map.put("skuCode", skuCode);
        // Remembers the single SKU code for the success callback, which adds it to
        // ShopCartOperation.
        mCardId = map.get("skuCode");
        // storageId and sourceStorageId are both the current storage id.
        map.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.ADD_TO_CART, map, new GenericsCallback<CartDataBean>() {

            @Override
            public void onSuccess(CartDataBean returnData, int id) {
                mViewCallback.hideLoadingDialog();
                CartBean cartBean = returnData.getData();
                if (null != cartBean) {
                    if (!TextUtils.isEmpty(mCardId)) {
                        ShopCartOperation operation = new ShopCartOperation();
                        operation.addProductId(mCardId);
                    }
                    // There is no success toast here, unlike isAddBySku; the view only receives
                    // the new cart count.
                    mViewCallback.addToCart(cartBean.getCount());
                }
            }

            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hideLoadingDialog();
                // Same status mapping as isAddBySku but without the first toast, so a message
                // appears only for statuses other than 10000 and 100.
                if (bean.getStatus().equals("10000")) {
                    mViewCallback.hasContentWhenNetWorkError(true);
                } else if (bean.getStatus().equals("100")) {
                    LoginActivity.startMe(context);
                } else {
                    ToastUtils.show(context, bean.getMessage());
                }
            }


        });
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

}
