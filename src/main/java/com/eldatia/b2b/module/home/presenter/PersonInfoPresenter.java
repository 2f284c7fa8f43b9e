/*
 * Loads and edits the shop owner's profile: base shop data, a submit of contact and address
 * fields, and the province, city and area list used to pick a region. Each request is posted
 * through RestUtils with a tagged handler. The result arrives on the event bus at the @Subscriber
 * methods with that tag, where the parameter type separates success from ErrorEntity failure.
 * Every success and failure path hides the loader its request showed.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.loopj.android.http.ext.HttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.module.home.view.IPersonInfoView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.home_entity.AddressInfoBean;
import com.torsanix.model.home_entity.MainPersonBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonInfoPresenter extends BasePresenter<IPersonInfoView> {
    /**
     * This is created in onCreate and used only when a city list arrives, so city results must not
     * be handled before onCreate has run.
     */
    private PlaceModel placeModel;
    private static final String TAG_GET_CITY_INFO = "tag_get_person_info_city";
    private final static String GET_PERSON_BASE_DATA = "person_data";
    private final static String UPADATE_SHOP_INFO = "update_shop_info";

    public PersonInfoPresenter(Context context, IPersonInfoView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        placeModel = new PlaceModel();
    }

    public void getBaseData() {
        mViewCallback.showPageLoadingView();
        RestUtils.post(context, B2bInterfaceValues.CommonInterface.GET_SHOPINFO, generateHandler(MainPersonBean.class, GET_PERSON_BASE_DATA, context));
    }


    @Subscriber(tag = GET_PERSON_BASE_DATA)
    public void onBaseData(MainPersonBean bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onMainPersonData(bean.getData());
    }

    @Subscriber(tag = GET_PERSON_BASE_DATA)
    public void onBaseData(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        // A failure both switches the view to its network-error state and shows the server
        // message.
        mViewCallback.onNetworkError();
        ToastUtils.show(context, bean.getMessage());
    }


    public void commitInfo(AddressInfoBean bean) {
        // The six keys are the field names sent to the update endpoint, and each value is copied
        // from the bean unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("shopman", bean.getShopman());
        params.put("shopPhone", bean.getShopPhone());
        params.put("provinceCode", bean.getProvinceCode());
        params.put("cityCode", bean.getCityCode());
        params.put("areaCode", bean.getAreaCode());
        params.put("address", bean.getAddress());
        mViewCallback.showLoadingDialog();

        RestUtils.post(context, B2bInterfaceValues.UserInterface.UPADATE_SHOP_INFO, params,
                generateHandler(BaseEntity.class, UPADATE_SHOP_INFO, context));
    }

    @Subscriber(tag = UPADATE_SHOP_INFO)
    public void onCommitInfo(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.commitInfoSuccess();
    }

    @Subscriber(tag = UPADATE_SHOP_INFO)
    public void onCommitInfoFail(ErrorEntity entity) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, entity.getMessage());
    }

    public void getProvinceCityInfo() {//获取城市信息
        mViewCallback.showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        // This uses HttpResponseHandler directly with an empty parameter map. The result is still
        // delivered on the event bus under TAG_GET_CITY_INFO.
        RestUtils.post(context, B2bInterfaceValues.CommonInterface.CITY_INFO_V2,
                params, new HttpResponseHandler(PlaceInfoBean.class, TAG_GET_CITY_INFO, context));
    }

    @Subscriber(tag = TAG_GET_CITY_INFO)
    public void onGetCityInfo(PlaceInfoBean placeInfoBean) {
        // A status of "1" marks success. The list is cached through placeModel before the view
        // gets the data, while any other status, or a null bean, only closes the dialog without a
        // message.
        if (placeInfoBean != null && "1".equals(placeInfoBean.getStatus())) {//获取省市区成功
            //存储省市区
            placeModel.cacheCities(placeInfoBean);
            mViewCallback.hideLoadingDialog();
            mViewCallback.setDataForCity(placeInfoBean.getData());
        } else {
            mViewCallback.hideLoadingDialog();
        }
    }

    @Subscriber(tag = TAG_GET_CITY_INFO)
    public void onGetCityInfoError(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        // Because of this null check, an error without an entity closes the dialog silently.
        if (errorEntity != null) {
            ToastUtils.show(context, errorEntity.getMessage());
        }

    }

}
