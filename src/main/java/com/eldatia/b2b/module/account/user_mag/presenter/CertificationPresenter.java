/*
 * Drives a shop certification screen by loading region data, submitting the certification form,
 * and looking up a shop name from a storage password, reporting results back through
 * mViewCallback. City data is cached in placeModel before it reaches the view, so onCreate must
 * run before any city request completes. Certification failures are not sent to the view directly:
 * they are posted on EventBus under the CERTIFICATION tag and handled by the annotated
 * onCertification(ErrorEntity), which relies on this presenter receiving those posts.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.ext.HttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.user_entity.CertificationDataBean;
import com.torsanix.model.user_entity.CertificationErrorBean;
import com.torsanix.model.user_entity.RegistData;
import com.torsanix.utils.ext.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CertificationPresenter extends BasePresenter<ICertificationView>{

    private static final String GET_STORAGE_ID = "storage_info";//仓库信息
    final String CERTIFICATION = "certification";
    public static final String TAG_GET_CITY_INFO = "tag_city_infos";
    public static final String TOKEN_INFO = "tokenifno";

    /**
     * Stays null until onCreate, so onGetCityInfo needs onCreate to have run first.
     */
    private PlaceModel placeModel;


    public CertificationPresenter(Context context, ICertificationView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        placeModel = new PlaceModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returns true so the presenter is treated as an event subscriber, which the CERTIFICATION
     * handler needs.
     */
    @Override
    public boolean isRegisterEvent() {
        return true;
    }


    /**
     * 获取省市区信息
     *
     */
    public void getProvinceCityInfo() {
        // Both callbacks below hide this dialog, on success and on failure.
        mViewCallback.showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        // The body is an empty map, so the request carries no parameters.
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.CITY_INFO_V2, map, new GenericsCallback<PlaceInfoBean>() {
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
        // Only status "1" counts as success; a null bean or any other status just closes the
        // dialog with no message.
        if (placeInfoBean == null || !"1".equals(placeInfoBean.getStatus())) {
            mViewCallback.hideLoadingDialog();
            return;
        }
        // Caches the data before handing it to the view.
        placeModel.cacheCities(placeInfoBean);
        mViewCallback.hideLoadingDialog();
        mViewCallback.setDataForCity(placeInfoBean.getData());
    }

    public void onGetCityInfoError(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        // A null error closes the dialog silently.
        if (errorEntity != null) {
            ToastUtils.show(context,errorEntity.getMessage());
        }
    }

    /**
     * 获取省市区信息 end
     */


    /**
     * 认证
     * @param data   客户档口，客户信息
     */
    public void certification(RegistData data) {
        mViewCallback.showLoadingDialog();
        // Request body is built field by field from RegistData.
        JSONObject object = new JSONObject();
        object.put("storagePassword",data.getStoragePassword());
        object.put("phone",data.getPhone());
        object.put("provinceCode",data.getProvinceCode());
        object.put("cityCode",data.getCityCode());
        object.put("areaCode",data.getAreaCode());
        object.put("address",data.getAddress());
        object.put("shopman",data.getShopman());
        object.put("shopPhone",data.getShopPhone());
        object.put("salesman",data.getSalesman());
        object.put("shopName",data.getShopName());
        RestUtils.postJSONString(context, B2bInterfaceValues.UserInterface.CERTIFICATION_SHOP, object.toString(),new HttpResponseHandler(BaseEntity.class,"certification",context){

            @Override
            public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, final Object response) {
                // A 204 reply has no body to parse, so it is reported as a failure with status
                // "204" and the raw body as its message.
                if (204 == statusCode) {
                    EventBus.getDefault().post(generateErrorEntity(statusCode + "", rawJsonResponse), CERTIFICATION);
                    return;
                }
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if(null != response){
                            BaseEntity entity = (BaseEntity) response;
                            // Status "5" posts a login-expired event; because it is not "1", the
                            // else branch below also posts a failure for it.
                            if("5".equals(entity.getStatus())){
                                EventBus.getDefault().post("expired", "loginExpired");
                            }
                            if("1".equals(entity.getStatus())){
                                ToastUtils.show(CertificationPresenter.this.context, entity.getMessage());
                                mViewCallback.certificationSuccrss();
                            }else{
                                EventBus.getDefault().post(generateErrorEntity(entity.getStatus() + "", rawJsonResponse), CERTIFICATION);
                            }
                        }else{
                            // A null parsed response falls back to the HTTP status code as the
                            // error status.
                            EventBus.getDefault().post(generateErrorEntity(statusCode + "", rawJsonResponse), CERTIFICATION);
                        }
                    }
                });
            }


            // Stores the whole raw JSON body as the message so the subscriber can parse it again
            // into a richer bean.
            private ErrorEntity generateErrorEntity(String errorCode, String jsonString) {
                ErrorEntity errorBean = new ErrorEntity();
                errorBean.setStatus(String.valueOf(errorCode));
                errorBean.setMessage(jsonString);
                return errorBean;
            }
        });
    }

    @Subscriber(tag = CERTIFICATION)
    public void onCertification(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        CertificationErrorBean errorBean = GsonUtils.parseFromString(bean.getMessage(), CertificationErrorBean.class);
        if (errorBean != null && errorBean.getData() != null) {
            mViewCallback.showErrorDialog(errorBean.getData().getErrorStatus());
        } else if (errorBean != null){
            ToastUtils.show(context,errorBean.getMessage());
        } else {
            ToastUtils.show(context,bean.getMessage());
        }

    }

    /**
     * 认证 end
     */


    /**
     * 获取用户档口信息
     *
     * @param token
     */
    public void getTokeninfo(String token) {
        Map<String, String> map = new HashMap<>();
        // The token is sent as storagePassword, with verifyType fixed at "1".
        map.put("storagePassword", token);
        map.put("verifyType", "1");

        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.WHOLESALENAME, map, new GenericsCallback<CertificationDataBean>() {


            @Override
            public void onError(Call call, ErrorEntity error, int id) {

            }

            @Override
            public void onSuccess(CertificationDataBean response, int id) {
                onCertification(response);
            }


        });

    }

    public void onCertification(CertificationDataBean bean) {
        if (bean == null || bean.getData() == null) {
            mViewCallback.setTokenInfo("");
            return;
        }
        mViewCallback.setTokenInfo(bean.getData().getShopName());

    }

    /**
     * 获取用户档口信息 end
     */


}
