/*
 * View contract for a client detail screen, told when a submit completes and when detail data
 * arrives.
 */
package com.eldatia.b2b.wholesaler_module.client.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.client_detail_entity.ClientDetailBean;

public interface IClientDetailView extends IBaseView {
    void onClientDetailSubmitNetValue();

    void onClientDetailRequestNetValue(ClientDetailBean response);
}
