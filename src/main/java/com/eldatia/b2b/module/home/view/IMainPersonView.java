/*
 * Declares callbacks for the personal page: person info or its failure, logout success, and a list
 * of logistics info entries.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.home_entity.MainPersonBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;

import java.util.List;

public interface IMainPersonView extends IBaseView {

    /**
     * 获取个人信息数据
     */
    void onMainPersonData(MainPersonBean.MainPersonEntity mainPersonEntity);

    /**
     * 获取个人信息数据出错
     */
    void onMainPearsonDataFail();

    void loginOutSuccess();

    /**
     * Receives the whole list of logistics entries at once.
     */
    void getLogisticsInfoResult(List<LogisticsInfoBeanV2> logisticsInfoBean);

}
