/*
 * Drives a warehouse certification screen through an ICertificationView callback. On load,
 * getProvinceCityInfo fetches the province and city list, caches it in placeModel and hands it to
 * the view, then chains into getVerifyInfo, which needs phone to be set first. certification and
 * upgrade share one flow: upload local pictures, merge the returned URLs into commitParams, then
 * post. certification's result comes back through EventBus under the CERTIFICATION tag. Give-up,
 * location, token lookup and basic-info requests are independent calls that each report straight
 * to the view.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;
import android.location.Location;

import com.loopj.android.http.ext.HttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationView;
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
import com.torsanix.model.user_entity.CertificationDataBean;
import com.torsanix.model.user_entity.CertificationErrorBean;
import com.torsanix.model.user_entity.GetInfoBean;
import com.torsanix.utils.ext.ToastUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Implements LocationCallbackV2 so that locateCurrentPosition can pass itself to LocationUtils and
 * get fixes and errors back.
 */
public class CertificationWarehousePresenter extends BasePresenter<ICertificationView> implements
        LocationUtils.LocationCallbackV2 {
    final String CERTIFICATION = "certification";
    /**
     * Sent as the "phone" parameter by getVerifyInfo; it stays null until setPhone is called.
     */
    private String phone;

    /**
     * 本地化地址栏
     */
    private PlaceModel placeModel;
    /**
     * certification and upgrade replace this with the caller's own map, so uploaded URLs are
     * written into that map.
     */
    Map<String, String> commitParams = new HashMap<>();

    public CertificationWarehousePresenter(Context context, ICertificationView viewCallback) {
        super(context, viewCallback);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before onGetCityInfo, which caches through placeModel.
        placeModel = new PlaceModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location updates that locateCurrentPosition started.
        LocationUtils.getInstance().stopLocation();
    }

    /**
     * 获取省市默认数据
     */
    public void getProvinceCityInfo() {
        // On both the success and the error path this chains into getVerifyInfo, and onVerifyInfo
        // is where the dialog is hidden.
        mViewCallback.showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.CITY_INFO_V2, map, new GenericsCallback<PlaceInfoBean>() {
            @Override
            public void onSuccess(PlaceInfoBean response, int id) {
                onGetCityInfo(response);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onGetCityInfoError(error);
            }
        });
    }

    public void onGetCityInfo(PlaceInfoBean placeInfoBean) {
        //将省市的数据缓存到本地
        if (placeInfoBean == null || !"1".equals(placeInfoBean.getStatus())) {
            return;
        }
        placeModel.cacheCities(placeInfoBean);

        mViewCallback.setDataForCity(placeInfoBean.getData());
        // The city list reaches the view before the certification info is requested.
        getVerifyInfo();
    }

    public void onGetCityInfoError(ErrorEntity errorEntity) {
        // Loading goes on to the certification info even without a city list.
        getVerifyInfo();
    }

    /**
     * 提交认证材料
     */

    public void certification(Map<String, String> params, final Map<String, File> localPicMap) {
        // Keeps a reference to params rather than a copy, so the upload callbacks add their URLs
        // into the caller's map.
        this.commitParams = params;
        mViewCallback.showLoadingDialog();
        // With no local pictures the upload is skipped and the params are posted as they are.
        if (!localPicMap.isEmpty()) {
            // Reset for each submission, because certification and upgrade share this counter.
            mUploadPicIndex = 0;
            FileUploadUtils.getInstance().multipleFileUpload(context, localPicMap, new FileUploadUtils.MultipilCallback() {
                @Override
                public void onCallback(Map<String, String> resultMap) {
                    Iterator<Map.Entry<String, String>> iterator = resultMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        commitParams.put(entry.getKey(), entry.getValue());
                    }
                    mUploadPicIndex++;
                    // The count goes up by one per onCallback, and the post runs only when it
                    // equals the picture count. For example, with 3 pictures the third callback
                    // brings it to 3 and commitInfo is called; any further callback makes it 4 and
                    // posts nothing.
                    if (mUploadPicIndex == localPicMap.size()) {
                        commitInfo();
                    }
                }

                @Override
                public void onError() {
                    mViewCallback.hideLoadingDialog();
                    mViewCallback.failure();
                    ToastUtils.show(context, "您当前网络较差，图片上传失败，请更换网络或重新提交");
                }
            });
        } else {
            commitInfo();
        }
    }

    private void commitInfo() {
        // licencePic must be present and start with "http", meaning it is an uploaded URL.
        // Otherwise a toast is shown and nothing is posted.
        if (!commitParams.containsKey("licencePic") || !commitParams.get("licencePic").startsWith("http")) {
            ToastUtils.show(context, "您当前网络较差，营业执照上传失败，请重新提交");
            return;
        }
        RestUtils.post(context, B2bInterfaceValues.UserInterface.CERTIFICATION_WAREHOUSE, commitParams,
                new HttpResponseHandler(BaseEntity.class, CERTIFICATION, context) {
                    @Override
                    public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, final Object response) {
                        // HTTP 204 has no body, so it is routed as a failure through the
                        // CERTIFICATION tag, carrying the status code as text.
                        if (HttpStatus.SC_NO_CONTENT == statusCode) {
                            EventBus.getDefault().post(generateErrorEntity(statusCode + "",
                                    rawJsonResponse), CERTIFICATION);
                        } else {
                            postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (response != null) {
                                        BaseEntity baseEntity = (BaseEntity) response;
                                        // Status "5" posts on "loginExpired" and then also falls
                                        // through to the error branch below, because "5" is not
                                        // "1".
                                        if ("5".equals(baseEntity.getStatus())) {
                                            //token过期, 重新登录
                                            EventBus.getDefault().post("expired", "loginExpired");
                                        }
                                        if ("1".equals(baseEntity.getStatus())) {
                                            ToastUtils.show(context, baseEntity.getMessage());
                                            mViewCallback.certificationSuccrss();
                                        } else {
                                            // The raw JSON is sent as the message so that
                                            // onCertification can parse it into a
                                            // CertificationErrorBean.
                                            EventBus.getDefault().post(generateErrorEntity(baseEntity.getStatus(),
                                                    rawJsonResponse), CERTIFICATION);
                                        }
                                    } else {
                                        // A null parsed response is also reported under the
                                        // CERTIFICATION tag, using the HTTP status code as the
                                        // status.
                                        EventBus.getDefault().post(generateErrorEntity(statusCode + "",
                                                rawJsonResponse), CERTIFICATION);
                                    }
                                }
                            });
                        }
                    }

                    private ErrorEntity generateErrorEntity(String status, String message) {
                        ErrorEntity errorEntity = new ErrorEntity();
                        // A String argument resolves to String.valueOf(Object), so a null status
                        // is stored as the text "null".
                        errorEntity.setStatus(String.valueOf(status));
                        errorEntity.setMessage(message);
                        return errorEntity;
                    }
                });
    }

    /**
     * Counts finished upload callbacks for whichever of certification or upgrade ran last.
     */
    private int mUploadPicIndex;

    /**
     * Receives every certification failure posted above. The message is raw JSON, and the
     * fallbacks go from most to least detailed: data's errorStatus in a dialog, then the parsed
     * message, then the raw text.
     */
    @Subscriber(tag = CERTIFICATION)
    public void onCertification(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        CertificationErrorBean certificationErrorBean = GsonUtils.parseFromString(bean.getMessage(), CertificationErrorBean.class);
        //申请失败
        mViewCallback.failure();
        if (certificationErrorBean != null && certificationErrorBean.getData() != null) {
            mViewCallback.showErrorDialog(certificationErrorBean.getData().getErrorStatus());
        } else if (certificationErrorBean != null) {
            ToastUtils.show(context, certificationErrorBean.getMessage());
        } else {
            // Reached when parsing yields null, in which case the raw response text is shown as it
            // is.
            ToastUtils.show(context, bean.getMessage());
        }
    }


    /**
     * 获取认证信息
     */

    public void getVerifyInfo() {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // Uses the phone field, so setPhone must come before this call.
        map.put("phone", phone);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.VERIFICATIONINFO, map, new GenericsCallback<CertificationDataBean>() {
            @Override
            public void onSuccess(CertificationDataBean response, int id) {
                onVerifyInfo(response);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onVerifyInfo(error);
            }
        });
    }

    public void onVerifyInfo(CertificationDataBean bean) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.setCertificationInfo(bean);
    }

    public void onVerifyInfo(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        // A failed request still reaches the view, as a null info, so setCertificationInfo must
        // accept null.
        mViewCallback.setCertificationInfo(null);
    }

    /**
     * 放弃认证
     */
    public void giveUp(String phone) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // Uses the argument, not the phone field.
        map.put("phone", phone);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.CERTIFICATION_CANCEL, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response, int id) {
                onGiveUp(response);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onGiveUp(error);
            }
        });
    }

    public void onGiveUp(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.onCancelSuccess();
    }

    public void onGiveUp(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        // A null error only hides the dialog, with no toast.
        if (errorEntity != null) {
            ToastUtils.show(context, errorEntity.getMessage());
        }
    }

    /**
     * 定位当前位置
     */
    public void locateCurrentPosition() {
        // The view is told about locating before the request starts. Results arrive in
        // onLocationCallback or onLocationError.
        mViewCallback.onLocating();
        LocationUtils.getInstance().startLocation(this);
    }

    @Override
    public void onLocationCallback(Location location) {
        mViewCallback.onLocateSuccess(location);
    }

    @Override
    public void onLocationError(String msg) {
        mViewCallback.onLocateFailed();
    }

    /**
     * 根据token
     *
     * @param token
     */
    public void getTokeninfo(String token) {
        Map<String, String> map = new HashMap<>();
        // The token is sent as storagePassword, with verifyType fixed to "3".
        map.put("storagePassword", token);
        map.put("verifyType", "3");
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.WHOLESALENAME, map, new GenericsCallback<CertificationDataBean>() {
            @Override
            public void onSuccess(CertificationDataBean response, int id) {
                onCertification(response);
            }

            // Errors are ignored, so setTokenInfo is not called and the view keeps whatever it
            // showed before.
            @Override
            public void onError(Call call, ErrorEntity error, int id) {

            }
        });
    }

    /**
     * Despite the shared name, this overload takes a CertificationDataBean and is called only from
     * getTokeninfo. It passes the shop name, or an empty string when the bean or its data is null.
     */
    public void onCertification(CertificationDataBean bean) {
        if (bean != null && bean.getData() != null) {
            mViewCallback.setTokenInfo(bean.getData().getShopName());
        } else {
            mViewCallback.setTokenInfo("");
        }
    }

    /**
     * 获取基本信息
     */
    public void getInfo() {
        mViewCallback.showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.GET_INFO, map, new GenericsCallback<GetInfoBean>() {
            @Override
            public void onSuccess(GetInfoBean response, int id) {
                onGetInfo(response);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onGetInfo(error);
            }
        });
    }

    public void onGetInfo(GetInfoBean bean) {
        mViewCallback.hideLoadingDialog();
        // A null bean or null data only hides the dialog, and neither onGetInfoSuccess nor
        // onGetInfoFail is called.
        if (bean != null && bean.getData() != null) {
            mViewCallback.onGetInfoSuccess(bean);
        }
    }

    public void onGetInfo(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.onGetInfoFail();
        if (errorEntity != null) {
            ToastUtils.show(context, errorEntity.getMessage());
        }
    }


    /**
     * 资料升级
     *
     * @param upgradeParams
     */
    public void upgrade(Map<String, String> upgradeParams, final Map<String, File> localPicMap) {
        // Same upload-then-post flow as certification, but it finishes in commit, which posts to
        // UPGRADE.
        this.commitParams = upgradeParams;
        mViewCallback.showLoadingDialog();
        if (!localPicMap.isEmpty()) {
            mUploadPicIndex = 0;
            FileUploadUtils.getInstance().multipleFileUpload(context, localPicMap, new FileUploadUtils.MultipilCallback() {
                @Override
                public void onCallback(Map<String, String> resultMap) {
                    Iterator<Map.Entry<String, String>> iterator = resultMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        commitParams.put(entry.getKey(), entry.getValue());
                    }
                    mUploadPicIndex++;
                    // With 2 pictures, commit runs on the second callback, when the count reaches
                    // 2.
                    if (mUploadPicIndex == localPicMap.size()) {
                        commit();
                    }
                }

                @Override
                public void onError() {
                    mViewCallback.hideLoadingDialog();
                    mViewCallback.failure();
                    ToastUtils.show(context, "您当前网络较差，图片上传失败，请更换网络或重新提交");
                }
            });
        } else {
            commit();
        }
    }

    private void commit() {
        // Callers must supply licencePic. Unlike commitInfo there is no containsKey guard, so a
        // missing key throws NullPointerException here.
        if (!commitParams.get("licencePic").startsWith("http")) {
            ToastUtils.show(context, "您当前网络较差，营业执照上传失败，请重新提交");
            return;
        }
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.UPGRADE, commitParams, new GenericsCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response, int id) {
                onGetUpgrade(response);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onGetUpgrade(error);
            }
        });
    }

    /**
     * The response status is not checked: any successful response is reported as an upgrade
     * success.
     */
    public void onGetUpgrade(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.onUpgradeSuccess();
    }

    public void onGetUpgrade(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        // The view is told of the failure even when errorEntity is null, and only the toast is
        // skipped.
        mViewCallback.onUpgradeFail();
        if (errorEntity != null) {
            ToastUtils.show(context, errorEntity.getMessage());
        }
    }


}
