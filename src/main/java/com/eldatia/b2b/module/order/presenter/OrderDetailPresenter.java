/*
 * Backs the order detail screen: each method sends one request about a single order and reports
 * the outcome to IOrderDetailView. Every method that shows the loading dialog hides it in both
 * callbacks. All results travel through inline callbacks, so isRegisterEvent returns false. The
 * only shared UI state is the TipDialog built in onCreate, which addToCart reuses for a
 * self-dismissing notice, so onCreate must run before addToCart.
 */
package com.eldatia.b2b.module.order.presenter;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.order.view.IOrderDetailView;
import com.eldatia.b2b.module.shopping_car.ShopCartActivity;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.order_entity.BuyAgainData;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.order_entity.OrderDetailDataBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

/**
 * 订单详情presenter
 */
public class OrderDetailPresenter extends BasePresenter<IOrderDetailView> {
    private String orderId;  //订单id
    private int type;  //订单状态
    /**
     * Created once in onCreate and reused for every add-to-cart notice.
     */
    TipDialog dialog;
    /**
     * Closes the add-to-cart notice one second after it is shown.
     */
    Handler dialogHandler = new Handler();

    boolean isNeedPayBacked = true;

    public boolean isNeedPayBacked() {
        return isNeedPayBacked;
    }

    public void setNeedPayBacked(boolean needPayBacked) {
        isNeedPayBacked = needPayBacked;
    }

    public OrderDetailPresenter(Context context, IOrderDetailView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dialog = new TipDialog(context);
    }

    /**
     * 获取订单详情
     * @param params  orderId 订单id
     */
    public void getOrderDetail(Map<String, String> params) {
        // A reply without data hides the loading dialog but leaves the view untouched. Every
        // failure is reported as a network error, whatever its cause.
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.GET_ORDER_DETAIL, params, new GenericsCallback<OrderDetailDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.onNetworkError();//网络错误
            }

            @Override
            public void onSuccess(OrderDetailDataBean response, int id) {
                mViewCallback.hideLoadingDialog();
                if (response.getData() == null) return;
                mViewCallback.setDataForView(response.getData());
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(final OrderDetailBean bean) {
        // The cancel is sent with an empty reason string. On success the toast shows the message
        // carried by the bean passed in, not by the server reply.
        mViewCallback.showLoadingDialog();
        JSONObject object = new JSONObject();
        object.put("reason", "");
        object.put("id", bean.getId());
        OkRestUtils.postJsonString(context, B2bInterfaceValues.OrderInterface.CANCEL_ORDER, object.toJSONString(), new GenericsV2Callback<Object>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                // A failed cancel shows the error's own message, not the bean's.
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<Object> response, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, bean.getMessage());
                mViewCallback.cancelSuccess();
            }
        });
    }

    /**
     * 获取购物车数量，角标显示
     */
    public void getShoppingCarNum() {
        // Updates the cart badge without showing the loading dialog. The count reaches the view
        // only when the reply's status is "1"; any other status leaves the badge as it was.
        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.GET_CART_NUM, new HashMap<>(), new GenericsCallback<CartDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(CartDataBean response, int id) {
                if(response != null && "1".equals( response.getStatus())){
                    int count = response.getData().getCount();
                    mViewCallback.onSetCarNum(count);
                }
            }
        });
    }

    /**
     * 添加购物车(原地不动)
     */
    public void addToCart(String shopId, String skuId) {
        // Adds exactly one unit of the SKU. If the notice is already showing, its text is replaced
        // but no second dismissal is scheduled, so the first timer closes it. addCart runs either
        // way. A reply with no data skips both the notice and addCart.
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("quantity", "1");
        map.put("skuId", skuId);
        OkRestUtils.postJson(context, InterfaceValues.BuyCartInterface.ADD_TO_CART, map, new GenericsCallback<CartDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, 1, error.getMessage());
            }

            @Override
            public void onSuccess(CartDataBean response, int id) {
                mViewCallback.hideLoadingDialog();
                if (response.getData() == null) return;
                dialog.setMessage(response.getMessage());
                dialog.setTitleText("");
                dialog.hideBottomLayout();
                dialog.setCanceledOnTouchOutside(true);
                if (!dialog.isShowing()) {
                    dialog.show();
                    dialogHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1000);
                }
                mViewCallback.addCart();
            }
        });
    }

    /**
     * 删除订单
     */
    public void deltetOrder(String orderId) {
        // On success the reply's data is cast to String and toasted, so the server must put its
        // message there. The view then gets cancelSuccess, the same callback a cancel triggers.
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        OkRestUtils.postJson(context, InterfaceValues.OrderInterface.DEL_ORDER, map, new GenericsV2Callback<Object>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<Object> response, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, (String) response.getData());
                mViewCallback.cancelSuccess();
            }
        });
    }

    /**
     * 再次购买
     * @param orderId 订单id
     */
    public void buyAgain(String orderId){
        // Failures are silent apart from hiding the dialog. Success opens the shopping cart
        // without reading the reply.
        mViewCallback.showLoadingDialog();
        Map<String,String> map = new HashMap<>();
        map.put("id", orderId);
        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.BUY_AGAIN,map, new GenericsV2Callback<Object>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Result<Object> response, int id) {
                mViewCallback.hideLoadingDialog();
                ShopCartActivity.startMe(context);
            }
        });
    }

    /**
     * 判断是否可以加入购物车
     * @param orderId 订单id
     */
    public void checkBuyAgain(String orderId){
        // Status "1" opens the cart and "3" is reported as a failure. Every other status is shown
        // as information, and both of those cases pass the server's messages to the view.
        mViewCallback.showLoadingDialog();
        Map<String,String> map = new HashMap<>();
        map.put("id", orderId);
        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.CHECK_BUY_AGAIN,map, new GenericsCallback<BuyAgainData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BuyAgainData response, int id) {
                mViewCallback.hideLoadingDialog();
                if ("1".equals(response.getData().getStatus())) {
                    ShopCartActivity.startMe(context);
                } else if ("3".equals(response.getData().getStatus())){
                    mViewCallback.onBuyAgainFailure(response.getData().getMessages());
                }else {
                    mViewCallback.onBuyAgainInfo(response.getData().getMessages());
                }
            }
        });
    }

    /**
     * 确认收货
     */
    public void receiveGoods(final OrderDetailBean bean){
        // On success the toast shows the server's message, whereas cancelOrder toasts the bean's.
        mViewCallback.showLoadingDialog();
        JSONObject object = new JSONObject();
        object.put("id",bean.getId());
        OkRestUtils.postJsonString(context, B2bInterfaceValues.OrderInterface.RECEIVE_GOODS, object.toJSONString(),new GenericsV2Callback<Object>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<Object> response, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, response.getMessage());
                mViewCallback.receiveGoodsSuccess();
            }
        });
    }


    /**
     * Only asks whether receipt can be confirmed and confirms nothing itself. The whole reply goes
     * to the view to act on.
     */
    public void checkReceive(final OrderDetailBean bean) {
        mViewCallback.showLoadingDialog();
        Map map = new HashMap();
        map.put("id", bean.getId());
        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.RECEIVE_CHECK, map, new GenericsV2Callback<Object>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<Object> response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.checkReceive(response);
            }
        });
    }
    /**
     * No event-bus subscribers are declared here, so the presenter does not register for events.
     */
    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
