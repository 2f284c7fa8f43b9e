/*
 * View callbacks for a client list: client added, a page of ClientListBean items, or a failed
 * load, each with its cursor.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

import java.util.List;

public interface ICustomerView extends IBaseView {
    void addClientOk();
    void onCustomerList(List<ClientListBean> list, int cursor);
    void onLoadFail(int cursor);
}
