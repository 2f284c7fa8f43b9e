/*
 * Declares wholesaler home callbacks for shop info, an unread order count or its failure, home
 * person data or its failure, and logistics. It also covers take-status, fund-type and binding
 * checks, pay-password setup and logout. Many names match the business person view, but here the
 * person data arrives as a wholesaler home bean.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.add_bank_entity.FundTypeBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.product_entity.ShopInfoBean;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;
import com.torsanix.model.wholesaler_entity.home_entity.WholesalerHomeV3Bean;
import com.torsanix.model.wholesaler_entity.home_entity.WholesalerOrderNoReadCountBean;

import java.util.List;

public interface IWholesalerHomeV3View extends IBaseView {
    void onShopInfo(ShopInfoBean data);

    void noReadOrderCount(WholesalerOrderNoReadCountBean data);

    void noReadOrderCountFail();

    void onMainPersonData(WholesalerHomeV3Bean homeV3Bean);

    void getLogisticsInfoResult(List<LogisticsInfoBeanV2> logisticsInfoBeanV2List);

    /**
     * As in the business person view, the take-status bean comes with an extra string argument.
     */
    void checkTakeStatus(TakeStatusBean takeStatusBean, String s);

    /**
     * The fund-type bean is likewise passed with a separate string.
     */
    void getFundType(FundTypeBean fundTypeBean, String s);

    void getCheckBinding(CheckBindingBean checkBindingBean);

    void getCheckMessage();

    /**
     * Named onSetPayPwMsg here, while the business person view uses onSetPwMsg; both take a
     * pay-password bean.
     */
    void onSetPayPwMsg(PayPasswordBean data);

    void onSetPwSuccess();

    /**
     * 获取个人信息数据出错
     */
    void onMainPearsonDataFail();

    void loginOutSuccess();

}
