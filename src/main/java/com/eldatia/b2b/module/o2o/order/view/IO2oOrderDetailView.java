/*
 * Callbacks a presenter uses to hand an order-detail screen its data, a successful cancellation
 * and a robot skill group.
 */
package com.eldatia.b2b.module.o2o.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.SkillGroupBean;
import com.torsanix.model.order_entity.OrderDetailBean;

public interface IO2oOrderDetailView extends IBaseView {
    void setDataForView(OrderDetailBean data);
    void cancelSuccess();
    void showRobot(SkillGroupBean robotBean);
}
