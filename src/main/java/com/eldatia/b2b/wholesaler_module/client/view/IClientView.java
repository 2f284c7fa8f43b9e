/*
 * View contract that receives each client list page with its page number, or a notice that loading
 * failed.
 */
package com.eldatia.b2b.wholesaler_module.client.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.client_detail_entity.ClientListBean;

public interface IClientView  extends IBaseView {
    void onClientListNetValue(ClientListBean bean, int currentPage);

    void onClientListNetValueFail();
}
