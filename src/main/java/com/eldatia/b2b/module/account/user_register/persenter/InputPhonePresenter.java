/*
 * Runs the phone-entry screen's account flow: checking a phone number, looking up its join status,
 * and logging in. Each request shows a loading dialog, posts through OkRestUtils and hands the
 * result back to the IInputPhoneView. commitPhone and commitJoin store the number in a shared
 * field, and their callbacks read it to pass the number along with the response. login checks the
 * input locally and sends an MD5 hash of the password. For an account whose status is "1", it then
 * either opens a certification screen or stores the user and reports a successful login.
 */
package com.eldatia.b2b.module.account.user_register.persenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationWarehouseActivity;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationWholesalersActivity;
import com.eldatia.b2b.module.account.user_register.view.IInputPhoneView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.BooleanDataBean;
import com.torsanix.model.user_entity.RegistStatusData;
import com.torsanix.model.user_entity.UserDataBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class InputPhonePresenter extends BasePresenter<IInputPhoneView> {
	/**
	 * Written by commitPhone and commitJoin and read in their callbacks, so a second call made
	 * before the first response arrives makes the earlier callback report the newer number.
	 */
	private String phone;
	/**
	 * Set by login before any validation; copied onto the returned user entity and passed to the
	 * certification screens.
	 */
	private String mPhone;
	/**
	 * Holds the plain password, not the hash that is sent.
	 */
	private String mPassword;
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public InputPhonePresenter(Context context, IInputPhoneView viewCallback) {
		super(context, viewCallback);
	}

	public void commitPhone(String phone) {
		this.phone = phone;
		mViewCallback.showLoadingDialog();
		Map<String, String> params = new HashMap<>();
		params.put("phone", phone);
		OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.CHECK_PHONE, params, new GenericsCallback<BooleanDataBean>() {
			@Override
			public void onError(Call call, ErrorEntity bean, int id) {
				onPhoneFail(bean);
			}

			@Override
			public void onSuccess(BooleanDataBean response, int id) {
				onPhoneSuccess(response);
			}
		});
	}

	public void onPhoneSuccess(BooleanDataBean bean) {
		mViewCallback.hideLoadingDialog();
		mViewCallback.complete(phone, bean);
	}

	public void onPhoneFail(ErrorEntity bean) {
		mViewCallback.hideLoadingDialog();
		ToastUtils.show(context, bean.getMessage());
	}

	public void commitJoin(String phone) {
		this.phone = phone;
		mViewCallback.showLoadingDialog();
		Map<String, String> params = new HashMap<>();
		params.put("phone", phone);
		// Both outcomes go to an onGetStatus overload, chosen at compile time by the argument's
		// type.
		OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.JOINSTATUS, params, new GenericsCallback<RegistStatusData>() {
			@Override
			public void onError(Call call, ErrorEntity bean, int id) {
				onGetStatus(bean);

			}

			@Override
			public void onSuccess(RegistStatusData response, int id) {
				onGetStatus(response);
			}
		});
	}

	public void onGetStatus(RegistStatusData bean) {
		mViewCallback.hideLoadingDialog();
		// Only a non-null data payload is passed to the view; otherwise the response's own message
		// is toasted.
		if (bean.getData() != null) {
			bean.getData();
			mViewCallback.joinStatus(phone, bean);
		} else {
			ToastUtils.show(context, bean.getMessage());
		}
	}

	public void onGetStatus(ErrorEntity bean) {
		mViewCallback.hideLoadingDialog();
		ToastUtils.show(context, bean.getMessage());
	}

	/**
	 * The checks run in order: empty phone, bad format, then empty password. Each failure toasts
	 * and returns before the loading dialog is shown, so there is nothing to hide.
	 */
	public void login(String phone, String password) {
		mPhone = phone;
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(context, "请输入手机号码");
			return;
		}
		if (!Utils.isMobileNum(phone)) {
			ToastUtils.show(context, "请输入正确的手机号码");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.show(context, "请输入密码");
			return;
		}
		mPassword = password;
		password = SecretUtils.md5(password);

		mViewCallback.showLoadingDialog();
		Map<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("password", password);

		OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.LOGIN, params, new GenericsCallback<UserDataBean>() {
			@Override
			public void onError(Call call, ErrorEntity bean, int id) {
				onLoginErrorEvent(bean);
			}

			@Override
			public void onSuccess(UserDataBean response, int id) {
				onEvent(response);
			}
		});
	}

	public void onEvent(UserDataBean dataBean) {
		UserEntity data = dataBean.getData();
		// A missing payload or any status other than "1" falls through to the else branch, which
		// shows the server message.
		if (data != null && "1".equals(data.getStatus())) {
			data.setPhone(mPhone);
			data.setPassword(mPassword);
			data.setAccountType(1);
			UserOperation.getInstance().onUpgrade();
			UserOperation.getInstance().setVersionCode();
			// For an account that is not verified, verifyType 2 opens wholesaler certification and
			// any other value opens warehouse certification. The user info is not stored here, and
			// the context is cast to Activity so the current screen can be finished.
			if (data.getVerify() != 1) {
				if (data.getVerifyType() == 2) {
					CertificationWholesalersActivity.startMe(context, mPhone, mPassword);
				} else {
					CertificationWarehouseActivity.startMe(context, mPhone, mPassword);
				}
				((Activity) context).finish();
			} else {
				//发通知 销毁activity
				UserOperation.getInstance().setUserInfo(data);
				EventManager.loginSuccess("success");
				// isSeller is read after setUserInfo, so it reflects the user just stored.
				if (UserOperation.getInstance().isSeller()) {
					mViewCallback.onLoginSuccess2();
				} else {
					mViewCallback.onLoginSuccess();
				}
			}
		} else {
			mViewCallback.hideLoadingDialog();
			mViewCallback.showToast(dataBean.getMessage());
		}
	}

	public void onLoginErrorEvent(ErrorEntity errorEntity) {
		mViewCallback.hideLoadingDialog();
		// The message is shown only when an error entity is present; the dialog is hidden either
		// way.
		if (errorEntity != null)
			mViewCallback.showToast(errorEntity.getMessage());
	}


}
