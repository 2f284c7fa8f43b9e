/*
 * Loads the platform service fee details and places an order to pay them. getServicefeeInfo posts
 * with no body and hands the returned bean to the view. placeOrder takes such a bean and copies
 * the fee, the ids of orders waiting for payment and, when present, the invoice details into a
 * parameter bean. It then serializes that bean with Gson and posts it as a JSON string. Each call
 * shows its own loading indicator and hides it in both callbacks.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.view.IPlatformServiceFeeView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.platform_service.PlaceServiceOrderParamBean;
import com.torsanix.model.wholesaler_entity.platform_service.PlatformServiceBean;
import com.torsanix.model.wholesaler_entity.platform_service.ServiceOrderResultBean;
import com.torsanix.utils.ext.ToastUtils;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class PlatformServiceFeePresenter extends BasePresenter<IPlatformServiceFeeView> {

    public PlatformServiceFeePresenter(Context context, IPlatformServiceFeeView view) {
        super(context, view);
    }

    /**
     * 获取平台服务费信息
     */
    public void getServicefeeInfo() {
        mViewCallback.showPageLoadingView();
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_SERVICE_FEE_INFO, null,
                new GenericsV2Callback<PlatformServiceBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        ToastUtils.show(context, error.getMessage());
                        mViewCallback.hidePageLoadingView();
                        // Any error, whatever its cause, reaches the view as a network error after
                        // the toast.
                        mViewCallback.onNetworkError();
                    }

                    @Override
                    public void onSuccess(Result<PlatformServiceBean> response, int id) {
                        mViewCallback.hidePageLoadingView();
                        // The data is passed on as returned, including when it is null.
                        mViewCallback.onPlatformInfo(response.getData());
                    }
                });
    }

    /**
     * 下单
     */
    public void placeOrder(PlatformServiceBean data) {
        // data must be non-null, since its fee, waiting order ids and invoice are read without a
        // check.
        mViewCallback.showLoadingDialog();
        PlaceServiceOrderParamBean placeServiceOrderParamBean = new PlaceServiceOrderParamBean();
        placeServiceOrderParamBean.setServiceFee(data.getServiceFee());
        placeServiceOrderParamBean.setWaitPayOrderIds(data.getWaitPayOrderIds());
        PlatformServiceBean.InvoiceBean invoice = data.getInvoice();
        // An invoice is requested only when one exists and has a non-empty title. Otherwise
        // isInvoice is false and none of the invoice fields are sent.
        if (invoice == null || TextUtils.isEmpty(invoice.getInvoiceTitle())) {
            placeServiceOrderParamBean.setIsInvoice(false);
        } else {
            placeServiceOrderParamBean.setIsInvoice(true);

            placeServiceOrderParamBean.setEmail(invoice.getEmail());
            placeServiceOrderParamBean.setInvoiceTitle(invoice.getInvoiceTitle());
            placeServiceOrderParamBean.setPhone(invoice.getPhone());
            placeServiceOrderParamBean.setTaxpayerCode(invoice.getTaxpayerCode());
            // The invoice type is sent as its value and is read without a null check, so an
            // invoice with a title needs a type.
            placeServiceOrderParamBean.setInvoiceType(invoice.getInvoiceType().getValue());
        }
        OkRestUtils.postJsonString(mCancelNetTag, B2bInterfaceValues.WHOLESALER.PLACE_SERVICE_ORDER, GsonUtils.parseToString(placeServiceOrderParamBean),
                new GenericsV2Callback<ServiceOrderResultBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<ServiceOrderResultBean> response, int id) {
                        mViewCallback.hideLoadingDialog();
                        // A successful call with no result data only shows the server message as a
                        // toast, and the view gets no place result.
                        if (response.getData() == null) {
                            ToastUtils.show(context, response.getMessage());
                        } else {
                            mViewCallback.onPlaceResult(response.getData());
                        }
                    }
                });
    }
}
