/*
 * Drives the registration screen: it requests a verification code for a phone number, submits the
 * registration form, and loads province and city data, reporting every outcome to the
 * IRegisterView. The code and city requests use OkRestUtils callbacks that call this class's
 * handler methods directly. Registration goes through RestUtils instead and posts its outcome on
 * EventBus under the "register" tag, where the two @Subscriber methods receive it. onCreate must
 * run first because it registers with EventBus and creates the PlaceModel, and onDestroy
 * unregisters. Each request shows the loading dialog, and each result path hides it again.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.ext.HttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.module.account.user_mag.view.IRegisterView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.user_entity.CertificationErrorBean;
import com.torsanix.model.user_entity.RegistData;
import com.torsanix.utils.ext.ToastUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class RegisterPresenter extends BasePresenter<IRegisterView> {
    /**
     * Stays null until onCreate runs, and onGetCityInfo dereferences it.
     */
    private PlaceModel placeModel;
    /**
     * This tag links the posts in register() to both subscriber methods; as a final field
     * initialised with a literal it is a compile-time constant, which the annotations require.
     */
    final String REGISTER = "register";

    public RegisterPresenter(Context context, IRegisterView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        // Without this registration, posts tagged REGISTER reach no subscriber here, so a
        // registration result is never shown and the loading dialog stays open.
        EventBus.getDefault().register(this);
        placeModel = new PlaceModel();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }


    public void getCode(String phone) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // register() sends the same codeType value with its own request.
        map.put("codeType", "1");
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.CODE, map,
                new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        onRegisterCodeErrory(error);
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        onRegisterCodeEvent(response);
                    }
                });
    }


    public void register(RegistData data) {
        mViewCallback.showLoadingDialog();

        JSONObject object = new JSONObject();
        object.put("storagePassword", data.getStoragePassword());
        object.put("code", data.getCode());
        object.put("phone", data.getPhone());
        // The password goes out as SecretUtils.md5 of the typed value; every other field is copied
        // from RegistData unchanged.
        object.put("password", SecretUtils.md5(data.getPassword()));
        object.put("shopman", data.getShopman());
        object.put("shopPhone", data.getShopPhone());
        object.put("provinceCode", data.getProvinceCode());
        object.put("cityCode", data.getCityCode());
        object.put("areaCode", data.getAreaCode());
        object.put("address", data.getAddress());
        object.put("salesman", data.getSalesman());
        object.put("codeType", "1");


        RestUtils.postJSONString(context,B2bInterfaceValues.UserInterface.REGISTER,object.toString(), new HttpResponseHandler(BaseEntity.class, REGISTER, context) {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, final Object response) {
                // A 204 reply has no body to parse, so it is reported as an error whose status is
                // "204".
                if (HttpStatus.SC_NO_CONTENT == statusCode) {//无内容
                    EventBus.getDefault().post(generateErrorEntity(statusCode + "",
                            rawJsonResponse), REGISTER);
                } else {
                   postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (response != null) {
                                final BaseEntity result = (BaseEntity) response;
                                // Status "5" also broadcasts "loginExpired", then falls through to
                                // the error post below, because "5" is not "1".
                                if ("5".equals(result.getStatus())) {
                                    EventBus.getDefault().post("expired", "loginExpired");
                                }
                                // Only status "1" counts as success; for example, status "3"
                                // becomes an ErrorEntity with status "3" and the raw JSON as its
                                // message.
                                if ("1".equals(result.getStatus())) {
                                    EventBus.getDefault().post(response, REGISTER);
                                } else {
                                    EventBus.getDefault().post(generateErrorEntity(result.getStatus(),
                                            rawJsonResponse), REGISTER);
                                }
                            } else {
                                // No parsed entity means the HTTP status code becomes the error
                                // status, such as "200".
                                EventBus.getDefault().post(generateErrorEntity(statusCode + "",
                                        rawJsonResponse), REGISTER);
                            }
                        }
                    });
                }
            }

            // The raw response text is kept as the message so that onRegisterError can parse it
            // again into a CertificationErrorBean.
            private ErrorEntity generateErrorEntity(String errorCode, String jsonString) {
                ErrorEntity errorEntity = new ErrorEntity();
                errorEntity.setStatus(String.valueOf(errorCode));
                errorEntity.setMessage(jsonString);
                return errorEntity;
            }
        });


    }

    /**
     * Called straight from the OkRestUtils callback rather than through EventBus, and shows the
     * server's message to the user.
     */
    public void onRegisterCodeEvent(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.sendCodeSuccess();
        ToastUtils.show(context, bean.getMessage());
    }

    public void onRegisterCodeErrory(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.sendCodeFail();
        ToastUtils.show(context, bean.getMessage());
    }

    /**
     * EventBus picks between this method and onRegisterError by the type of the posted object,
     * since both listen on the same tag.
     */
    @Subscriber(tag = REGISTER)
    public void onRegisterEvent(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.registerSuccess();
    }

    @Subscriber(tag = REGISTER)
    public void onRegisterError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        // Fallback in three steps: if the parsed bean has data, show the error dialog with its
        // errorStatus; if it parsed without data, show its message; if it did not parse at all,
        // show the ErrorEntity message, which is the raw response text.
        CertificationErrorBean errorBean = GsonUtils.parseFromString(bean.getMessage(), CertificationErrorBean.class);
        if(errorBean!=null && errorBean.getData()!=null) mViewCallback.showErrorDialog(errorBean.getData().getErrorStatus());
        else if(errorBean!=null) ToastUtils.show(context, errorBean.getMessage());
        else ToastUtils.show(context, bean.getMessage());
    }


    /**
     * 获取地址信息
     */
    public void getProvinceCityInfo() {
        // The request body is an empty map, so this endpoint receives no parameters.
        mViewCallback.showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.CITY_INFO_V2, map,
                new GenericsCallback<PlaceInfoBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        onGetCityInfoError(error);
                    }

                    @Override
                    public void onSuccess(PlaceInfoBean response, int id) {
                        onGetCityInfo(response);
                    }
                });
    }

    public void onGetCityInfo(PlaceInfoBean placeInfoBean) {
        // Cities are cached and passed to the view only when the status is "1"; any other reply
        // just closes the dialog with no message.
        if (placeInfoBean != null && "1".equals(placeInfoBean.getStatus())) {
            placeModel.cacheCities(placeInfoBean);
            mViewCallback.hideLoadingDialog();
            mViewCallback.setDataForCity(placeInfoBean.getData());
        } else {
            mViewCallback.hideLoadingDialog();
        }
    }

    public void onGetCityInfoError(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        // A toast appears only when an error entity was delivered; the dialog is closed either
        // way.
        if (errorEntity != null) {
            ToastUtils.show(context, errorEntity.getMessage());
        }
    }
}
