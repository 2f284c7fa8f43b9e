/*
 * Callbacks a payment order list screen implements: it receives one tab's loaded orders together
 * with their header summary, or an error status when loading fails.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.platform_service.PaymentOrderBean;
import com.torsanix.model.wholesaler_entity.platform_service.PaymentOrderHeadBean;

import java.util.List;

public interface IPaymentOrderListView extends IBaseView {

    void onLoadList(List<PaymentOrderBean> result, PaymentOrderHeadBean headBean, int tabType);

    void onLoadFail(int errorStatus);
}
