/*
 * View callbacks that deliver a page of OrderDetailBean items with a total count and cursor, or a
 * failure for that cursor.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.order_entity.OrderDetailBean;

import java.util.List;

public interface ISelectByHistoryOrderView extends IBaseView {
    void onCustomerList(List<OrderDetailBean> list, int totalCount, int cursor);
    void onLoadFail(int cursor);
}
