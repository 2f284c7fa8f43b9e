/*
 * Declares the callbacks through which an order detail screen receives results. These include the
 * detail bean, WeChat and Alipay payment info, logistics info, cancel and receive confirmations,
 * the cart count, and the valid and invalid item lists from a buy-again request. Each method takes
 * already-parsed model beans, so the implementing view only renders or navigates.
 */
package com.eldatia.b2b.module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.order_entity.BuyAgainData;
import com.torsanix.model.order_entity.LogisticsInfoBean;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.pay_entity.PayInfoDataBean;
import com.torsanix.model.pay_entity.WeiXinPayInfoDataBean;

import java.util.List;

public interface IOrderDetailView extends IBaseView {
    /*
    设置视图上的数据
     */
    void setDataForView(OrderDetailBean bean);

    //加入购物车
    void addCart();

    /*
    得到微信支付信息
     */
    void setWechatInfo(WeiXinPayInfoDataBean dataBean);

    /*
    得到支付宝支付信息
     */
    void setAlypayInfo(PayInfoDataBean dataBean);

    /**
     * Receives the logistics data for the order shown.
     */
    void setDataForLogistics(LogisticsInfoBean dataBean);

    /*
    取消订单成功
     */
    void cancelSuccess();

    /*
    再次购买成功回调
     */
    void onBuyAgainInfo(List<BuyAgainData.DataBean.DescBean> guesses);

    /*
    再次购买失败回调
     */
    void onBuyAgainFailure(List<BuyAgainData.DataBean.DescBean> invalids);

    //设置购物车数量
    void onSetCarNum(int carNum);

    /**
     * 收货成功
     */
    void receiveGoodsSuccess();

    /**
     * Receives the raw BaseEntity from a receive-goods check, leaving its interpretation to the
     * view.
     */
    void checkReceive(BaseEntity bean);
}
