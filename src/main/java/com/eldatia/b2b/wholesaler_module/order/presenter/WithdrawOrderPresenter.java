/*
 * Drives the seller's review of a buyer's cancellation request. One overload loads the order
 * detail; the other sends the agree or refuse decision along with a reason and a contact phone.
 * The detail request reads buyerId, which must be set through setBuyerId beforehand, or the map
 * holds null for it. Every callback of both requests hides the loading dialog, although neither
 * method shows it.
 */
package com.eldatia.b2b.wholesaler_module.order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.order.view.WithdrawOrderView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.order_entity.OrderDetail2Bean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class WithdrawOrderPresenter extends BasePresenter<WithdrawOrderView>{
    /**
     * The buyer that detail requests are sent for; it stays null until setBuyerId is called.
     */
    private String buyerId;

    public WithdrawOrderPresenter(Context context, WithdrawOrderView viewCallback) {
        super(context, viewCallback);
    }
    /**
     * 查看详情
     * */
    public void requestData(String OrderId){
        Map<String, String> map = new HashMap<>();
        map.put("id", OrderId);
        map.put("buyerId", buyerId);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.WHOLE_SALER_ORDER_DETAIL, map ,new GenericsCallback<OrderDetail2Bean>(){

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(OrderDetail2Bean data, int id) {
                mViewCallback.hideLoadingDialog();
                // A null detail ends quietly: the dialog is hidden and the view receives nothing.
                if (data==null){
                    return;
                }

                mViewCallback.onMessageOrderDetail(data);
            }
        });
    }
    /**
     * 拒绝、同意
     * */
    public void requestData(String OrderId, final int isState, String Reason, String Phone){
        Map<String,String> map=new HashMap<>();

        map.put("id", OrderId);
        // isState is sent as isAgree; the success branch treats 0 as refusal and any other value
        // as agreement, so for example 1 leads to onAgreeDialog.
        map.put("isAgree", String.valueOf(isState));

        // The rejection reason is optional and is left out of the body when empty.
        if (!TextUtils.isEmpty(Reason)){
            map.put("rejectionCancelReason",Reason);
        }

        // An empty phone stops the method before any request is sent, with only a toast, and the
        // map built so far is dropped.
        if (TextUtils.isEmpty(Phone)){
            ToastUtils.show(context,"请先填写商家电话");
            return;
        }

        map.put("cancelOrderShopPhone",Phone);

        // The reply body is typed as a String and is ignored; success is judged only by reaching
        // onSuccess.
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.ORDER_REVIEW_CANCEL, map,new GenericsCallback<String>(){

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(String data, int id) {
                mViewCallback.hideLoadingDialog();
                if (isState == 0){
                    mViewCallback.onRefuseDialog();
                }else {
                    mViewCallback.onAgreeDialog();
                }
            }
        });
    }



    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerId() {
        return buyerId;
    }
}
