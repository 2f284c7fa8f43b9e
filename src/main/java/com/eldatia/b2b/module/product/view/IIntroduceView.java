/*
 * View callbacks that deliver freight data, the receive address list and the default receive
 * address, each as its own bean, to the introduce screen.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.basic_entity.FeightBean;
import com.torsanix.model.user_entity.AddressListBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;

public interface IIntroduceView extends IBaseView {
    void setDataForFreight(FeightBean data);

    void setDataForReceiveList(AddressListBean data);

    void setDefaultReceiveAddr(ReceiveAddressBean data);
}
