/*
 * Submits the registration form. register sends the phone, password and code to the register
 * endpoint while a loading dialog is shown. On success, the server message is toasted and the
 * view's onRegisterSuccess is called. On error, the dialog is hidden and the message toasted with
 * no view callback, so the user stays on the form.
 */
package com.eldatia.b2b.module.account.user_register.persenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.user_register.view.IInputPasswordView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class InputPasswordPresenter extends BasePresenter<IInputPasswordView> {
	private String mSalesman;
	private String mReferee;

	public InputPasswordPresenter(Context context, IInputPasswordView viewCallback) {
		super(context, viewCallback);
	}


	public void register(String phone, String password, String code) {
		mViewCallback.showLoadingDialog();
		Map<String, String> params = new HashMap<>();
		params.put("phone", phone);
		// Only the digest from SecretUtils.md5 is sent, not the plain-text password.
		params.put("password", SecretUtils.md5(password));
		params.put("code", code);

		OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.REGISTER, params, new GenericsCallback<BaseEntity>() {
			@Override
			public void onError(Call call, ErrorEntity bean, int id) {
				onRegisterError(bean);
			}

			@Override
			public void onSuccess(BaseEntity response, int id) {
				onRegisterEvent(response);
			}
		});
	}

	public void onRegisterEvent(BaseEntity bean) {
		mViewCallback.hideLoadingDialog();
		ToastUtils.show(context, bean.getMessage());
		mViewCallback.onRegisterSuccess();
	}

	/**
	 * The dialog is hidden here as well, so a failed request does not leave it blocking the form.
	 */
	public void onRegisterError(ErrorEntity bean) {
		mViewCallback.hideLoadingDialog();
		ToastUtils.show(context, bean.getMessage());
	}

}
