/*
 * Declares callbacks for a store form screen: success, and province data for a city picker.
 */
package com.eldatia.b2b.module.shop.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.PlaceInfoBean;

import java.util.List;

public interface IStorePerfectView extends IBaseView {

    void viewSuccess();


    void setDataForCity(List<PlaceInfoBean.ProvinceInfo> list);
}
