/*
 * Runs password recovery in two requests: getCode asks the server to send a verification code to a
 * phone, and findPassword sends the phone, the code and the new password. Each request shows the
 * loading dialog, and its callback hides it and toasts the server's message before telling the
 * view the outcome.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.user_mag.view.IForgetView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ForgetPresenter extends BasePresenter<IForgetView>
{

	public ForgetPresenter(Context context, IForgetView viewCallback)
	{
		super(context, viewCallback);
	}

	public void getCode(String phone)
	{
		mViewCallback.showLoadingDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.CODE, map, new GenericsCallback<BaseEntity>()
		{
			@Override
			public void onError(Call call, ErrorEntity error, int id)
			{
				onGetCodeErrory(error);
			}

			@Override
			public void onSuccess(BaseEntity response, int id)
			{
				onGetCodeEvent(response);
			}
		});
	}

	public void onGetCodeEvent(BaseEntity bean)
	{
		mViewCallback.hideLoadingDialog();
		ToastUtils.show(context, bean.getMessage());
		mViewCallback.getCodeSuccess();
	}

	/**
	 * A failed code request also calls getCodeFail, so the view can react to it as well as to
	 * success.
	 */
	public void onGetCodeErrory(ErrorEntity bean)
	{
		mViewCallback.hideLoadingDialog();
		ToastUtils.show(context, bean.getMessage());
		mViewCallback.getCodeFail();
	}

	public void findPassword(String phone, String psassord, String code)
	{
		mViewCallback.showLoadingDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		// Only the MD5 hash from SecretUtils goes into the request, never the plain password.
		map.put("newPassword", SecretUtils.md5(psassord));
		map.put("code", code);
		OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.FINDPASSWORD, map, new GenericsCallback<BaseEntity>()
		{
			@Override
			public void onError(Call call, ErrorEntity error, int id)
			{
				onFindPasswordError(error);
			}

			@Override
			public void onSuccess(BaseEntity response, int id)
			{
				onFindPasswordEvent(response);
			}
		});

	}

	public void onFindPasswordEvent(BaseEntity bean)
	{
		mViewCallback.hideLoadingDialog();
		ToastUtils.show(context, bean.getMessage());
		mViewCallback.findSuccess();
	}

	/**
	 * A failed reset only shows the message, and the view gets no failure callback.
	 */
	public void onFindPasswordError(ErrorEntity bean)
	{
		mViewCallback.hideLoadingDialog();
		ToastUtils.show(context, bean.getMessage());
	}
}
