/*
 * Callbacks that WholesalerOrderPresenter uses for the seller order summary: empty data, request
 * failure, or the loaded bean.
 */
package com.eldatia.b2b.wholesaler_module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.order.SellerOrderInfoBean;

public interface IWholesalerOrderView extends IBaseView {
    void showSellerOrderInfoNotValue();
    void showSellerOrderInfoFail();
    void showSellerOrderInfoSuccess(SellerOrderInfoBean bean);
}
