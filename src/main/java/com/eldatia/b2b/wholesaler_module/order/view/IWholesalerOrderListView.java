/*
 * Order-list callbacks; both the success and failure paths carry the requested page number
 * alongside the result.
 */
package com.eldatia.b2b.wholesaler_module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.order_entity.DingdanBean;

import java.util.List;

public interface IWholesalerOrderListView extends IBaseView{
    void loadComplete(List<DingdanBean> datas, int loadPage);
    void loadOrderFail(int loadPage);
}
