/*
 * Declares the callbacks for a refund detail screen: the detail data, cancel success, the refund
 * info, and a commit success that returns a number string.
 */
package com.eldatia.b2b.module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.order_entity.RefundDetailData;
import com.torsanix.model.order_entity.RefundInfoData;

public interface IRefundDetailView extends IBaseView {
    void onSetDataForView(RefundDetailData data);

    void onCancelSuccess();

    /**
     * Kept separate from onSetDataForView because it delivers a different bean, RefundInfoData.
     */
    void onGetRefundInfo(RefundInfoData data);

    void onCommitSuccess(String num);  //提交成功
}
