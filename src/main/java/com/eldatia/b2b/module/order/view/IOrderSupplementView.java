/*
 * Declares the loading-indicator and go-to-pay callbacks for a screen that confirms payment for an
 * order together with its sign record.
 */
package com.eldatia.b2b.module.order.view;

import com.torsanix.model.order_entity.DingdanBean;
import com.torsanix.model.sgin_entity.SignOrderBean;

/**
 * Does not extend IBaseView, so it declares its own page-loading show and hide methods.
 */
public interface IOrderSupplementView {
    //显示加载进度条
    void showPageLoadingView();

    //隐藏加载进度条
    void hidePageLoadingView();

    /*
        确认支付
    */
    void goToPay(DingdanBean orderBean, SignOrderBean signOrderBean);
}
