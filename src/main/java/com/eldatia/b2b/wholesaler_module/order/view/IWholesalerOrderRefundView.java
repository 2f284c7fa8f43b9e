/*
 * Refund screen callbacks used by WholesalerOrderRefundPresenter for refund details and cancel
 * confirmation; that presenter never calls showOrderRefundNotValue.
 */
package com.eldatia.b2b.wholesaler_module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.order.OrderRefundBean;

public interface IWholesalerOrderRefundView extends IBaseView {
    void showOrderRefundNotValue();
    void showOrderRefundSuccess(OrderRefundBean bean);
    void showCancelSuccess();
}
