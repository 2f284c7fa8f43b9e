/*
 * Saves the user's security question and answer. setEncryptedQuestion MD5-hashes the answer and
 * chooses the set or modify endpoint, depending on whether UserOperation already stores a question
 * id. It posts through the shared mCallback. On success onSetQuestionEvent writes the returned id
 * and question back to UserOperation and closes the view, so a later call goes to the modify
 * endpoint. On error only a toast is shown, and the page loading view is hidden on both outcomes.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.IBaseView;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.SecretQuestionDataBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SetEncryptedQuestionPresenter extends BasePresenter<IBaseView> {

    public SetEncryptedQuestionPresenter(Context context, IBaseView callBackView) {
        super(context, callBackView);
    }

    /**
     * 设置密保问题
     *  @param mStrEncryptedQuestion
     * @param anser
     * @param key
     */
    public void setEncryptedQuestion(String mStrEncryptedQuestion, String anser, String key) {

        mViewCallback.showPageLoadingView();

        Map<String, String> map = new HashMap<>();
        map.put("question", mStrEncryptedQuestion);
        // Only the MD5 digest from SecretUtils goes into the request; the plain answer is not put
        // in the map.
        map.put("answer", SecretUtils.md5(anser));
        map.put("safeKey", key);
        UserEntity.SecretQuestion secretQuestion = UserOperation.getInstance().getSecretQuestion();
        // 当 questionId 为空时，表示第一次设置密保。非空表示在修改时
        if (secretQuestion == null || TextUtils.isEmpty(secretQuestion.getQuestionId())) {
            OkRestUtils.postJson(context, InterfaceValues.UserInterface.USER_SET_ENCRYPTED_QUESTION, map, mCallback);
        } else {
            // questionId is added only in the modify branch, naming which stored question the
            // server should replace.
            map.put("questionId", secretQuestion.getQuestionId());
            OkRestUtils.postJson(context, InterfaceValues.UserInterface.USER_MODIFY_ENCRYPTED_QUESTION, map, mCallback);
        }
    }

    /**
     * One callback instance serves both endpoints, so responses from setting and from modifying
     * are handled identically.
     */
    GenericsCallback<SecretQuestionDataBean> mCallback = new GenericsCallback<SecretQuestionDataBean>() {
        @Override
        public void onError(Call call, ErrorEntity errorEntity, int id) {
            onSetQuestionError(errorEntity);
        }

        @Override
        public void onSuccess(SecretQuestionDataBean response, int id) {
            onSetQuestionEvent(response);
        }
    };


    public void onSetQuestionEvent(SecretQuestionDataBean dataBean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, 2, dataBean.getMessage());
        UserEntity.SecretQuestion data = dataBean.getData();
        // With no data, the loading view is already hidden and the message shown, but nothing is
        // stored and the view stays open.
        if (data == null) return;
        UserOperation.getInstance().setSecretQuestion(data.getQuestionId(), data.getQuestion());
        mViewCallback.close();
    }

    public void onSetQuestionError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        // The view is not closed here, so the user stays on the page with their input.
        ToastUtils.show(context, 1, bean.getMessage());
    }
}
