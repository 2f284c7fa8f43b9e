/*
 * Callbacks a payment record list screen implements: it receives the records loaded for a given
 * tab, or an error status when loading fails.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.platform_service.PaymentRecordBean;

import java.util.List;

public interface IPaymentRecordView extends IBaseView {
    void onLoadList(List<PaymentRecordBean> result, int tabType);

    void onLoadFail(int errorStatus);
}
