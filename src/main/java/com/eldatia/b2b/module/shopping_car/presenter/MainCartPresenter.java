/*
 * Runs the shopping cart screen: it calls the cart endpoints through OkRestUtils and hands each
 * result back to ISuperMarketCartView. getCartList splits every storage group into its valid
 * products and a separate expired copy, and puts the expired groups after one marker entity. The
 * delete paths collect SKU codes, post them as a JSON array, and on success remove the same codes
 * from the local ShopCartOperation store. mIsIngChangeNum blocks list refreshes while a quantity
 * update is waiting for its reply. onCreate must run before any request, because it creates the
 * local store and the id list, and it registers for EventBus messages that onDestroy unregisters.
 */
package com.eldatia.b2b.module.shopping_car.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.ShopCartOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.module.shopping_car.view.ISuperMarketCartView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.cart_entity.CartBean;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.cart_entity.ShopCarBean;
import com.torsanix.model.cart_entity.ShopCartDataBean;
import com.torsanix.model.common_entity.MessageBean;
import com.torsanix.model.common_entity.NoticeBean;
import com.torsanix.model.order_entity.ProductItemBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:购物车
 */

public class MainCartPresenter extends BasePresenter<ISuperMarketCartView> {
    public final static int PAGE_SIZE = 20;
    /**
     * Local cart store. It is only created in onCreate, so every success callback that removes ids
     * depends on onCreate having run.
     */
    private ShopCartOperation mShopCartOperation;
    /**
     * SKU codes of the pending delete. They are written just before the request is sent, read and
     * cleared in the success callback, and left in place if the request fails.
     */
    private List<String> mProductIds;
    /**
     * True from the start of addOrReduceProductNum until either of its callbacks runs. getCartList
     * returns early while it is set, so a refresh cannot replace the list during a quantity
     * change.
     */
    private boolean mIsIngChangeNum = false;
    private int mCurrentPage = 1;

    public MainCartPresenter(Context context, ISuperMarketCartView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        // Both objects are created here rather than in the constructor, which tracks the
        // onCreate/onDestroy lifecycle of BasePresenter.
        mShopCartOperation = new ShopCartOperation();
        mProductIds = new ArrayList<>();
        // Registering makes onUnreadMessage receive tagged events. It has to be paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取购物车列表
     *
     * @param isNeedLoading 是否需要加载弹窗
     */
    public void getCartList(final boolean isNeedLoading) {
        // Returns without any view callback, so a refresh requested during a quantity change is
        // dropped rather than delayed.
        if (mIsIngChangeNum){
            return;
        }
        // Without a user id there is only a toast. The loading view is never shown, so it never
        // needs hiding.
        if (TextUtils.isEmpty(UserOperation.getInstance().getUserId())) {
            ToastUtils.show(context, "请先登录");
            return;
        }
        if (isNeedLoading) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserOperation.getInstance().getUserId());
        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.GET_CART_LIST, params, new GenericsCallback<ShopCartDataBean>() {

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, errorEntity.getMessage());
                mViewCallback.onLoadCartError();
            }

