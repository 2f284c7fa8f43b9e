/*
 * Callbacks a presenter uses to report loading a valet order's payment info and then querying its
 * payment result.
 */
package com.eldatia.b2b.module.o2o.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.valet_order.ValetOrderBean;

public interface IOrderSuccessV2View extends IBaseView {

    void onLoadPayMsg(ValetOrderBean result);//加载支付信息成功
    void loadPayMsgFail();//加载支付信息失败
    void getPayResultSuccess(String msg);//获取支付结果成功
    void getPayResultError();//获取支付结果失败
}
