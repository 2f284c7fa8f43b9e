/*
 * Loads data for the bind-card success screen through three JSON POST requests, each reporting
 * back to the view. checkTakeStatus and getBaseData show a loading dialog and toast the server
 * message on error. getWalletUserWallet instead uses the page loading view and reports errors as a
 * network failure. Every callback hides its loading indicator before passing results on.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.bind_card.view.IBindCardSuccessView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.person_entity.WalletManagerForBuyerBean;
import com.torsanix.model.wholesaler_entity.home_entity.BusinessPersonInfoBean;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class BindCardSuccessPresenter extends BasePresenter<IBindCardSuccessView> {
	public BindCardSuccessPresenter(Context context, IBindCardSuccessView viewCallback) {
		super(context, viewCallback);
	}

	@Override
	public boolean isRegisterEvent() {
		return false;
	}

	public void checkTakeStatus(final int type) {
		mViewCallback.showLoadingDialog();

		Map<String, String> params = new HashMap<>();
		// The server receives the type as a string, e.g. 2 is sent as "2".
		params.put("type", String.valueOf(type));

		Type type1 = TypeUtils.getType(TakeStatusBean.class);
		GenericsTypeCallback<TakeStatusBean> callback =
				new GenericsTypeCallback<TakeStatusBean>(type1) {
					@Override
					public void onError(Call call, ErrorEntity error, int id) {
						mViewCallback.hideLoadingDialog();
						ToastUtils.show(context, error.getMessage());
					}

					@Override
					public void onSuccess(Result<TakeStatusBean> response, int id) {
						mViewCallback.hideLoadingDialog();
						mViewCallback.checkTakeStatus(response.getData(), getFlag());
					}
				};
		// The flag carries the requested type to onSuccess, where getFlag() hands it to the view
		// so it can tell which status check a reply answers.
		callback.setFlag(String.valueOf(type));

		OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.CHECK_TAKE_STATUS, params,
				callback);
	}

	public void getBaseData() {
		mViewCallback.showLoadingDialog();
		Type type = TypeUtils.getType(BusinessPersonInfoBean.class);

		OkRestUtils.postJson(context,
				B2bInterfaceValues.WHOLESALER.GET_PERSON_BASE_DATA,
				null, new GenericsTypeCallback<BusinessPersonInfoBean>(type) {

					@Override
					public void onError(Call call, ErrorEntity error, int id) {
						mViewCallback.hideLoadingDialog();
						ToastUtils.show(context, error.getMessage());
					}

					@Override
					public void onSuccess(Result<BusinessPersonInfoBean> response, int id) {
						mViewCallback.hideLoadingDialog();
                        mViewCallback.onMainPersonData(response.getData());

					}
				});


	}
	public void getWalletUserWallet() {
		mViewCallback.showPageLoadingView();
		// getListType lets the callback parse the data as a list of wallet entries.
		Type listType=TypeUtils.getListType(WalletManagerForBuyerBean.class);
		// Sent empty because the wallet request needs no parameters.
		HashMap<String,String> params=new HashMap<>();

		OkRestUtils.postJson(context,
				B2bInterfaceValues.UserInterface.USER_WALLET_MANAGER,
				params,new GenericsTypeCallback<List<WalletManagerForBuyerBean>>(listType) {
					@Override
					public void onError(Call call, ErrorEntity error, int id) {
						mViewCallback.hidePageLoadingView();
						// Errors here do not toast the message; the view decides how to show the
						// failure.
						mViewCallback.onNetworkError();
					}

					@Override
					public void onSuccess(Result<List<WalletManagerForBuyerBean>> response, int id) {
						mViewCallback.hidePageLoadingView();
						// An empty list is not forwarded, so the view only sees its loading view
						// hidden.
						if(!ListUtils.isEmpty(response.getData()))
						mViewCallback.showWalletUserWalletSuccess(response.getData());
					}
				});
	}

}
