/*
 * Has the same callbacks as IPayDingHuoTongView except the buy-price pair, and showGetCacheSuccess
 * takes CacheEntity.PayMethod instead of CacheInfo.
 */
package com.eldatia.b2b.module.pay.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.CacheEntity;
import com.torsanix.model.order_entity.OrderStatus;
import com.torsanix.model.pay_entity.PayInfoBean;
import com.torsanix.model.pay_entity.WeiXinPayInfoBean;

public interface IPayView extends IBaseView {
    void showGetCacheSuccess(CacheEntity.PayMethod payMethod);

    void onGetZfbPayInfoSucess(PayInfoBean entity);

    void onGetWeiXinPayInfoSuccess(WeiXinPayInfoBean entity);

    void onGetCardMoney(double money);

    void onPayOrderCancle(ErrorEntity errorEntity);
    void minProgramPayResult(OrderStatus entity);

}
