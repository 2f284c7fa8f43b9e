/*
 * Drives a wholesaler's order detail screen. It loads one order, fetches its logistics, and runs
 * cancel, delete, receive-goods and receive-check requests, reporting each outcome to the view
 * callback. The detail load and the receive check handle their replies in callbacks written here.
 * The logistics, cancel, delete and receive-goods requests pass generateHandler a tag that two
 * @Subscriber methods below also carry: one takes the success type and one takes ErrorEntity.
 * Registering in onCreate before any request, and unregistering in onDestroy, frames that event
 * traffic. A replace-by-client event uses the stored order to refill the valet order cart and open
 * the order form.
 */
package com.eldatia.b2b.wholesaler_module.order.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.ext.GsonObjectHttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.wholesaler_module.order.view.IWholesalerOrderDetailView;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.activity.OrderFormActivity;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.RepalceMsgBean;
import com.torsanix.model.order_entity.LogisticsInfoBean;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.order_entity.OrderDetailDataBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;
import com.torsanix.utils.ext.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class WholesalerOrderDetailPresenter extends BasePresenter<IWholesalerOrderDetailView> {

    private static final String RECEIVE_GOODS = "receive_goods";
    TipDialog dialog;
    final String CANCEL_ORDER = "cancel_order";
    final String LOGISTICS_INFO = "logistics_info";
    final String DEL_ORDER = "del_o";
    /**
     * Stays null until setOrderDetailBean is called; while null, the replace-by-client event does
     * nothing.
     */
    private OrderDetailBean mOrderDetailBean;
    boolean isNeedPayBacked = true;
    /**
     * Sent as "buyerId" by getOrderDetail, so setBuyerId has to run first or the request carries
     * null.
     */
    private String buyerId;

    public boolean isNeedPayBacked() {
        return isNeedPayBacked;
    }

    public void setNeedPayBacked(boolean needPayBacked) {
        isNeedPayBacked = needPayBacked;
    }

    public WholesalerOrderDetailPresenter(Context context, IWholesalerOrderDetailView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        dialog = new TipDialog(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the full-page loader and posts the order id and buyer id as JSON under mCancelNetTag.
     * Any error hides the loader and shows the network-error state.
     */
    public void getOrderDetail(String orderId){
        mViewCallback.showPageLoadingView(false);
        Map<String,String> map=new HashMap<>();
        map.put("id",orderId);
        map.put("buyerId",buyerId);
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.WHOLE_SALER_ORDER_DETAIL, map, new GenericsCallback<OrderDetailDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(OrderDetailDataBean bean, int id) {
                mViewCallback.hidePageLoadingView();
                // A reply without data only hides the loader, so the view gets neither content nor
                // an error.
                if(bean.getData() == null){
                    return;
                }

                mViewCallback.setDataForView(bean.getData());
            }
        });
    }

    /**
     * Logistics are requested by form post keyed "orderId", not "id" as in the detail call.
     */
    public void getLogisticsInfo(String orderId) {
        mViewCallback.showLoadingDialog();
        Map<String,String> map = new HashMap<>();
        map.put("orderId",orderId);
        RestUtils.post(context, InterfaceValues.OrderInterface.GET_LOGISTICS_INFO, map, generateHandler(LogisticsInfoBean.class,LOGISTICS_INFO,context));
    }

    /**
     * Sends an empty reason together with the order id as a JSON string.
     */
    public void cancelOrder(OrderDetailBean bean) {
        mViewCallback.showLoadingDialog();
        JSONObject object = new JSONObject();
        object.put("reason","");
        object.put("id",bean.getId());
        RestUtils.postJSONStringV2(context, B2bInterfaceValues.OrderInterface.CANCEL_ORDER, object.toJSONString(), generateHandler(BaseEntity.class,CANCEL_ORDER,context));
    }

    @Subscriber(tag = CANCEL_ORDER)
    public void onCancelOrderEvent(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
        // Cancel, delete and receive-goods successes all end in cancelSuccess, so the view reacts
        // to the three the same way.
        mViewCallback.cancelSuccess();
    }

    @Subscriber(tag = CANCEL_ORDER)
    public void onCancelOrderError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
    }

    @Subscriber(tag = LOGISTICS_INFO)
    public void onGetLogisticsEvent(LogisticsInfoBean bean) {
        mViewCallback.hideLoadingDialog();
        // A success without data hides the dialog but never calls the view.
        if(bean.getData() == null) {
            return;
        }
        mViewCallback.setDataForLogistics(bean);
    }

    @Subscriber(tag = LOGISTICS_INFO)
    public void onGetLogisticsError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        // A failure is wrapped in a LogisticsInfoBean carrying the error's message and status, so
        // the view handles it through the same setDataForLogistics call as a success.
        LogisticsInfoBean logisticsInfo = new LogisticsInfoBean();
        logisticsInfo.setMessage(bean.getMessage());
        logisticsInfo.setStatus(bean.getStatus());
        mViewCallback.setDataForLogistics(logisticsInfo);
    }

    /**
     * Posts the order id as a form field; the result comes back under the DEL_ORDER tag.
     */
    public void deltetOrder(String orderId){
        mViewCallback.showLoadingDialog();
        Map<String,String> map = new HashMap<>();
        map.put("orderId",orderId);
        RestUtils.post(context, InterfaceValues.OrderInterface.DEL_ORDER, map, generateHandler(BaseEntity.class,DEL_ORDER,context));
    }

    @Subscriber(tag = DEL_ORDER)
    public void onDelEvent(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.cancelSuccess();
    }

    @Subscriber(tag = DEL_ORDER)
    public void onDeldsError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
    }

    /**
     * 收货
     * @param bean
     */
    public void receiveGoods(OrderDetailBean bean) {
        mViewCallback.showLoadingDialog();
        JSONObject object = new JSONObject();
        object.put("id",bean.getId());
        RestUtils.postJSONStringV2(context, B2bInterfaceValues.OrderInterface.RECEIVE_GOODS, object.toJSONString(), generateHandler(BaseEntity.class,RECEIVE_GOODS,context));
    }

    @Subscriber(tag = RECEIVE_GOODS)
    public void onReceiveGoodsEvent(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.cancelSuccess();
    }

    @Subscriber(tag = RECEIVE_GOODS)
    public void onReceiveGoodsError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
    }

    public void checkReceive(OrderDetailBean bean){
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        RestUtils.post(context, B2bInterfaceValues.OrderInterface.RECEIVE_CHECK, map, checkHandler);
    }

    /**
     * One handler instance is shared by every checkReceive call. A failure toasts the raw response
     * text, and a success passes the entity to the view without checking its status.
     */
    private GsonObjectHttpResponseHandler<BaseEntity> checkHandler = new GsonObjectHttpResponseHandler<BaseEntity>(BaseEntity.class) {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mViewCallback.hideLoadingDialog();
            ToastUtils.show(context, responseString);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseEntity response) {
            mViewCallback.hideLoadingDialog();
            mViewCallback.checkReceive(response);
        }
    };


    /**
     * Handles the replace-by-client event only when it is flagged as coming from order detail,
     * leaving the other case to the V3 list presenter. It turns the stored order into a client and
     * a product list, loads them into the ValetOrderCart singleton, opens the order form and
     * closes this screen.
     */
    @Subscriber(tag="tag_replace_by_client")
    public void onRepalceByClient(RepalceMsgBean bean){
        if(bean.isOrderDetail()){
            if(mOrderDetailBean!=null){
                ClientListBean clientListBean = ValetOrderCart.transformClient(mOrderDetailBean);
                ValetOrderCart.getInstance().setUser(clientListBean);
                List<ProductBean> list = ValetOrderCart.transformProduct(mOrderDetailBean.getProductDetails());
                ValetOrderCart.getInstance().addProducts(list);
                OrderFormActivity.start(context);
                mViewCallback.close();
            }
        }
    }

    public void setOrderDetailBean(OrderDetailBean mOrderDetailBean){
        this.mOrderDetailBean=mOrderDetailBean;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }
}
