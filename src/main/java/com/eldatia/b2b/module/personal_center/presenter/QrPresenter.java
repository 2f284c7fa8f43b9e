/*
 * Fetches the agent information behind the current user's share code for the QR view. A loading
 * dialog is opened before the request and closed by both callbacks. The data reaches the view only
 * when the server marks the response as successful.
 */
package com.eldatia.b2b.module.personal_center.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.personal_center.view.IQrView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.home_entity.AgentBean;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 二维码
 */
public class QrPresenter extends BasePresenter<IQrView> {

    public QrPresenter(Context context, IQrView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 获取二维码信息
     */
    public void getShareInfo() {
        mViewCallback.showLoadingDialog();
        Map<String, String> postParams = new HashMap<>();
        // The share code sent is the current user id from UserOperation.
        postParams.put("shareCode", UserOperation.getInstance().
                getUserId());
        OkRestUtils.postJson(context,
                InterfaceValues.CommonInterface.GET_AGENT_INFO_BY_SHARE_CODE,
                postParams,
                new GenericsCallback<AgentBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        // Error messages go to the view's own showToast.
                        mViewCallback.showToast(error.getMessage());
                    }

                    @Override
                    public void onSuccess(AgentBean response, int id) {
                        mViewCallback.hideLoadingDialog();
                        // Data is bound only when it is present and the status string is "1". Any
                        // other status just closes the dialog with nothing shown.
                        if (response.getData() != null && "1".equals(response.getStatus())) {
                            mViewCallback.onBindQrInfo(response.getData());
                        }

                    }
                });
    }


    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
