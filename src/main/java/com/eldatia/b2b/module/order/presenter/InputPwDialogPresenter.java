/*
 * Checks the user's payment password with the server on behalf of a dialog view.
 * validataOldPayPassword shows a loading dialog and posts the password Base64-encoded. The reply
 * comes back under the VALIDATA_OLD_PASSWORD tag, and one of two subscriber methods handles it,
 * chosen by payload type: KeyDataBean for a reply, ErrorEntity for a failure. Both hide the
 * loading dialog. onCreate must have registered the presenter on the bus before a request, or the
 * reply is never delivered.
 */
package com.eldatia.b2b.module.order.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.order.view.IInputPwDialogView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.KeyDataBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：校验密码器
 */
public class InputPwDialogPresenter extends BasePresenter<IInputPwDialogView> {
    /**
     * The same tag labels the request's handler and both subscriber methods, which is how replies
     * are matched to this request.
     */
    private static final String VALIDATA_OLD_PASSWORD = "validata_password";

    public InputPwDialogPresenter(Context context, IInputPwDialogView iInputPwDialogView) {
        super(context, iInputPwDialogView);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 校验原密码
     */
    public void validataOldPayPassword(String oldPassword) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // The server receives the password Base64-encoded in the "password" field.
        params.put("password", SecretUtils.getBase64(oldPassword));
        RestUtils.post(context, InterfaceValues.UserInterface.USER_VALIDATA_PAY_PASSWORD, params, generateHandler(KeyDataBean.class
                , VALIDATA_OLD_PASSWORD, context));
    }

    /**
     * 校验原密码
     */
    @Subscriber(tag = VALIDATA_OLD_PASSWORD)
    public void onValidataOldPayPasswordEvent(KeyDataBean resultJson) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, 2, resultJson.getMessage());
        // If the reply has no data, the method stops after the toast and calls neither onPwSuccess
        // nor onPwFail, so the view gets only the message.
        if (resultJson.getData() == null) return;
        mViewCallback.onPwSuccess();
    }

    /**
     * 校验原密码
     */
    @Subscriber(tag = VALIDATA_OLD_PASSWORD)
    public void onValidataOldPayPasswordError(ErrorEntity error) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, 1, error.getMessage());
        // Every error reply ends in onPwFail after its message is shown.
        mViewCallback.onPwFail();
    }

}
