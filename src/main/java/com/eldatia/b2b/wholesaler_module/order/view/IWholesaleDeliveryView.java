/*
 * Delivery screen callbacks: receives order confirmation info, learns when shipping succeeded, and
 * toggles the logistics picker.
 */
package com.eldatia.b2b.wholesaler_module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.order.OrderConfirmInfo;

public interface IWholesaleDeliveryView extends IBaseView {

    void getOrderConfirmInfoResult(OrderConfirmInfo orderConfirmInfo);

    void shopOrderDeliverySuccess();

    /**
     * 控制选择物流弹窗
     * */
    void showSelectLogisticsDialog(boolean enable);
}
