/*
 * Issues the scan flow's network requests and reports each result to an IScanView. getContent
 * posts a code for parsing. getStorageId loads a store's info, saves it, then fetches that store's
 * home JSON and caches or clears its theme before calling getHomeSuccess.
 * requestMerchantPasswordVerification and bindStorage check whether a store can be joined and then
 * bind to it. Requests show the view's loading dialog before posting and hide it in their
 * callbacks.
 */
package com.eldatia.b2b.module.scan;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.common_entity.ParseBean;
import com.torsanix.model.home_entity.MerchantBean;
import com.torsanix.model.home_entity.StorageIdBean;
import com.torsanix.model.shop_entity.StoreAdd;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.callback.GenericsV2Callback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 * 扫码中转
 */
public class ScanPresenter extends BasePresenter<IScanView> {

	public ScanPresenter(Context context, IScanView viewCallback) {
		super(context, viewCallback);
	}

	public ScanPresenter(Fragment fragment, IScanView viewCallback) {
		super(fragment, viewCallback);
	}

	/**
	 * 校验商家密码
	 *
	 * @param showLoading 是否显示loading框
	 */
	public void requestMerchantPasswordVerification(final String storageId, boolean showLoading) {
		if (showLoading) mViewCallback.showLoadingDialog();
		Map<String, String> params = new HashMap<>();
		params.put("storageId", storageId);
		Type type = TypeUtils.getType(MerchantBean.class);
		OkRestUtils.postJson(context, B2bInterfaceValues.HomeInterface.MERCHANT_PASSWORD_VERIFICATION, params, new GenericsTypeCallback<MerchantBean>(type) {
			@Override
			public void onError(Call call, ErrorEntity error, int id) {
				mViewCallback.hideLoadingDialog();
				mViewCallback.showToast(error.getMessage());
				mViewCallback.failData();
			}

			@Override
			public void onSuccess(Result<MerchantBean> response, int id) {
				mViewCallback.hideLoadingDialog();
				// A response without data only shows the server message. The view gets no callback
				// in this case.
				if (response.getData() == null) {
					ToastUtils.show(context, response.getMessage());
					return;
				}
				// The requested id is copied onto the bean so the view can bind to or open that
				// store.
				response.getData().setStorageId(storageId);
				mViewCallback.merchantPasswordVerification(response.getData());
			}
		});
	}

	/** 添加店铺 商家密码长度为0 */
	public void bindStorage(final String storageId) {
		mViewCallback.showLoadingDialog();
		Map<String, String> params = new HashMap<>();
		params.put("storageId", storageId);
		OkRestUtils.postJson(context, B2bInterfaceValues.PoolMerchantInterface.ADD_BIND, params, new GenericsCallback<StoreAdd>() {
			@Override
			public void onError(Call call, ErrorEntity error, int id) {
				mViewCallback.hideLoadingDialog();
				ToastUtils.show(context, error.getMessage());
			}

			@Override
			public void onSuccess(StoreAdd data, int id) {
				mViewCallback.hideLoadingDialog();
				// The id passed in, not one taken from the response, goes to bindSuccess.
				mViewCallback.bindSuccess(storageId);
			}
		});
	}

	/** 获取主页信息 */
	public void getStorageId(String storageId) {
		mViewCallback.showLoadingDialog();
		Map<String, String> params = new HashMap<>();
		// An empty id sends no "id" parameter at all.
		if (!TextUtils.isEmpty(storageId)) {
			params.put("id", storageId);
		}
		OkRestUtils.postJson(context, B2bInterfaceValues.HomeInterface.GET_STORAGE_ID, params, new GenericsCallback<StorageIdBean>() {
			@Override
			public void onError(Call call, ErrorEntity error, int id) {
				// Any exception thrown while the view reports the error is caught and ignored.
				try {
					mViewCallback.showToast(error.getMessage());
					onGetStorageIdFail(error);
				} catch (Exception e) {
				}

			}

			@Override
			public void onSuccess(StorageIdBean response, int id) {
				onGetStorageId(response);
			}
		});
	}

	private void onGetStorageId(StorageIdBean bean) {
		if (bean.getData() != null) {
			// The store info is saved first. The home data request then uses that store's jsonUrl.
			StorageOperation.getInstance().setStorageInfo(bean.getData());
			getSecondPageData(bean.getData().getJsonUrl());
			LogUtil.d("home_json", bean.getData().getJsonUrl());
		} else {
			// Missing data is handled as a failure with a default ErrorEntity, so the toast shows
			// whatever message that default carries.
			onGetStorageIdFail(new ErrorEntity());
		}
	}

	private void onGetStorageIdFail(ErrorEntity bean) {
		mViewCallback.hideLoadingDialog();
		ToastUtils.show(context, bean.getMessage());
		mViewCallback.onGetStorageIdFail();
	}

	/** 获取主页数据并缓存主题 */
	private void getSecondPageData(String activityId) {
		mViewCallback.showLoadingDialog();
		// Only URLs ending in ".json" are fetched; otherwise the loading dialog is hidden and
		// getHomeSuccess is called without fetching.
		if (!TextUtils.isEmpty(activityId) && activityId.endsWith(".json")) {
			// The current time in milliseconds is added as a timestamp parameter, so each fetch
			// uses a distinct URL.
			String jsonUrl = UrlUtil.appendKeyValue(activityId, "timestamp", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			OkRestUtils.getJson(context, jsonUrl, new GenericsCallback<ActivityBeanData>() {
				@Override
				public void onError(Call call, ErrorEntity error, int id) {
					// On failure the view gets no getHomeSuccess, so no screen is opened.
					mViewCallback.hideLoadingDialog();
					ToastUtils.show(context, error.getMessage());
				}

				@Override
				public void onSuccess(ActivityBeanData response, int id) {
					mViewCallback.hideLoadingDialog();
					ActivityBeanData.ActivityBean data = response.getData();
					// A missing theme clears any cached one, so a previous store's theme is not
					// kept.
					if (data.getThemeContent() != null && data.getThemeContent().getTheme() != null) {
						ThemeOperation.getInstance().cacheHomeInfo(data.getThemeContent().getTheme());
					} else {
						ThemeOperation.getInstance().clearTheme();
					}
					mViewCallback.getHomeSuccess();
				}
			});
		} else {
			mViewCallback.hideLoadingDialog();
			mViewCallback.getHomeSuccess();
		}
	}

	/** 解析扫码内容 */
	public void getContent(String code) {
		mViewCallback.showLoadingDialog();
		JSONArray jsonArray = new JSONArray();
		// The code is sent as a one-element JSON array, so abc becomes ["abc"].
		jsonArray.add(code);
		OkRestUtils.postJsonString(context, B2bInterfaceValues.CommonInterface.PARSE_CODE, jsonArray.toJSONString(), new GenericsV2Callback<List<ParseBean>>() {
			@Override
			public void onError(Call call, ErrorEntity error, int id) {
				mViewCallback.hideLoadingDialog();
			}

			@Override
			public void onSuccess(Result<List<ParseBean>> response, int id) {
				mViewCallback.hideLoadingDialog();
				if (!ListUtils.isEmpty(response.getData())) {
					// Only the first parsed result is used. An empty list ends the flow with no
					// view callback.
					mViewCallback.onParseData(response.getData().get(0));
				} else {
					mViewCallback.hideLoadingDialog();
				}
			}
		});
	}

}
