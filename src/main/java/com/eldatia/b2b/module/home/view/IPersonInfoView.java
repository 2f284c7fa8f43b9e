/*
 * Declares callbacks for completing personal info: a province list for city selection, existing
 * person data and a commit success signal.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.home_entity.MainPersonBean;

import java.util.List;

/**
 * 完善个人信息
 */
public interface IPersonInfoView extends IBaseView {
    void setDataForCity(List<PlaceInfoBean.ProvinceInfo> provinceInfos);

    /**
     * 获取个人信息数据
     */
    void onMainPersonData(MainPersonBean.MainPersonEntity mainPersonEntity);
    /**
     * Takes no data and only signals that the commit succeeded.
     */
    void commitInfoSuccess();

}
