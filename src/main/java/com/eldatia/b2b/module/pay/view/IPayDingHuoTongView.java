/*
 * Callbacks a payment screen implements to receive cache info, a buy-price result, Zfb and WeiXin
 * pay info, the card balance, cancellation errors and mini-program payment results.
 */
package com.eldatia.b2b.module.pay.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.CacheEntity;
import com.torsanix.model.order_entity.OrderStatus;
import com.torsanix.model.pay_entity.PayInfoBean;
import com.torsanix.model.pay_entity.WeiXinPayInfoBean;
import com.torsanix.model.user_entity.BuyPriceBean;

public interface IPayDingHuoTongView extends IBaseView {
    void showGetCacheSuccess(CacheEntity.CacheInfo cacheInfo);

    void showBuyPriceSuccess(BuyPriceBean buyPriceBean);

    /**
     * Failure carries no payload, unlike onPayOrderCancle, which gets the ErrorEntity.
     */
    void showBuyPriceFail();

    void onGetZfbPayInfoSucess(PayInfoBean entity);

    void onGetWeiXinPayInfoSuccess(WeiXinPayInfoBean entity);

    void onGetCardMoney(double money);

    void onPayOrderCancle(ErrorEntity errorEntity);
    void minProgramPayResult(OrderStatus entity);

}
