/*
 * Fetches share data for a storage or product and hands it to an IShareView, showing a loading
 * dialog while the request runs. requestShareInfo builds a JSON body and posts it through
 * OkRestUtils. Both callback paths hide the dialog. The success path then passes the parsed
 * ShareInfoBean and the caller's gotoType to the view, or shows a toast.
 */
package com.eldatia.b2b.module.common.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.common.view.IShareView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.ShareInfoBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class SharePresenter extends BasePresenter<IShareView> {

    public SharePresenter(Context context, IShareView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * storageId is sent only when it is non-empty, and productId only when isProduct is true.
     * gotoType is never sent; it is handed back to the view with the result.
     */
    public void requestShareInfo(String storageId, String productId, boolean isProduct,
                                 String qrCodeShareType, final int gotoType) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(storageId)){
            map.put("storageId", storageId);
        }
        if(isProduct){
            map.put("productId", productId);
        }
        // width 430 and isQRCode 1 are fixed on every call, sent alongside the caller's
        // qrCodeShareType.
        map.put("width", "430");
        map.put("qrCodeShareType", qrCodeShareType);
        map.put("isQRCode", "1");
        // The explicit ShareInfoBean type lets the callback parse the body into a
        // Result<ShareInfoBean>.
        Type type = TypeUtils.getType(ShareInfoBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.SHARE_INFO,
                map, new GenericsTypeCallback<ShareInfoBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                // A null error only hides the dialog, so no toast is shown.
                if(error != null){
                    mViewCallback.showToast(error.getMessage());
                }
            }

            @Override
            public void onSuccess(Result<ShareInfoBean> response, int id) {
                mViewCallback.hideLoadingDialog();
                try {
                    ShareInfoBean data =  response.getData();
                    // When data is null, the server's message is shown instead. Any exception
                    // thrown by the view callback is swallowed.
                    if(data != null){
                        mViewCallback.shareInfo(data, gotoType);
                    }else{
                        mViewCallback.showToast(response.getMessage());
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
