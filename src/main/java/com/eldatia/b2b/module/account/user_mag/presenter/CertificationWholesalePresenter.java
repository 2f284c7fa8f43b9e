/*
 * Drives the wholesaler certification screen: it loads province and city data, reads the device
 * location, and submits certification forms. A submit stores the caller's form map in
 * commitParams, uploads any local pictures first and merges the returned fields into that map,
 * then posts it to the wholesale or the experience endpoint. Any reply other than status "1"
 * becomes an ErrorEntity posted on the event bus under a tag, and the matching @Subscriber method
 * turns it into a dialog or toast. onCreate registers this presenter on the bus and creates
 * placeModel, and onDestroy unregisters it and stops location. Both submit flows share
 * commitParams and mUploadPicIndex, and each submit replaces the map and resets the counter.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;
import android.location.Location;

import com.loopj.android.http.ext.HttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationViewV2;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.FileUploadUtils;
import com.eldatia.b2b.utils.LocationUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.user_entity.CertificationErrorBean;
import com.torsanix.utils.ext.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 批发商认证
 */
public class CertificationWholesalePresenter extends BasePresenter<ICertificationViewV2>
		implements LocationUtils.LocationCallbackV2
{
	/**
	 * Tag for the wholesale flow, used both by the HTTP handler and as the event bus tag that
	 * routes errors to onCertification.
	 */
	final String				CERTIFICATION      = "certification";
	/**
	 * Tag for the experience flow, which routes its errors to onCertificationFree.
	 */
	final String				CERTIFICATION_FREE = "certification_free";
	/**
	 * Holds the caller's own map, not a copy, so upload results written here also change the map
	 * the caller passed in.
	 */
	Map<String, String>	commitParams		  = new HashMap<>();
	private PlaceModel	placeModel;
	/**
	 * Counts upload callbacks, and the form is posted once this equals the number of local
	 * pictures, for example on the third callback when three files were given.
	 */
	private int				mUploadPicIndex	  = 0;
	private String phone;

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public CertificationWholesalePresenter(Context context, ICertificationViewV2 mViewCallback)
	{
		super(context, mViewCallback);
	}

	@Override
	public void onCreate()
	{
		// Registration must happen before any submit, or the error events posted under
		// CERTIFICATION and CERTIFICATION_FREE have no receiver; placeModel also only exists after
		// this runs.
		EventBus.getDefault().register(this);
		placeModel = new PlaceModel();
	}

	@Override
	public void onDestroy()
	{
		// Stops location work started by locateCurrentPosition before the presenter leaves the
		// bus.
		LocationUtils.getInstance().stopLocation();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 获取省市区信息
	 */
	public void getProvinceCityInfo()
	{
		mViewCallback.showLoadingDialog();
		HashMap<String, String> map = new HashMap<>();
		// Sends an empty body, and both callbacks go through public handlers so each path hides
		// the loading dialog.
		OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.CITY_INFO_V2, map, new GenericsCallback<PlaceInfoBean>()
		{
			@Override
			public void onError(Call call, ErrorEntity error, int id)
			{
				onGetCityInfoError(error);
			}

			@Override
			public void onSuccess(PlaceInfoBean response, int id)
			{
				onGetCityInfo(response);
			}
		});
	}

	public void onGetCityInfo(PlaceInfoBean bean)
	{
		mViewCallback.hideLoadingDialog();
		// Only status "1" is a success, and then the cities are cached in placeModel before the
		// view gets the list; any other reply only dismisses the dialog.
		if (bean != null && "1".equals(bean.getStatus()))
		{
			placeModel.cacheCities(bean);
			mViewCallback.setDataForCity(bean.getData());
		}
	}

	public void onGetCityInfoError(ErrorEntity bean)
	{
		mViewCallback.hideLoadingDialog();

	}

	/**
	 * 提交认证信息
	 */
	public void certification(Map<String, String> params, final Map<String, File> localPicMap)
	{
		this.commitParams = params;
		mViewCallback.showLoadingDialog();
		// With no local pictures the form is posted at once, with no upload step.
		if (!localPicMap.isEmpty())
		{
			mUploadPicIndex = 0;
			FileUploadUtils.getInstance().multipleFileUpload(context, localPicMap, new FileUploadUtils.MultipilCallback()
			{
				@Override
				public void onCallback(Map<String, String> map)
				{
					// Merges each upload result into the form, and a key that comes back again
					// overwrites the earlier value.
					for (Map.Entry<String, String> entry : map.entrySet())
					{
						commitParams.put(entry.getKey(), entry.getValue());
					}
					mUploadPicIndex ++ ;
					if (mUploadPicIndex == localPicMap.size())
					{
						commitInfo();
					}
				}

				@Override
				public void onError()
				{
					// An upload failure ends the flow here, so the form is never posted.
					mViewCallback.hideLoadingDialog();
					mViewCallback.failure();
					ToastUtils.show(context, "您当前网络较差，图片上传失败，请更换网络或重新提交");
				}
			});
		} else
		{
			commitInfo();
		}
	}

	private void commitInfo()
	{
		// licencePic must already be a URL, supplied by the caller or returned by the upload;
		// otherwise no request is sent and the user is asked to resubmit.
		if (commitParams.get("licencePic").startsWith("http"))
		{
			RestUtils.post(context, B2bInterfaceValues.UserInterface.CERTIFICATION_WHOLESALERS, commitParams, new HttpResponseHandler(BaseEntity.class, CERTIFICATION, context)
			{
				@Override
				public void onSuccess(int statusCode, Header[] headers, final String rawJsonResponse, final Object response)
				{
					mViewCallback.hideLoadingDialog();
					// A 204 reply has no body, so it is reported as an error with status "204".
					if (204 != statusCode)
					{
						postRunnable(new Runnable()
						{
							@Override
							public void run()
							{
								if (null != response)
								{
									BaseEntity mResponse = (BaseEntity)response;
									// Status "5" also broadcasts a login-expired event, and
									// because it is not "1" it still reaches the error branch
									// below.
									if ("5".equals(mResponse.getStatus())){
										EventBus.getDefault().post("expired", "loginExpired");
									}
									if ("1".equals(mResponse.getStatus()))
									{
										ToastUtils.show(context, mResponse.getMessage());
										mViewCallback.certificationSuccrss();
									} else
									{
										// The raw JSON goes into the error's message so
										// onCertification can parse the detailed error body.
										EventBus.getDefault().post(generateErrorEntity(mResponse.getStatus(), rawJsonResponse), CERTIFICATION);
									}
								} else
								{
									EventBus.getDefault().post(generateErrorEntity("" + statusCode, rawJsonResponse), CERTIFICATION);
								}
							}
						});
					} else
					{
						EventBus.getDefault().post(generateErrorEntity("" + statusCode, rawJsonResponse), CERTIFICATION);
					}
				}

				// Wraps a status string and the raw response body into the ErrorEntity that the
				// tagged subscriber expects.
				private ErrorEntity generateErrorEntity(String errorCode, String jsonString)
				{
					ErrorEntity errorEntity = new ErrorEntity();
					errorEntity.setStatus(String.valueOf(errorCode));
					errorEntity.setMessage(jsonString);
					return errorEntity;
				}
			});
		} else
		{
			mViewCallback.hideLoadingDialog();
			ToastUtils.show(context, "您当前网络较差，营业执照上传失败，请重新提交");
		}
	}

	@Subscriber(tag = CERTIFICATION)
	public void onCertification(ErrorEntity entity)
	{
		mViewCallback.hideLoadingDialog();
		mViewCallback.failure();
		// The message holds raw JSON: parsed data with details shows the error dialog with
		// errorStatus, parsed data without details shows the server message, and text that fails
		// to parse is shown as is.
		CertificationErrorBean data = GsonUtils.parseFromString(entity.getMessage(), CertificationErrorBean.class);
		if (data != null && data.getData() != null)
		{
			mViewCallback.showErrorDialog(data.getData().getErrorStatus());
		} else if (data != null)
		{
			ToastUtils.show(context, data.getMessage());
		} else
		{
			ToastUtils.show(context, entity.getMessage());
		}
	}

	public void locateCurrentPosition()
	{
		mViewCallback.onLocating();
		// This presenter is the location callback, so results come back through onLocationCallback
		// or onLocationError.
		LocationUtils.getInstance().startLocation(this);
	}

	@Override
	public void onLocationCallback(Location location)
	{
		mViewCallback.onLocateSuccess(location);
	}

	@Override
	public void onLocationError(String msg)
	{
		mViewCallback.onLocateFailed();
	}

	/**
	 * Follows the same upload-then-post steps as certification but ends in commitInfoForFree,
	 * which has no licencePic check.
	 */
	public void certificationFree(Map<String, String> params, final Map<String, File> localPicMap)
	{
		this.commitParams = params;
		mViewCallback.showLoadingDialog();
		if (!localPicMap.isEmpty())
		{
			mUploadPicIndex = 0;
			FileUploadUtils.getInstance().multipleFileUpload(context, localPicMap, new FileUploadUtils.MultipilCallback()
			{
				@Override
				public void onCallback(Map<String, String> map)
				{
					for (Map.Entry<String, String> entry : map.entrySet())
					{
						commitParams.put(entry.getKey(), entry.getValue());
					}
					mUploadPicIndex ++ ;
					if (mUploadPicIndex == localPicMap.size())
					{
						commitInfoForFree();
					}
				}

				@Override
				public void onError()
				{
					mViewCallback.hideLoadingDialog();
					mViewCallback.failure();
					ToastUtils.show(context, "您当前网络较差，图片上传失败，请更换网络或重新提交");
				}
			});
		} else
		{
			commitInfoForFree();
		}
	}

	private void commitInfoForFree()
	{
		// Posts to the experience endpoint and tags failures CERTIFICATION_FREE, so
		// onCertificationFree handles them instead of onCertification.
		RestUtils.post(context, B2bInterfaceValues.UserInterface.CERTIFICATION_EXPERIENCE, commitParams, new HttpResponseHandler(BaseEntity.class, CERTIFICATION_FREE, context)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, final String rawJsonResponse, final Object response)
			{
				mViewCallback.hideLoadingDialog();
				if (204 != statusCode)
				{
					postRunnable(new Runnable()
					{
						@Override
						public void run()
						{
							if (null != response)
							{
								BaseEntity mResponse = (BaseEntity)response;
								if ("5".equals(mResponse.getStatus())){
									EventBus.getDefault().post("expired", "loginExpired");
								}
								if ("1".equals(mResponse.getStatus()))
								{
									ToastUtils.show(context, mResponse.getMessage());
									// 认证申请成功
									mViewCallback.certificationFreeSuccess();
								} else
								{
									EventBus.getDefault().post(generateErrorEntity(mResponse.getStatus(), rawJsonResponse), CERTIFICATION_FREE);
								}
							} else
							{
								EventBus.getDefault().post(generateErrorEntity("" + statusCode, rawJsonResponse), CERTIFICATION_FREE);
							}
						}
					});
				} else
				{
					EventBus.getDefault().post(generateErrorEntity("" + statusCode, rawJsonResponse), CERTIFICATION_FREE);
				}
			}

			private ErrorEntity generateErrorEntity(String errorCode, String jsonString)
			{
				ErrorEntity errorEntity = new ErrorEntity();
				errorEntity.setStatus(String.valueOf(errorCode));
				errorEntity.setMessage(jsonString);
				return errorEntity;
			}
		});
	}

	/**
	 * Handles experience-flow errors with the same three cases as onCertification.
	 */
	@Subscriber(tag = CERTIFICATION_FREE)
	public void onCertificationFree(ErrorEntity entity)
	{
		mViewCallback.hideLoadingDialog();
		mViewCallback.failure();
		CertificationErrorBean data = GsonUtils.parseFromString(entity.getMessage(), CertificationErrorBean.class);
		if (data != null && data.getData() != null)
		{
			mViewCallback.showErrorDialog(data.getData().getErrorStatus());
		} else if (data != null)
		{
			ToastUtils.show(context, data.getMessage());
		} else
		{
			ToastUtils.show(context, entity.getMessage());
		}
	}
}
