/*
 * Checks an email address together with the answer to the stored secret question. findPayPassword
 * requires both to be non-empty, shows the page loader and posts the email, the answer's MD5
 * digest and, when UserOperation holds a secret question, its id. On success the safe key from the
 * response data goes to emailQuestionSuccess, and on error the server message is shown. Unlike the
 * code-based presenters in this package, it extends BasePresenter directly and does not register
 * with the event bus.
 */
package com.eldatia.b2b.module.account.login_password_mag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.login_password_mag.view.IEmailQuestionView;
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

public class EmailQuestionPresenter extends BasePresenter<IEmailQuestionView> {

    public EmailQuestionPresenter(Context context, IEmailQuestionView viewCallback) {
        super(context, viewCallback);
    }

    public void findPayPassword(String email, String answer) {
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(context, 1, "邮箱不能为空");
            return;
        }
        if (TextUtils.isEmpty(answer)) {
            ToastUtils.show(context, 1, "答案不能为空");
            return;
        }
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        // Only the MD5 digest of the answer goes into the request.
        map.put("answer", SecretUtils.md5(answer));
        UserEntity.SecretQuestion secretQuestion = UserOperation.getInstance().getSecretQuestion();
        // If no secret question is stored, questionId is left out and the request is sent anyway.
        if (secretQuestion != null) {
            map.put("questionId", secretQuestion.getQuestionId());
        }
        OkRestUtils.postJson(context, InterfaceValues.UserInterface.USER_CHECK_EMALI_ANSWER, map, new GenericsCallback<KeyDataBean>() {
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
        // With null data the loader is already hidden and the message shown; emailQuestionSuccess
        // is skipped, so no key reaches the view.
        if (bean.getData() == null) {
            return;
        }
        mViewCallback.emailQuestionSuccess(bean.getData().getSafeKey());
    }

    public void onPhoneEmailError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, 1, bean.getMessage());
    }
}
