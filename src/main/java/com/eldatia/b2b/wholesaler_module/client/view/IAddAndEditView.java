/*
 * View contract for adding and editing a client. It reports success for both saves and delivers
 * the salesman choices, client-level choices and client detail data.
 */
package com.eldatia.b2b.wholesaler_module.client.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.client_entity.ClientDetailBean;
import com.torsanix.model.wholesaler_entity.client_entity.ClientDetailV2Bean;
import com.torsanix.model.wholesaler_entity.client_entity.ClientLevelListBean;
import com.torsanix.model.wholesaler_entity.client_entity.SalemanListBean;

import java.util.List;

public interface IAddAndEditView extends IBaseView {
    void addClientInfoSuccess();
    void salemanList(List<SalemanListBean> orderList);
    void clientLevelList(List<ClientLevelListBean> orderList);
    /**
     * There are two detail callbacks, one for each detail bean type.
     */
    void onClientDetailInfo(ClientDetailV2Bean response);
    void clientDetailSuccess(ClientDetailBean response);
    void editClientInfoSuccess();
}
