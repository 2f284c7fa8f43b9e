/*
 * Declares callbacks for a business user's personal page. They cover loading person info or its
 * failure, logout, a logistics list and a shop status change. They also cover take-status,
 * fund-type and binding checks, and pay-password setup.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.add_bank_entity.FundTypeBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.wholesaler_entity.home_entity.BusinessPersonInfoBean;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;

import java.util.List;

public interface IBusinessMainPersonView extends IBaseView {
    /**
     * 获取个人信息数据
     */
    void onMainPersonData(BusinessPersonInfoBean businessPersonInfoBean);

    /**
     * 获取个人信息数据出错
     */
    void onMainPearsonDataFail();

    void loginOutSuccess();

    void getLogisticsInfoResult(List<LogisticsInfoBeanV2> logisticsInfoBean);

    void changeShopStatusSuccess();

    /**
     * Passes the take-status bean together with a separate status string.
     */
    void checkTakeStatus(TakeStatusBean takeStatusBean, String status);

    /**
     * Passes the fund-type bean together with a separate type string.
     */
    void getFundType(FundTypeBean fundTypeBean, String type);

    void getCheckBinding(CheckBindingBean checkBindingBean);

    /**
     * Takes no argument, unlike the binding check above, which carries its bean.
     */
    void getCheckMessage();


    /**
     * Receives pay-password data, while the success callback below carries nothing.
     */
    void onSetPwMsg(PayPasswordBean data);

    void onSetPwSuccess();
}
