/*
 * View callbacks delivering a page of ClientListBean items for a cursor, or reporting that loading
 * that cursor failed.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

import java.util.List;

public interface ISelectUserView extends IBaseView {
    void onCustomerList(List<ClientListBean> list, int cursor);
    void onLoadFail(int cursor);
}
