/*
 * Verifies an SMS code for a phone number during registration, on top of the sending logic
 * inherited from SendCodePersenter. validataCode posts the phone and code to the verify endpoint
 * while the page loading view is shown. The network callback routes to onValidataCodeEvent or
 * onValidataCodeError. Both hide the loading view and toast the server message before telling the
 * view the outcome.
 */
package com.eldatia.b2b.module.account.user_register.persenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.module.account.user_mag.presenter.SendCodePersenter;
import com.eldatia.b2b.module.account.user_register.view.IInputCodeView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.BooleanDataBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class InputCodePresenter extends SendCodePersenter<IInputCodeView> {
	public InputCodePresenter(Context context, IInputCodeView viewCallback) {
		super(context, viewCallback);
	}

	@Override
	public void onCreate() {
		// Registered here and unregistered in onDestroy. The two calls must stay paired so the
		// presenter is not left subscribed after it is destroyed.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
	}

	public void validataCode(String phone, String code) {
		// An empty or null code stops here with a toast, before the loading view is shown, so
		// there is nothing to hide.
		if (TextUtils.isEmpty(code)) {
			ToastUtils.show(context, "验证码不能为空");
			return;
		}
		mViewCallback.showPageLoadingView();
		Map<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("code", code);

		OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.VERIFYCODE, params, new GenericsCallback<BooleanDataBean>() {
			@Override
			public void onError(Call call, ErrorEntity bean, int id) {
				onValidataCodeError(bean);
			}

			@Override
			public void onSuccess(BooleanDataBean response, int id) {
				onValidataCodeEvent(response);
			}
		});
	}

	public void onValidataCodeEvent(BooleanDataBean bean) {
		mViewCallback.hidePageLoadingView();
		ToastUtils.show(context, bean.getMessage());
		mViewCallback.validataSuccess(bean);

	}

	public void onValidataCodeError(ErrorEntity bean) {
		mViewCallback.hidePageLoadingView();
		ToastUtils.show(context, bean.getMessage());
		mViewCallback.validataFail();
	}

}
