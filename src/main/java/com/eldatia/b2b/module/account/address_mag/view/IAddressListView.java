/*
 * View contract for the address list: receives the addresses to display and is told when a
 * deletion succeeds.
 */
package com.eldatia.b2b.module.account.address_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.user_entity.ReceiveAddressBean;

import java.util.List;

public interface IAddressListView extends IBaseView {
    void setDataForView(List<ReceiveAddressBean> list);

    void deleteSuccess();
}
