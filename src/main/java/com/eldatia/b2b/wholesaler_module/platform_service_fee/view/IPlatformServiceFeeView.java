/*
 * Callbacks for the platform service fee screen: one receives the fee information, and the other
 * receives the result of placing a service order.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.platform_service.PlatformServiceBean;
import com.torsanix.model.wholesaler_entity.platform_service.ServiceOrderResultBean;

public interface IPlatformServiceFeeView extends IBaseView {
    void onPlatformInfo(PlatformServiceBean result);

    void onPlaceResult(ServiceOrderResultBean result);
}
