/*
 * View callbacks for placing a valet order. They cover a failure carrying an ErrorEntity, a
 * success carrying the ValetOrderBean, and a separate failure carrying a SoldOutBean. They also
 * deliver order message data and updates when the selected client or address changes.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.SoldOutBean;
import com.torsanix.model.valet_order.OrderMessageBean;
import com.torsanix.model.valet_order.ValetOrderBean;
import com.torsanix.model.wholesaler_entity.PlaceValetAddress;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

public interface IPlaceOrderView extends IBaseView {
    void placeOrderFail(ErrorEntity bean);
    void placeOrderSuccess(ValetOrderBean bean);
    void placeExpiredFail(SoldOutBean bean);
    void onOrderMessage(OrderMessageBean bean);
    void changeClientInfo(ClientListBean bean);
    void changeAddress(PlaceValetAddress bean);
}
