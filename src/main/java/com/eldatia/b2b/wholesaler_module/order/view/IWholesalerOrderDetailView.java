/*
 * Order-detail screen callbacks for showing the order, confirming a cancellation, handling a
 * receive-check result as a raw base entity, and showing logistics data.
 */
package com.eldatia.b2b.wholesaler_module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.order_entity.LogisticsInfoBean;
import com.torsanix.model.order_entity.OrderDetailBean;

public interface IWholesalerOrderDetailView extends IBaseView {
    void setDataForView(OrderDetailBean bean);
    void cancelSuccess();
    void checkReceive(BaseEntity entity);
    void setDataForLogistics(LogisticsInfoBean bean);
}
