/*
 * Callbacks through which a presenter reports order-list loads, with each success or failure
 * carrying an int what, and hands over the PrintBean list to print.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.bluetooth.PrintBean;
import com.torsanix.model.wholesaler_entity.order.WholesalerOrderListBean;

import java.util.ArrayList;
import java.util.List;

public interface IPrintOrderListView extends IBaseView {
    void onOrderListFail(int what);

    void onOrderListData(List<WholesalerOrderListBean> orderList, int what);

    void onPrintListData(ArrayList<PrintBean> goodsList);
}
