/*
 * View contract for adding an address: receives the saved address and is asked to show a city
 * picker.
 */
package com.eldatia.b2b.module.account.address_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.user_entity.SingleAddressEntity;

public interface IAddAddressView extends IBaseView {
    void onAddFinish(SingleAddressEntity singleAddressEntity);

    void onShowCityDialog();
}
