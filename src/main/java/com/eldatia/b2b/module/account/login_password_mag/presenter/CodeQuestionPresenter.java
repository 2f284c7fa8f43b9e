/*
 * Checks the user's answer to the secret question held by UserOperation. findPayPassword requires
 * a non-empty answer, shows the page loader and posts the answer's MD5 digest with the question id
 * when one is stored. A successful reply that carries data passes its safe key to
 * codeQuestionSuccess, and an error shows the server message. Both handlers hide the loader before
 * doing anything else. Registration on the default EventBus starts in onCreate and ends in
 * onDestroy.
 */
package com.eldatia.b2b.module.account.login_password_mag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.login_password_mag.view.ICodeQuestionView;
import com.eldatia.b2b.module.account.user_mag.presenter.SendCodePersenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.KeyDataBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CodeQuestionPresenter extends SendCodePersenter<ICodeQuestionView> {


    public CodeQuestionPresenter(Context context, ICodeQuestionView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void findPayPassword(String userId, String answer) {
        if (TextUtils.isEmpty(answer)) {
            ToastUtils.show(context, 1, "答案不能为空");
            return;
        }
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        // The answer is sent as its MD5 digest, never as the text the user typed.
        map.put("answer", SecretUtils.md5(answer));
        UserEntity.SecretQuestion secretQuestion = UserOperation.getInstance().getSecretQuestion();
        // With no stored secret question, the request is still sent, only without a questionId
        // field.
        if (secretQuestion != null) {
            map.put("questionId", secretQuestion.getQuestionId());
        }
        OkRestUtils.postJson(context, InterfaceValues.UserInterface.USER_VALIDATA_ENCRYPTEDWITHOUTSAFEKEY, map, new GenericsCallback<KeyDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                onPhoneEmailError(bean);
            }

            @Override
            public void onSuccess(KeyDataBean bean, int id) {
                onPhoneEmailEvent(bean);
            }
        });
    }

    public void onPhoneEmailEvent(KeyDataBean bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, 2, bean.getMessage());
        // A success reply without data hides the loader and toasts the message but does not call
        // codeQuestionSuccess, so the view receives no safe key.
        if (bean.getData() == null) {
            return;
        }
        mViewCallback.codeQuestionSuccess(bean.getData().getSafeKey());
    }

    public void onPhoneEmailError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, 1, bean.getMessage());
    }
}
