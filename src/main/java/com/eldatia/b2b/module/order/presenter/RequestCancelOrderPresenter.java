/*
 * Sends an order cancellation with a reason and a remark, showing a loading dialog until the
 * OkRestUtils callback answers. On success it hides the dialog, notifies the view and toasts the
 * server message for the long duration. On error it hides the dialog and toasts the error message.
 */
package com.eldatia.b2b.module.order.presenter;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.order.view.IRequestCancelOrderView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class RequestCancelOrderPresenter extends BasePresenter<IRequestCancelOrderView> {

    public RequestCancelOrderPresenter(Context context, IRequestCancelOrderView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * This overload accepts a Fragment instead of a Context and passes it to the matching
     * BasePresenter constructor.
     */
    public RequestCancelOrderPresenter(Fragment context, IRequestCancelOrderView viewCallback) {
        super(context, viewCallback);
    }
    public void requestCanceOrder(String reason,String orderId,String mark) {
        Map<String, Object> params = new HashMap<>();
        // The order id is sent under the key id, and the mark argument is sent as remark.
        params.put("id", orderId);
        params.put("reason", reason);
        params.put("remark", mark);
        mViewCallback.showLoadingDialog();
        OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.OrderInterface.REQUEST_CANCEL_ORDER, params,
                new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback .hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        mViewCallback .hideLoadingDialog();
                        // The view is notified before the toast, and the response is not checked
                        // for null first.
                        mViewCallback .onRequestSuccess();
                        ToastUtils.show(context, response.getMessage(),Toast.LENGTH_LONG);
                    }
                });
    }
}
