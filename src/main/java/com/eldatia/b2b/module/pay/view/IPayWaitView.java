/*
 * Receives PayWaitPresenter's answers: an integer status from getPayStatus, and from
 * getPayStatusUnion the raw OrderStatus, possibly null.
 */
package com.eldatia.b2b.module.pay.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.order_entity.OrderStatus;

public interface IPayWaitView extends IBaseView {
    void getPayStatusResult(int status, String msg);

    void onUnionPayResult(OrderStatus entity, String msg);
}
