/*
 * View contract for the business configuration screen: receives the province list and the
 * logout-complete signal.
 */
package com.eldatia.b2b.wholesaler_module.business_side_config.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.PlaceInfoBean;

import java.util.List;

public interface IBusinessConfigView extends IBaseView {
    void setDataForCity(List<PlaceInfoBean.ProvinceInfo> data);

    void loginOutSuccess();
}
