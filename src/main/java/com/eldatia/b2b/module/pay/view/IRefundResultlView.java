/*
 * Receives RefundResultPresenter's result bean and the cancel notice; network errors use the
 * inherited onNetworkError.
 */
package com.eldatia.b2b.module.pay.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.pay_entity.PayResultEntity;

public interface IRefundResultlView extends IBaseView {
    void setDataForView(PayResultEntity bean);
    void cancelSuccess();
}
