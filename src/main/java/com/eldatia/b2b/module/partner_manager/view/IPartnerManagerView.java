/*
 * Callbacks for the partner manager home screen: list data, a money figure as a string, share,
 * logout and fetch-error signals, and take-status, pay-password and bank-binding checks.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.partner_entity.PartnerHomeBean;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;

public interface IPartnerManagerView extends IBaseView {
    void loginOutSuccess();

    /**
     * 展示合作伙伴列表
     *
     * @param results
     */
    void viewParserData(PartnerHomeBean results);

    /**
     * 获取最后更新时间的收益
     *
     * @param results
     */
    void viewParserMoney(String results);

    /**
     * Carries no error detail, so the screen cannot tell one failure cause from another.
     */
    void viewFetchDataError();

    void share(String shareUrl);

    /**
     * Has the same signature as IPartnerIndexView.checkTakeStatus.
     */
    void checkTakeStatus(TakeStatusBean takeStatusBean, String grade);

    /**
     * 判断用户是否设置了支付密码
     * @param results
     */
    void onSetPayPwMsg(PayPasswordBean results);

    /**
     * 判断用户是否是高级伙伴后的回调
     */
    void showCanTakeFail();

    /**
     * 设置支付密码之后的回调
     */
    void onSetPwSuccess();


    void getCheckBinding(CheckBindingBean checkBinding);
    /**
     * Takes no argument, unlike getCheckBinding above it.
     */
    void getCheckMessage();
}
