/*
 * Places an order-to-offline settlement order and loads the data the settlement screen needs: the
 * pre-order, the notice list, the user's base data and pay-password events. Most requests pass a
 * string tag to generateHandler, and the result comes back through EventBus to the @Subscriber
 * methods with the same tag. One tag carries both outcomes, and the parameter type (the response
 * bean or ErrorEntity) picks which method runs. commitOrder is different: it uses a direct
 * OkRestUtils callback. onCreate must register with EventBus before any tagged request is sent, or
 * its result is missed; onDestroy unregisters.
 */
package com.eldatia.b2b.module.o2o.order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.frame.model.ShareModel;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.module.order.view.ISettlementView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.NoticeBean;
import com.torsanix.model.order_entity.OrderBean;
import com.torsanix.model.order_entity.PreOrderData;
import com.torsanix.model.order_entity.ProductItemBean;
import com.torsanix.model.order_entity.SettlementBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.user_entity.SoldOutBean;
import com.torsanix.model.user_entity.UserDataBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class O2oSettlementPresenter extends BasePresenter<ISettlementView> {
    final String PLACE_ORDER = "add_order";

    final String CHECK_ADDRESS = "ck_address";

    private DecimalFormat mFormat;
    private ShareModel shareModel;

    public O2oSettlementPresenter(Context context, ISettlementView iBaseView) {
        super(context, iBaseView);
    }

    @Override
    public void onCreate() {
        mFormat = new DecimalFormat("#0.00");
        // Registration here is what lets the tagged @Subscriber methods below receive results, so
        // requests made before onCreate get no answer.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initModel() {
        super.initModel();
        shareModel = new ShareModel();
    }

    @Override
    public void onDestroy() {

        // Unregistering stops late network results from reaching a view that has been destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the confirm-order JSON from the pre-order and the chosen payment options, then posts
     * it. Building happens before showLoadingDialog, so if any step throws, the catch below only
     * prints it and no dialog is left on screen.
     */
    public void commitOrder(PreOrderData.PreOrderBean preOrderBean, SettlementBean settlementBean) {

        try {
            JSONObject jsonObject = new JSONObject();
            double payPrices = 0;//自提订单总金额
            // Adds up finalPrice for each shop whose delivery method is 2. That sum is taken off
            // the total sent as payPrice: with payPrice 100 and one method-2 shop at 30, the value
            // passed to getTwoPoint is 70.
            for (PreOrderData.ShopItem shopItem : preOrderBean.getShopList()) {
                if (shopItem.getPsMehtod() == 2) {
                    payPrices += shopItem.getFinalPrice();
                }
            }

            jsonObject.put("payPrice", Utils.getTwoPoint(preOrderBean.getPayPrice() - payPrices));
            jsonObject.put("thirdPayPrice", settlementBean.thirdPayPrice);
            jsonObject.put("cashPayPrice", settlementBean.cashPayPrice);
            jsonObject.put("cardPayPrice", settlementBean.cardPayPrice);
            jsonObject.put("rebatePayPrice", settlementBean.rebatePayPrice);
            // Boolean choices are sent as the strings "1" and "0", not as JSON booleans.
            jsonObject.put("useCash", settlementBean.canTake ? "1" : "0");
            jsonObject.put("useCardPacket", settlementBean.card ? "1" : "0");
            jsonObject.put("useRebateTicket", settlementBean.voucher ? "1" : "0");
            // payPassword is left out of the JSON when it is null or empty.
            if (!TextUtils.isEmpty(settlementBean.payPassword))
                jsonObject.put("payPassword", settlementBean.payPassword);
            List<PreOrderData.ShopItem> list = preOrderBean.getShopList();
            if (!ListUtils.isEmpty(list)) {
                JSONArray shopList = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject itemShop = new JSONObject();
                    JSONArray products = new JSONArray();
                    PreOrderData.ShopItem item = list.get(i);
                    for (int j = 0; j < item.getProducts().size(); j++) {
                        ProductItemBean productItem = item.getProducts().get(j);
                        JSONObject product = new JSONObject();
                        product.put("skuCode", productItem.getSkuCode());
                        product.put("quantity", productItem.getQuantity());
                        product.put("isBooking", productItem.getIsBooking());
                        products.put(product);
                    }
                    // Only gift SKUs marked selected are added. Each goes into the same products
                    // array as the bought items, with quantity 1 and isGiveaway 1.
                    if (item.getFullGiveaway() != null && !ListUtils.isEmpty(item.getFullGiveaway().getSkus())) {
                        List<ProductDetailInfoBean.SkuListBean> chooseSkuList = item.getFullGiveaway().getSkus();
                        if (!ListUtils.isEmpty(chooseSkuList)) {
                            int size = chooseSkuList.size();
                            for (int k = 0; k < size; k++) {
                                ProductDetailInfoBean.SkuListBean skuListBean = chooseSkuList.get(k);
                                if (skuListBean.isSelect()) {
                                    JSONObject product = new JSONObject();
                                    product.put("skuCode", skuListBean.getSkuCode());
                                    product.put("quantity", 1);
                                    product.put("isGiveaway", 1);
                                    products.put(product);
                                }
                            }
                        }
                    }
                    itemShop.put("products", products);
                    itemShop.put("deliveryWay", item.getPsMehtod());
                    itemShop.put("comment", item.getMessage());
                    itemShop.put("storageId", item.getStorageId());
                    itemShop.put("payMode", item.getPayMode());
                    // With pay mode 2, orderBankTransfer always carries the identifier. The
                    // account, bank name and bank account fields are added only when the shop has
                    // bank-transfer data.
                    if (item.getPayMode() == 2) {
                        JSONObject orderBankTransfer = new JSONObject();
                        if (item.getBankTransfer() != null) {
                            orderBankTransfer.put("accountName", item.getBankTransfer().getAccountName());
                            orderBankTransfer.put("bankName", item.getBankTransfer().getBankName());
                            orderBankTransfer.put("bankAccount", item.getBankTransfer().getBankAccount());
                        }
                        orderBankTransfer.put("identifier", item.getIdentifier());
                        itemShop.put("orderBankTransfer", orderBankTransfer);
                    }
                    itemShop.put("sourceStorageId", item.getSourceStorageId());
                    // giveawayActivityId is sent whenever a giveaway object exists, even if none
                    // of its SKUs was selected.
                    if(item.getFullGiveaway()!=null) {
                        itemShop.put("giveawayActivityId", item.getFullGiveaway().getId());
                    }
                    shopList.put(itemShop);
                }
                // receiveAddressId sits inside this branch, so an empty shop list sends neither
                // shopList nor the address id.
                jsonObject.put("shopList", shopList);
                //配送地址id
                jsonObject.put("receiveAddressId", settlementBean.receiverId);

            }
            mViewCallback.showLoadingDialog();
            OkRestUtils.postJsonString(context, B2bInterfaceValues.OrderInterface.CONFIRM_ORDER, jsonObject.toString(),
                    new GenericsV2Callback<String>() {
                        @Override
                        public void onError(Call call, ErrorEntity e, int id) {
                            onPlaceOrderError(e);
                        }

                        @Override
                        public void onSuccess(Result<String> response, int id) {
                            String json = response.getData();
                            // The data string is parsed into an OrderBean before it is handed to
                            // the view.
                            onPlaceOrderEvent(GsonUtils.parseFromString(json, OrderBean.class));

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Success path of commitOrder: closes the loading dialog and passes the placed order to the
     * view.
     */
    public void onPlaceOrderEvent(OrderBean orderBean) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.placeOrderSuccess(orderBean);
    }

    /**
     * Splits failures by status. Statuses "2" and "19" are handled the same way: if the error data
     * parses into a non-empty sold-out item list, it is wrapped in a SoldOutBean for
     * placeExpiredFail. Any other status, or an empty list, ends in placeOrderFail plus a toast of
     * the server message.
     */
    public void onPlaceOrderError(ErrorEntity errorBean) {
        mViewCallback.hideLoadingDialog();

        if ("2".equals(errorBean.getStatus())) {
            List<SoldOutBean.SoldOutItem> list = GsonUtils.parseArrayFromString(errorBean.getData(), SoldOutBean.SoldOutItem.class);
            if (!ListUtils.isEmpty(list)) {
                SoldOutBean sbean = new SoldOutBean();
                sbean.setData(list);
                sbean.setStatus(errorBean.getStatus());
                sbean.setMessage(errorBean.getMessage());
                mViewCallback.placeExpiredFail(sbean);
            } else {
                mViewCallback.placeOrderFail(errorBean);
                ToastUtils.show(context, errorBean.getMessage());
            }
        } else if ("19".equals(errorBean.getStatus())) {
            List<SoldOutBean.SoldOutItem> list = GsonUtils.parseArrayFromString(errorBean.getData(), SoldOutBean.SoldOutItem.class);
            if (!ListUtils.isEmpty(list)) {
                SoldOutBean sbean = new SoldOutBean();
                sbean.setData(list);
                sbean.setStatus(errorBean.getStatus());
                sbean.setMessage(errorBean.getMessage());
                mViewCallback.placeExpiredFail(sbean);
            } else {
                mViewCallback.placeOrderFail(errorBean);
                ToastUtils.show(context, errorBean.getMessage());
            }
        } else {
            mViewCallback.placeOrderFail(errorBean);
            ToastUtils.show(context, errorBean.getMessage());
        }

    }

    private static final String GET_ORDER_MESSAGE = "order_info";

    public void getOrderMessage(String shopCarJson) {

        // A null or empty cart JSON returns early, so no loading view is shown and no request is
        // made.
        if (TextUtils.isEmpty(shopCarJson)) return;

        mViewCallback.showPageLoadingView();
        RestUtils.postJSONString(context, B2bInterfaceValues.OrderInterface.PRE_ORDER, shopCarJson,
                generateHandler(PreOrderData.class, GET_ORDER_MESSAGE, context));
    }

    @Subscriber(tag = GET_ORDER_MESSAGE)
    public void onOrderMessageEvent(PreOrderData response) {
        mViewCallback.hidePageLoadingView();

        if (response != null&&response.getData()!=null) {
            mViewCallback.onOrderMessage(response);
        } else {
            mViewCallback.onNetworkError();
            if (response != null) {
                ToastUtils.show(context, response.getMessage());
            }
        }

    }

    @Subscriber(tag = GET_ORDER_MESSAGE)
    public void onOrderMessageError(ErrorEntity errorBean) {
        mViewCallback.hidePageLoadingView();
        if (errorBean != null) {
            ToastUtils.show(context, 1, errorBean.getMessage());

            if (errorBean.getMessage() != null && errorBean.getMessage().contains("下架")) {
                ((O2oSettlementActivity) context).finish();
            } else if ("3".equals(errorBean.getStatus())) {
                ((O2oSettlementActivity) context).finish();
            }
        }

        mViewCallback.onNetworkError();
    }

    private static final String GET_NOTICE_LIST = "o2o_settlement_get_notice_list";

    /**
     * 获取发票须知
     */
    public void getNoticeList() {
        Map<String, String> paramsMap = new HashMap<>();
        // The notice endpoint is asked for type "1".
        paramsMap.put("Type", "1");

        RestUtils.post(context, B2bInterfaceValues.CommonInterface.GET_NOTICE_LIST, paramsMap,
                generateHandler(NoticeBean.class, GET_NOTICE_LIST, context));
    }

    @Subscriber(tag = GET_NOTICE_LIST)
    public void onGetNoticeListEvent(NoticeBean bean) {
        if (bean != null) {
            mViewCallback.getNoticeListSuccess(bean.getData());
        }
    }

    @Subscriber(tag = GET_NOTICE_LIST)
    public void onGetNoticeListError(ErrorEntity error) {
        if (error != null) {
            if ("200".equals(error.getStatus())) {
                ToastUtils.show(context, error.getMessage());
            }
        }
    }


    private static final String GET_SAFE_DATA = "base_data";

    /**
     * 获取基础数据
     */
    public void getBaseData() {

        // Nothing is requested when no user is logged in, so the view gets neither the loading
        // dialog nor onUserData.
        if (!UserOperation.getInstance().isUserLogin()) return;

        mViewCallback.showLoadingDialog();
        HashMap<String, String> paramsMap = new HashMap<>();
        RestUtils.post(context, B2bInterfaceValues.UserInterface.USER_GET_SAFE_DATA, paramsMap,
                generateHandler(UserDataBean.class, GET_SAFE_DATA, context));
    }

    @Subscriber(tag = GET_SAFE_DATA)
    public void onGetBaseDataEvent(UserDataBean response) {
        mViewCallback.hideLoadingDialog();

        mViewCallback.onUserData(response.getData());
    }

    @Subscriber(tag = GET_SAFE_DATA)
    public void onGetBaseDataError(ErrorEntity errorBean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, 1, errorBean.getMessage());
    }


    @Subscriber(tag = "tag_set_pay_password_success")
    public void onSetPayPasswordSuccess(String response) {
        mViewCallback.onSetPayPasswordSuccess(response);
    }

    public static final String GET_DATE_INFO = "get_date";
}
