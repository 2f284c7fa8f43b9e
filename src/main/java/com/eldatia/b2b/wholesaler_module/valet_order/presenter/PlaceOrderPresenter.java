/*
 * Drives placing an order on a client's behalf. getOrderMessage fetches pricing for the chosen
 * products and gives the result to the view. initClientData copies the client held in
 * ValetOrderCart onto that OrderMessageBean, setting buyerId and a fallback delivery address.
 * commitOrder reads both of these, so it depends on initClientData having run first. commitOrder
 * checks the amounts and the address, adds any selected gifts, and posts the order. Failures go to
 * onPlaceOrderError, which separates sold-out or expired item lists from plain errors.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.view.IPlaceOrderView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.OrderParamsBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.user_entity.SoldOutBean;
import com.torsanix.model.valet_order.CommitOrderBean;
import com.torsanix.model.valet_order.OrderMessageBean;
import com.torsanix.model.valet_order.ValetOrderBean;
import com.torsanix.model.wholesaler_entity.PlaceValetAddress;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店下单
 */
public class PlaceOrderPresenter extends BasePresenter<IPlaceOrderView> {
    public PlaceOrderPresenter(Context context, IPlaceOrderView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * The body is built with org.json. buyerId is added only when it is non-empty, and storageId
     * is always the current storage. The product list is serialized by Gson and then parsed back
     * into a JSONArray, so it nests as an array and not as a quoted string.
     */
    public void getOrderMessage(List<OrderParamsBean> orderParamsBeans, String buyerId) {
        mViewCallback.showPageLoadingView();
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(buyerId)) {
                jsonObject.put("buyerId", buyerId);
            }
            jsonObject.put("storageId", StorageOperation.getInstance().getStorageId());
            jsonObject.put("products", new JSONArray(GsonUtils.parseToString(orderParamsBeans)));
            OkRestUtils.postJsonString(context, B2bInterfaceValues.WHOLESALER.GET_ORDER_MESSAGE, jsonObject.toString(), new GenericsV2Callback<OrderMessageBean>() {
                @Override
                public void onError(Call call, ErrorEntity bean, int id) {
                    // A failed pricing request gives no toast; the view only receives its network
                    // error callback.
                    mViewCallback.hidePageLoadingView();
                    mViewCallback.onNetworkError();
                }

                @Override
                public void onSuccess(Result<OrderMessageBean> response, int id) {
                    mViewCallback.hidePageLoadingView();
                    mViewCallback.onOrderMessage(response.getData());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a CommitOrderBean from the priced order and the user's choices, and posts it. It
     * returns early, with a toast, when the pay price is not positive or when delivery has no
     * address.
     */
    public void commitOrder(OrderMessageBean orderMessageBean, int payMode, boolean isSelfTake, String remark, List<OrderParamsBean> orderParamsBeans) {
        CommitOrderBean commitOrderBean = new CommitOrderBean();
        commitOrderBean.setComment(remark);
        commitOrderBean.setPayMode(payMode);
        // deliveryWay is 2 for self-pickup and 1 for delivery.
        commitOrderBean.setDeliveryWay(isSelfTake ? 2 : 1);
        commitOrderBean.setOrderPrice(orderMessageBean.getChangePrice());

        // Freight applies only to delivery; self-pickup sends 0 as finalPrice.
        double finalPrice = isSelfTake ? 0 : orderMessageBean.getChangeFreightPrice();
        commitOrderBean.setFinalPrice(finalPrice);
        double payPrice;
        double originAmount;
        // The changed price is used when one is set. Example: realChangePrice 100 and freight 8
        // with delivery give payPrice 108 and originAmount 100, while self-pickup gives payPrice
        // 100. Otherwise the base orderPrice is used in the same way.
        if (orderMessageBean.isChangePrice()) {
            payPrice = orderMessageBean.getRealChangePrice() + (isSelfTake ? 0 : orderMessageBean.getChangeFreightPrice());
            originAmount = orderMessageBean.getRealChangePrice();
        } else {
            payPrice = orderMessageBean.getOrderPrice() + (isSelfTake ? 0 : orderMessageBean.getChangeFreightPrice());
            originAmount = orderMessageBean.getOrderPrice();
        }

        // The small tolerance treats rounding residue as zero, so an effectively zero or negative
        // amount stops here before anything is sent.
        if (payPrice < 0.00001) {
            ToastUtils.show(context, "订单金额需大于0.01");
            return;
        }
        commitOrderBean.setPayPrice(payPrice);
        // Delivery needs either a saved receive address or the valet address from initClientData.
        // Self-pickup skips this check.
        if (orderMessageBean.getReceiveAddress() == null && !isSelfTake && orderMessageBean.getPlaceValetAddress() == null) {
            ToastUtils.show(context, "物流配送需要选择收货地址！");
            return;
        }
        // A saved address wins, and only its id is sent. Otherwise the whole valet address object
        // is sent, which can be null for self-pickup.
        if (orderMessageBean.getReceiveAddress() != null) {
            commitOrderBean.setReceiveAddressId(orderMessageBean.getReceiveAddress().getId());
        } else {
            commitOrderBean.setReceiveAddress(orderMessageBean.getPlaceValetAddress());
        }
        if (!TextUtils.isEmpty(orderMessageBean.getBuyerId())) {
            commitOrderBean.setBuyerId(orderMessageBean.getBuyerId());
        }
        commitOrderBean.setStorageId(StorageOperation.getInstance().getStorageId());
        // Copies the caller's list so that appending gifts leaves the caller's list unchanged.
        ArrayList<OrderParamsBean> params = new ArrayList<>();
        params.addAll(orderParamsBeans);
        // Gifts apply once originAmount reaches fullGiveawayMoney, allowing for double rounding.
        // Example: 99.999995 against 100 differs by -0.000005 and qualifies, but 99.99 does not.
        if (originAmount - orderMessageBean.getFullGiveawayMoney() > -0.00001) {
            //赠品
            List<ProductDetailInfoBean.SkuListBean> skuListBeans = orderMessageBean.getGiveaway();
            if (!ListUtils.isEmpty(skuListBeans)) {
                int size = skuListBeans.size();
                OrderParamsBean orderParamsBean;
                for (int i = 0; i < size; i++) {
                    ProductDetailInfoBean.SkuListBean skuListBean = skuListBeans.get(i);
                    // Each selected gift SKU is added once, with quantity 1 and isGiveaway set to
                    // 1.
                    if (skuListBean.isSelect()) {
                        orderParamsBean = new OrderParamsBean();
                        orderParamsBean.skuCode = skuListBean.getSkuCode();
                        orderParamsBean.quantity = 1;
                        orderParamsBean.isGiveaway = 1;
                        params.add(orderParamsBean);
                    }
                }
            }
        }
        commitOrderBean.setProducts(params);
        commitOrderBean.setPreferentialActivityPrice(orderMessageBean.getPreferentialPrice());
        // The dialog opens only after every check has passed, so the early returns never leave it
        // showing.
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJsonString(context, B2bInterfaceValues.WHOLESALER.COMMIT_ORDER, GsonUtils.parseToString(commitOrderBean), new GenericsV2Callback<String>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hideLoadingDialog();
                onPlaceOrderError(bean);
            }

            @Override
            public void onSuccess(Result<String> response, int id) {
                mViewCallback.hideLoadingDialog();
                // The result data is a JSON string that Gson parses into a ValetOrderBean.
                mViewCallback.placeOrderSuccess(GsonUtils.parseFromString(response.getData(), ValetOrderBean.class));
            }
        });
    }

    /**
     * Status 2 and status 19 both read the error data as a list of sold-out items. A non-empty
     * list is wrapped in a SoldOutBean with the same status and message and sent to
     * placeExpiredFail. An empty list, or any other status, leads to placeOrderFail and a toast.
     */
    public void onPlaceOrderError(ErrorEntity bean) {
        if ("2".equals(bean.getStatus())) {
            List<SoldOutBean.SoldOutItem> soldOutItems = GsonUtils.parseArrayFromString(bean.getData(), SoldOutBean.SoldOutItem.class);
            if (!ListUtils.isEmpty(soldOutItems)) {
                SoldOutBean soldOutBean = new SoldOutBean();
                soldOutBean.setData(soldOutItems);
                soldOutBean.setStatus(bean.getStatus());
                soldOutBean.setMessage(bean.getMessage());
                mViewCallback.placeExpiredFail(soldOutBean);
            } else {
                mViewCallback.placeOrderFail(bean);
                ToastUtils.show(context, bean.getMessage());
            }
        } else if ("19".equals(bean.getStatus())) {
            List<SoldOutBean.SoldOutItem> soldOutItems = GsonUtils.parseArrayFromString(bean.getData(), SoldOutBean.SoldOutItem.class);
            if (!ListUtils.isEmpty(soldOutItems)) {
                SoldOutBean soldOutBean = new SoldOutBean();
                soldOutBean.setData(soldOutItems);
                soldOutBean.setStatus(bean.getStatus());
                soldOutBean.setMessage(bean.getMessage());
                mViewCallback.placeExpiredFail(soldOutBean);
            } else {
                mViewCallback.placeOrderFail(bean);
                ToastUtils.show(context, bean.getMessage());
            }
        } else {
            mViewCallback.placeOrderFail(bean);
            ToastUtils.show(context, bean.getMessage());
        }
    }

    /**
     * Copies the cart's selected client onto the order. buyerId is always written back and is
     * empty when there is no client or the client id is empty, so any earlier buyerId is
     * overwritten.
     */
    public void initClientData(OrderMessageBean mOrderMessageBean) {
        ClientListBean clientListBean = ValetOrderCart.getInstance().getUser();
        String buyerId = "";
        if (clientListBean != null) {
            mOrderMessageBean.setBuyerName(clientListBean.getStorageName());
            String id = clientListBean.getId();
            // The view shows client details only when the client has an id.
            if (!TextUtils.isEmpty(id)) {
                mViewCallback.changeClientInfo(clientListBean);
                buyerId = id;
            }
            // A valet address is built only when the client has a detail address. It is stored on
            // the order so commitOrder can use it when no saved address exists, and its buyerId is
            // the id found above, or empty.
            if (!TextUtils.isEmpty(clientListBean.getDetailAddress())) {
                PlaceValetAddress placeValetAddress = new PlaceValetAddress();
                placeValetAddress.setAddress(clientListBean.getAddress());
                placeValetAddress.setFullAddress(clientListBean.getDetailAddress());
                placeValetAddress.setProvinceCode(clientListBean.getProvinceCode());
                placeValetAddress.setCityCode(clientListBean.getCityCode());
                placeValetAddress.setAreaCode(clientListBean.getAreaCode());
                placeValetAddress.setStreetCode(clientListBean.getStreetCode());
                placeValetAddress.setLat(clientListBean.getLat());
                placeValetAddress.setLng(clientListBean.getLng());
                placeValetAddress.setMobile(clientListBean.getMobile());
                placeValetAddress.setReceiver(clientListBean.getReceiver());
                placeValetAddress.setBuyerId(buyerId);
                mOrderMessageBean.setPlaceValetAddress(placeValetAddress);
                mViewCallback.changeAddress(placeValetAddress);
            }
        }
        mOrderMessageBean.setBuyerId(buyerId);
    }
}