            @Override
            public void onSuccess(ShopCartDataBean response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.hideLoadErrorView();
                ShopCarBean data = response.getData();
                // A response with no data body is shown as an empty cart.
                if (data == null) {
                    mViewCallback.cartEmpty();
                    return;
                }
                // The notice is passed on before the groups are examined, even when the cart turns
                // out to be empty.
                mViewCallback.onReceiveNotice(data.getNotice());
                List<ShopCarBean.InfoEntity> cartStorages = data.getCartStorages();
                List<ShopCarBean.InfoEntity> list = new ArrayList<>();
                List<ShopCarBean.InfoEntity> invalidataDatas = new ArrayList<>();
                if (!ListUtils.isEmpty(cartStorages)) {
                    // A storage group can appear twice: once as itself if it has valid products,
                    // and once as a new expired entity. The expired entity carries only the
                    // failure list and the storage name and ids, and has hasExpired set.
                    for (ShopCarBean.InfoEntity cartStorage : cartStorages) {
                        if (!ListUtils.isEmpty(cartStorage.getProducts())) {
                            list.add(cartStorage);
                        }
                        if (!ListUtils.isEmpty(cartStorage.getFailureProducts())) {
                            ShopCarBean.InfoEntity entity = new ShopCarBean.InfoEntity();
                            entity.setFailureProducts(cartStorage.getFailureProducts());
                            entity.setHasExpired(true);
                            entity.setStorageName(cartStorage.getStorageName());
                            entity.setShowStorageName(cartStorage.getShowStorageName());
                            entity.setSourceStorageId(cartStorage.getSourceStorageId());
                            entity.setStorageId(cartStorage.getStorageId());
                            invalidataDatas.add(entity);
                        }
                    }
                }
                // The cart counts as empty only when no group has valid products and none has
                // failed ones.
                if (ListUtils.isEmpty(list) && ListUtils.isEmpty(invalidataDatas)) {
                    mViewCallback.cartEmpty();
                } else {
                    // The order is all valid groups, then one entity with expiredHead set, then
                    // the expired copies. For example, groups A (valid and failed) and B (valid
                    // only) give [A, B, head, A-expired].
                    if (!ListUtils.isEmpty(invalidataDatas)) {
                        ShopCarBean.InfoEntity expiredHead = new ShopCarBean.InfoEntity();
                        expiredHead.setExpiredHead(true);
                        list.add(expiredHead);
                        list.addAll(invalidataDatas);
                    }
                    mViewCallback.showView();
                    mViewCallback.setDataForCart(list);
                }
            }
        });
    }

    public void getNoticeList() {
        Map<String, String> params = new HashMap<>();
        // Fixed notice type sent as a string. The response data goes straight to the view.
        params.put("Type", "3");
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.GET_NOTICE_LIST, params, new GenericsCallback<NoticeBean>() {

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                // A toast is shown only when the error status equals that one string. A null
                // entity or any other status is dropped silently.
                if (errorEntity != null && "200".equals(errorEntity.getStatus())) {
                    ToastUtils.show(context, errorEntity.getMessage());
                }
            }

            @Override
            public void onSuccess(NoticeBean response, int id) {
                // A null response leaves the view unchanged.
                if (response != null) {
                    mViewCallback.getNoticeListSuccess(response.getData());
                }
            }
        });
    }

    /**
     * 删除商品
     *
     * @param carStorageList 购物车数据
     */
    public void delete(List<ShopCarBean.InfoEntity> carStorageList) {
        // Counts checked products across all groups. If none are checked, only a toast is shown
        // and no request is made.
        if (ListUtils.isEmpty(getSelectedIds(carStorageList))) {
            ToastUtils.show(context, "请选择要删除的商品！");
            return;
        }
        mViewCallback.showPageLoadingView();
        // The same selection is kept so the success callback can remove these codes from the local
        // store.
        mProductIds = getSelectedIds(carStorageList);
        JSONArray jsonArray = new JSONArray();
        //创建JSONObject对象
        for (int i = 0; i < carStorageList.size(); i++) {
            JSONObject shopCarJson = new JSONObject();
            try {
                ArrayList<String> selectedIds = new ArrayList<>();
                if (!ListUtils.isEmpty(carStorageList.get(i).getProducts())) {
                    for (int j = 0; j < carStorageList.get(i).getProducts().size(); j++) {
                        ShopCarBean.InfoEntity.CarProductListEntity carProductListEntity = carStorageList.get(i).getProducts().get(j);
                        if (carProductListEntity.isChecked()) {
                            selectedIds.add(carStorageList.get(i).getProducts().get(j).getSkuCode());
                        }
                    }
                }
                if (ListUtils.isEmpty(selectedIds)) {
                    continue;
                }
                shopCarJson.put("skuCodes", selectedIds);
                shopCarJson.put("storageId", carStorageList.get(i).getStorageId());
                shopCarJson.put("sourceStorageId", carStorageList.get(i).getSourceStorageId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(shopCarJson);
        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.BuyCartInterface.DELETE_CART_PRODUCT, jsonArray.toString(), new GenericsCallback<CartDataBean>() {

            @Override
            public void onSuccess(CartDataBean response, int id) {
                mViewCallback.hidePageLoadingView();
                // The local ids are removed and the view is told about the delete before the count
                // is checked. So cartEmpty, when it fires, comes after onCartDeleteSuccess.
                CartBean data = response.getData();
                for (String s : mProductIds) {
                    mShopCartOperation.removeProductId(s);
                }
                mProductIds.clear();
                mViewCallback.onCartDeleteSuccess();
                if (data == null || data.getCount() == 0) {
                    mViewCallback.cartEmpty();
                }
            }

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                // On failure mProductIds still holds the codes, and the next delete replaces them.
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, errorEntity.getMessage());
            }
        });
    }

    /**
     * Deletes invalid products. Every failure product of every expired group is sent, whatever its
     * checked state.
     */
    public void deleteInvalidata(List<ShopCarBean.InfoEntity> carStorageList) {
        // Only entities with hasExpired set count here, so a cart with no expired groups gets a
        // toast and no request.
        if (ListUtils.isEmpty(getSelectedInvalidataIds(carStorageList))) {
            ToastUtils.show(context, "请选择要删除的商品！");
            return;
        }
        mViewCallback.showPageLoadingView();
        mProductIds = getSelectedInvalidataIds(carStorageList);
        JSONArray jsonArray = new JSONArray();
        //创建JSONObject对象
        for (int i = 0; i < carStorageList.size(); i++) {
            JSONObject shopCarJson = new JSONObject();
            // Valid groups and the expired head marker are skipped. Only the expired copies built
            // in getCartList go into the array.
            if (!carStorageList.get(i).isHasExpired()) {
                continue;
            }
            try {
                shopCarJson.put("storageId", carStorageList.get(i).getStorageId());
                ArrayList<String> selectedIds = new ArrayList<>();
                if (!ListUtils.isEmpty(carStorageList.get(i).getFailureProducts())) {
                    for (int j = 0; j < carStorageList.get(i).getFailureProducts().size(); j++) {
                        ShopCarBean.InfoEntity.CarProductListEntity carProductListEntity = carStorageList.get(i).getFailureProducts().get(j);
                        selectedIds.add(carProductListEntity.getSkuCode());
                    }
                }
                shopCarJson.put("skuCodes", selectedIds);
                shopCarJson.put("sourceStorageId", carStorageList.get(i).getSourceStorageId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(shopCarJson);
        }
        // Same endpoint as delete, so the success handling matches it step for step.
        OkRestUtils.postJsonString(context, B2bInterfaceValues.BuyCartInterface.DELETE_CART_PRODUCT, jsonArray.toString(), new GenericsCallback<CartDataBean>() {

            @Override
            public void onSuccess(CartDataBean response, int id) {
                mViewCallback.hidePageLoadingView();
                CartBean data = response.getData();
                for (String s : mProductIds) {
                    mShopCartOperation.removeProductId(s);
                }
                mProductIds.clear();
                mViewCallback.onCartDeleteSuccess();
                if (data == null || data.getCount() == 0) {
                    mViewCallback.cartEmpty();
                }
            }

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, errorEntity.getMessage());
            }
        });
    }

    /**
     * 获取失效商品的id
     *
     * @param carStorageList 购物车数据
     * @return ps:商品id
     */
    private ArrayList<String> getSelectedInvalidataIds(List<ShopCarBean.InfoEntity> carStorageList) {
        // Collects every SKU in the failure lists of expired entities, without regard to checked
        // state. For example, two expired groups with one failed product each give two codes.
        ArrayList<String> selectedIds = new ArrayList<>();
        for (int i = 0; i < carStorageList.size(); i++) {
            if (carStorageList.get(i).isHasExpired()) {
                for (int j = 0; j < carStorageList.get(i).failureProducts.size(); j++) {
                    selectedIds.add(carStorageList.get(i).failureProducts.get(j).getSkuCode());
                }
            }
        }
        return selectedIds;
    }

    /**
     * Clears the cart for the storage id held by StorageOperation, not for any list passed in.
     * Success and error are handled the same way as in delete.
     */
    public void clearCart() {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("storageId", StorageOperation.getInstance().getStorageId());
        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.CLEAR_CART_PRODUCT, params, new GenericsCallback<CartDataBean>() {

            @Override
            public void onSuccess(CartDataBean response, int id) {
                mViewCallback.hidePageLoadingView();
                CartBean data = response.getData();
                for (String s : mProductIds) {
                    mShopCartOperation.removeProductId(s);
                }
                mProductIds.clear();
                mViewCallback.onCartDeleteSuccess();
                if (data == null || data.getCount() == 0) {
                    mViewCallback.cartEmpty();
                }
            }

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, errorEntity.getMessage());
            }
        });
    }

    /**
     * 获取选中商品的资料，跳转到结算界面
     *
     * @param carStorageList 购物车数据
     */
    public void goPay(List<ShopCarBean.InfoEntity> carStorageList) {
        // Only checks that at least one product is checked. The full group list, unchecked
        // products included, is passed to the settlement screen.
        if (getSelectedIds(carStorageList).size() > 0) {
            O2oSettlementActivity.startMe(context, carStorageList);
        } else {
            ToastUtils.show(context, "选择要结算的商品");
        }
    }

    /**
     * 获取选中商品的id
     *
     * @param carStorageList 购物车数据
     * @return ps:商品id
     */
    private ArrayList<String> getSelectedIds(List<ShopCarBean.InfoEntity> carStorageList) {
        // Walks the groups in order and adds the SKU code of each checked product. Groups whose
        // product list is empty are skipped, so expired entries add nothing here.
        ArrayList<String> selectedIds = new ArrayList<>();
        for (ShopCarBean.InfoEntity o : carStorageList) {
            if (ListUtils.isEmpty(o.getProducts())) {
                continue;
            }
            for (int j = 0; j < o.getProducts().size(); j++) {
                if (o.products.get(j).isChecked()) {
                    selectedIds.add(o.products.get(j).getSkuCode());
                }
            }
        }
        return selectedIds;
    }

    /**
     * 获取选中商品的信息
     *
     * @param carStorageList 购物车数据
     * @return productItemBeanList
     */
    private List<ProductItemBean> getOrderMessage(List<ShopCarBean.InfoEntity> carStorageList) {
        // Builds one ProductItemBean for each checked product, copying only its quantity and SKU
        // code, in group order and then product order.
        List<ProductItemBean> productItemBeanList = new ArrayList<>();
        for (int i = 0; i < carStorageList.size(); i++) {
            List<ShopCarBean.InfoEntity.CarProductListEntity> carProductListEntityList = carStorageList.get(i).getProducts();
            if (ListUtils.isEmpty(carProductListEntityList)) {
                continue;
            }
            for (int j = 0; j < carProductListEntityList.size(); j++) {
                if (carProductListEntityList.get(j).isChecked()) {
                    ShopCarBean.InfoEntity.CarProductListEntity carProductListEntity = carProductListEntityList.get(j);
                    ProductItemBean productItemBean = new ProductItemBean();
                    productItemBean.setQuantity(carProductListEntity.getQuantity());
                    productItemBean.setSkuCode(carProductListEntity.getSkuCode());
                    productItemBeanList.add(productItemBean);
                }
            }
        }
        return productItemBeanList;
    }

    /**
     * 设置产品数量
     *
     * @param carProductListEntity 商品
     * @param num                  数量
     */
    public void addOrReduceProductNum(ShopCarBean.InfoEntity.CarProductListEntity carProductListEntity, String storageId, int num, ShopCarBean.InfoEntity data) {
        // The flag is set before the request and cleared in both callbacks, so getCartList is
        // blocked for exactly as long as the update is in flight.
        mIsIngChangeNum = true;
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("storageId", storageId);
        params.put("skuCode", carProductListEntity.getSkuCode());
        // num is sent as the new total quantity for the SKU, in decimal text. The view supplies
        // the increased or decreased value.
        params.put("quantity", String.valueOf(num));
        params.put("sourceStorageId", data.getSourceStorageId());
        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.UPDATE_TO_CART, params, new GenericsCallback<CartDataBean>() {

            @Override
            public void onSuccess(CartDataBean response, int id) {
                mIsIngChangeNum = false;
                mViewCallback.hideLoadingDialog();
                // Even with no data, the flag and dialog have already been reset before this
                // return.
                if (response.getData() == null) {
                    return;
                }
                // Only the count from the server is passed to the view. The list itself is not
                // reloaded here.
                mViewCallback.onCartNum(response.getData().getCount());
            }

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                mIsIngChangeNum = false;
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, errorEntity.getMessage());
            }
        });
    }

    /**
     * 收到未读消息时显示红点
     */
    @Subscriber(tag = "UNREAD_MESSAGE")
    public void onUnreadMessage(MessageBean messageBean) {
        // Runs for events posted with the UNREAD_MESSAGE tag. The message content is ignored, and
        // only the dot is shown.
        mViewCallback.showUnreadDot();
    }
}
