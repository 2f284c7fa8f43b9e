/*
 * Drives a refund detail screen by posting three requests (refund detail, cancellation, refund
 * info) through RestUtils and receiving the results as EventBus events keyed by a string tag. Each
 * request gives generateHandler a result class and a tag. The methods annotated with that tag take
 * either that result type or ErrorEntity, so the parameter type decides whether the success or the
 * error handler runs. Events reach this presenter only between onCreate and onDestroy.
 */
package com.eldatia.b2b.module.order.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.order.view.IRefundDetailView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.order_entity.RefundDetailData;
import com.torsanix.model.order_entity.RefundInfoData;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RefundDetailPresenter extends BasePresenter<IRefundDetailView> {
    public RefundDetailPresenter(Context context, IRefundDetailView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        // This must run before any request method is called; otherwise the tagged result events
        // have no subscriber and the loading views are never hidden.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    final String TAG_CANCEL = "canel";

    final String TAG_GETDETAIL = "detail";
    public void getRefundDetail(String orderid,String skuId){
        mViewCallback.showPageLoadingView();
        Map<String,String> map=new HashMap<>();
        map.put("orderId",orderid);
        map.put("skuId",skuId);
        RestUtils.post(context, InterfaceValues.CommonInterface.REFUND_DETAIL, map,generateHandler(RefundDetailData.class, TAG_GETDETAIL,context));
    }

    @Subscriber(tag = TAG_GETDETAIL)
    public void onReasonSuccess(RefundDetailData data) {
        mViewCallback.hidePageLoadingView();
            // A response whose payload is null is shown as a network error rather than as an empty
            // page.
            if (data != null&&data.getData()!=null) {
                mViewCallback.onSetDataForView(data);
            } else {
                mViewCallback.onNetworkError();
            }

    }

    @Subscriber(tag = TAG_GETDETAIL)
    public void onReasonError(ErrorEntity errorEntity) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onNetworkError();
            // The error state is shown before the server message is toasted, so the page never
            // keeps the loading view.
            ToastUtils.show(context, errorEntity.getMessage());
    }


    /**
     * 取消申请
     *
     */
    public void cancelApply(String refundId ) {
        // Cancel and info use a dialog instead of the page loading view, because the detail page
        // is already on screen.
        mViewCallback.showLoadingDialog();
        Map<String,String> map=new HashMap<>();
        map.put("refundId",refundId);
        RestUtils.post(context, InterfaceValues.CommonInterface.REFUND_CANCEL, map,generateHandler(BaseEntity.class, TAG_CANCEL,context));
    }

    @Subscriber(tag = TAG_CANCEL)
    public void onCancelSuccess(BaseEntity data) {
        mViewCallback.hideLoadingDialog();
        // If the entity is null, the dialog is still hidden, but the view is not told that the
        // cancel succeeded.
        if (data != null) {
            ToastUtils.show(context, data.getMessage());
            mViewCallback.onCancelSuccess();
        }
    }

    @Subscriber(tag = TAG_CANCEL)
    public void onCancelnError(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, errorEntity.getMessage());
    }

    final String TAG_INFO = "info";

    /**
     * 获取退款信息
     *
     */
    public void getRefundInfo(String refundId ) {
        mViewCallback.showLoadingDialog();
        Map<String,String> map=new HashMap<>();
        map.put("refundId",refundId);
        RestUtils.post(context, InterfaceValues.CommonInterface.REFUND_INFO, map,generateHandler(RefundInfoData.class, TAG_INFO,context));
    }

    @Subscriber(tag = TAG_INFO)
    public void onGetInfoSuccess(RefundInfoData data) {
        mViewCallback.hideLoadingDialog();
        // An empty payload is ignored after the dialog is hidden, so the view keeps whatever
        // refund info it already shows.
        if (data != null&&data.getData()!=null) {
            mViewCallback.onGetRefundInfo(data);
        }
    }

    @Subscriber(tag = TAG_INFO)
    public void onGetInfoError(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, errorEntity.getMessage());
    }



}
