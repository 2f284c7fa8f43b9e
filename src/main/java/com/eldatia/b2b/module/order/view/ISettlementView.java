/*
 * Declares the callbacks for a settlement screen: order placement succeeds, fails or hits expired
 * items, notices arrive, the user data used to decide whether a pay password is needed arrives, a
 * pay password is set, and pre-order data loads or fails.
 */
package com.eldatia.b2b.module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.NoticeBean;
import com.torsanix.model.order_entity.OrderBean;
import com.torsanix.model.order_entity.PreOrderData;
import com.torsanix.model.user_entity.SoldOutBean;
import com.torsanix.model.user_entity.UserEntity;

import java.util.List;

/**
 * Failure of placement comes in two forms: a generic ErrorEntity through placeOrderFail, and a
 * SoldOutBean list through placeExpiredFail.
 */
public interface ISettlementView extends IBaseView {
    /**
     * 下单失败回调
     */
    void placeOrderFail(ErrorEntity errorinfoBean);

    /**
     * 下单成功回调
     */
    void placeOrderSuccess(OrderBean continueOrder);

    /**
     * 销售单款项过期的情况下的回调
     */
    void placeExpiredFail(SoldOutBean organizeExpiredList);

    /**
     * 获取广告信息成功回调
     */
    void getNoticeListSuccess(List<NoticeBean.Notice> noticelist);

    /**
     * 获取是否需要设置密码的回调
     */
    void onUserData(UserEntity userEntity);

    /**
     * 设置支付密码的回调
     */
    void onSetPayPasswordSuccess(String password);

    /**
     * 获取订单信息
     */
    void onOrderMessage(PreOrderData bean);

    /**
     * 获取订单失败
     */
    void onOrderMessageFail();
}
