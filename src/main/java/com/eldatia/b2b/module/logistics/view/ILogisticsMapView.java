/*
 * Callback through which a presenter passes one shipment's trail data to a map view.
 */
package com.eldatia.b2b.module.logistics.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;

public interface ILogisticsMapView extends IBaseView {

    void showLogisticsTrails(LogisticsInfoBeanV2.TcInfo tcInfo);
}
