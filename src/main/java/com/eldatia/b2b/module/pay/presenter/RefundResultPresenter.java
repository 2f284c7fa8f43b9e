/*
 * Cancels an order and loads refund or recharge result info for an IRefundResultlView, with
 * replies delivered through the EventBus instead of direct callbacks. Each request passes a tag to
 * generateHandler. The @Subscriber methods for that tag receive either the parsed bean or an
 * ErrorEntity, and the parameter type tells them apart. onCreate must run before a request so the
 * subscribers are registered, and onDestroy unregisters them.
 */
package com.eldatia.b2b.module.pay.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.pay.view.IRefundResultlView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.order_entity.OrderRedPacketBean;
import com.torsanix.model.pay_entity.PayResultEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RefundResultPresenter extends BasePresenter<IRefundResultlView> {

    private static final String CANCEL_ORDER = "cancel_order";
    private static final String PAY_RESULT="pay_info";

    boolean isO2oOrder;
    public boolean isO2oOrder() {
        return isO2oOrder;
    }

    public void setO2oOrder(boolean isO2oOrder) {
        this.isO2oOrder = isO2oOrder;
    }

    public RefundResultPresenter(Context context, IRefundResultlView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * @Des 取消订单
     */
    public void cancelOrder(String orderid) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // The user id comes from the UserOperation singleton and is sent along with the order id.
        map.put("userId", UserOperation.getInstance().getUserId());
        map.put("orderId", orderid);
        RestUtils.post(context, InterfaceValues.OrderInterface.CANCEL_ORDER, map, generateHandler(OrderRedPacketBean.class, CANCEL_ORDER, context));
    }

    @Subscriber(tag = CANCEL_ORDER)
    public void onCancelOrderEvent(OrderRedPacketBean bean) {
        mViewCallback.hideLoadingDialog();
        if ("001".equals(bean.getStatus())) {
        } else {
            ToastUtils.show(context, bean.getMessage());
            mViewCallback.cancelSuccess();
        }
    }

    /**
     * This shares the CANCEL_ORDER tag with onCancelOrderEvent; the ErrorEntity parameter type
     * routes failures here.
     */
    @Subscriber(tag = CANCEL_ORDER)
    public void onCancelOrderError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
    }

    /**
     * @Des 获取结果信息
     */
    public void getResultInfo(String orderid) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderid);
        RestUtils.post(context, InterfaceValues.WarehouseInterface.REFUND_RECHARGE_RESULT, map, generateHandler(PayResultEntity.class, PAY_RESULT, context));
    }
    @Subscriber(tag = PAY_RESULT)
    public void onResultEvent(PayResultEntity bean) {
        mViewCallback.hideLoadingDialog();
        // A null bean or null data is treated as a network failure and goes to onNetworkError
        // instead of setDataForView.
        if (bean!=null&&bean.getData()!=null) {
            mViewCallback.setDataForView(bean);
        } else {
            mViewCallback.onNetworkError();
        }
    }

    /**
     * This shares the PAY_RESULT tag with onResultEvent and receives the ErrorEntity-typed posts.
     */
    @Subscriber(tag = PAY_RESULT)
    public void onResultError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
    }
}
