/*
 * Checks the user's answer to the stored security question with the server and hands the returned
 * safe key to the view. validataEncrypted rejects an empty answer with a toast and sends nothing;
 * otherwise it shows the page loading view, posts the hashed answer with the question id cached in
 * UserOperation, and sends the response to onValidataEncryptedEvent or onValidataEncryptedError.
 * Both of those hide the loading view first, so each request that was sent ends with it hidden.
 */
package com.eldatia.b2b.module.account.login_password_mag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.login_password_mag.view.IValidataEncrytedView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.KeyDataBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 修改密保前验证旧密保问题的答案，成功后返回 safeKey
 */
public class ValidataEncryptedPresenter extends BasePresenter<IValidataEncrytedView> {

    public ValidataEncryptedPresenter(Context context, IValidataEncrytedView viewCallback) {
        super(context, viewCallback);
    }

    public void validataEncrypted(String answer) {
        if (TextUtils.isEmpty(answer)) {
            ToastUtils.show(context, 1, "答案不能为空");
            return;
        }
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        // Only the MD5 of the answer is posted, so the raw answer never leaves the device in this
        // request.
        map.put("answer", SecretUtils.md5(answer));
        UserEntity.SecretQuestion secretQuestion = UserOperation.getInstance().getSecretQuestion();
        // With no cached question the request is still sent, carrying only the answer.
        if (secretQuestion != null) {
            map.put("questionId", secretQuestion.getQuestionId());
        }
        OkRestUtils.postJson(context, InterfaceValues.UserInterface.USER_VALIDATA_ENCRYPTEDWITHOUTSAFEKEY, map, new GenericsCallback<KeyDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                onValidataEncryptedError(bean);
            }

            @Override
            public void onSuccess(KeyDataBean bean, int id) {
                onValidataEncryptedEvent(bean);
            }
        });
    }

    public void onValidataEncryptedEvent(KeyDataBean bean) {
        mViewCallback.hidePageLoadingView();
        // A response with no data counts as a failure: the server message is toasted and the view
        // gets no success call, so it stays on this step.
        if (bean.getData() == null) {
            ToastUtils.show(context, 1, bean.getMessage());
            return;
        }
        mViewCallback.validataEncrytedSuccess(bean.getData().getSafeKey());
    }

    public void onValidataEncryptedError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, 1, bean.getMessage());
    }
}
