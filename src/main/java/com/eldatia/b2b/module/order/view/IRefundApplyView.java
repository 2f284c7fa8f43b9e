/*
 * Declares the callbacks for a refund application: form data arrives, and the commit succeeds with
 * a number string or fails with a message.
 */
package com.eldatia.b2b.module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.order_entity.SaleServiceData;

public interface IRefundApplyView extends IBaseView {
    void onCommitSuccess(String num);  //提交成功


    void onSetDataForView(SaleServiceData data);  //设置试图数据

    /**
     * Carries the failure message to show.
     */
    void onCommitFailed(String message);
}
