/*
 * Declares the callbacks for a paged order list: load failure or completion, each tagged with an
 * int state, buy-again results, and per-order cancel and receive confirmations. Each confirmation
 * carries the DingdanBean it concerns, so the view can update that one row.
 */
package com.eldatia.b2b.module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.order_entity.BuyAgainData;
import com.torsanix.model.order_entity.DingdanBean;

import java.util.List;

/**
 * The int state passed to the load callbacks lets one view tell apart the loads it has requested.
 */
public interface IOrderListView extends IBaseView {

    /*
    加载失败
     */
    void loadOrderFail(int state);

    //加载更多，传入状态、数据
    void loadComplete(List<DingdanBean> orderBeans, int state);

    /*
   再次购买成功回调
    */
    void onBuyAgainInfo(List<BuyAgainData.DataBean.DescBean> guesses, String message);

    /*
    再次购买失败回调
     */
    void onBuyAgainFailure(List<BuyAgainData.DataBean.DescBean> invalids);

    /*
    取消订单成功
     */
    void cancelSuccess(DingdanBean dingdanBean);

    /**
     * 收货成功
     */
    void receiveGoodsSuccess(DingdanBean dingdanBean);
}
