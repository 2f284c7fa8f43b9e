/*
 * Abstract view base that adds one success callback to SimpleBaseView, so it can be implemented as
 * an anonymous class.
 */
package com.eldatia.b2b.module.order.view;

import com.eldatia.b2b.basic_mvp.SimpleBaseView;

/**
 * 请求申请取消订单View
 *
 */
public abstract class IRequestCancelOrderView extends SimpleBaseView {
    /**
     * RequestCancelOrderDialog implements this to dismiss itself and then notify its listener.
     */
    public abstract void onRequestSuccess();
}
