/*
 * Callbacks that WithdrawOrderPresenter uses to show order detail and to confirm an agreed or
 * refused cancellation.
 */
package com.eldatia.b2b.wholesaler_module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.order_entity.OrderDetail2Bean;

public interface WithdrawOrderView extends IBaseView {
    void onMessageOrderDetail(OrderDetail2Bean data);
    void onAgreeDialog();
    void onRefuseDialog();
}
