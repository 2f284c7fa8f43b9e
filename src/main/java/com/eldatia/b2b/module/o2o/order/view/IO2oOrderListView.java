/*
 * Callbacks through which a presenter delivers order pages or a load failure for a given list
 * type, and reports receipt or cancellation of one order.
 */
package com.eldatia.b2b.module.o2o.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.order_entity.DingdanBean;

import java.util.List;

public interface IO2oOrderListView extends IBaseView {
    void loadComplete(List<DingdanBean> list, int listType);
    void loadOrderFail(int listType);
    void receiveGoodsSuccess(DingdanBean bean);
    void cancelSuccess(DingdanBean bean);
}
