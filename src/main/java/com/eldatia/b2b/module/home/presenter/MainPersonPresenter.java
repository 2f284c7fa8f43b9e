/*
 * Drives the personal-centre screen by requesting logistics shipping info, the person's base data
 * and the bind-business flag, and by performing logout. The first three use inline OkRestUtils
 * callbacks that push results to the view or into UserOperation. Logout goes through
 * generateHandler, and its result comes back as event-bus messages tagged LOGIN_OUT. Those two
 * subscribers are told apart by payload type: BaseEntity for success and ErrorEntity for failure.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.rest.UserRest;
import com.eldatia.b2b.module.home.view.IMainPersonView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.home_entity.MainPersonBean;
import com.torsanix.model.home_entity.StorageIdBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.callback.GenericsV2Callback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class MainPersonPresenter extends BasePresenter<IMainPersonView> {

    /**
     * The logout request handler and both subscribers below share this tag, so changing it in only
     * one place would stop results from being delivered.
     */
    private static final String LOGIN_OUT = "tag_main_person_login_out";

    public MainPersonPresenter(Context context, IMainPersonView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    /**
     * 获取物流发货信息的回调监听
     */
    public void getLogisitcsInfo() {
        // The response body is a JSON list, so the callback needs the parameterised
        // List<LogisticsInfoBeanV2> type built here to deserialise it.
        Type type = TypeUtils.getListType(LogisticsInfoBeanV2.class);
        OkRestUtils.postJson(context,
                B2bInterfaceValues.HomeInterface.HOME_PERSON_LOGISTICS_INFO, null, new GenericsTypeCallback<List<LogisticsInfoBeanV2>>(type) {

                    @Override
                    public void onSuccess(Result<List<LogisticsInfoBeanV2>> response, int id) {
                        // A success with no data leaves the view untouched, and errors are ignored
                        // too, so the view gets no failure signal for this request.
                        if (response.getData() != null) {
                            mViewCallback.getLogisticsInfoResult(response.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                    }
                });
    }

    public void getBaseData() {
        OkRestUtils.postJson(context, B2bInterfaceValues.HomeInterface.GET_PERSON_BASE_DATA, null, new GenericsCallback<MainPersonBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.onMainPearsonDataFail();
                ToastUtils.show(context, bean.getMessage());
            }

            @Override
            public void onSuccess(MainPersonBean bean, int id) {
                mViewCallback.onMainPersonData(bean.getData());
                // The level name is also written into UserOperation, so it stays available from
                // the stored user data after this screen.
                UserOperation.getInstance().setLevelName(bean.getData().getLevelName());
            }
        });
    }

    public void loginOut(String id) {
        mViewCallback.showPageLoadingView();
        UserRest.loginOut(context, id, generateHandler(BaseEntity.class, LOGIN_OUT, context));
    }

    @Subscriber(tag = LOGIN_OUT)
    public void onLoginOutEvent(BaseEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
        // The phone is read before onUpgrade, which clears stored user information. It is then
        // saved back on an otherwise empty UserEntity, so the phone number is the only user field
        // that survives logout.
        String userPhone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity entity = new UserEntity();
        entity.setPhone(userPhone);
        UserOperation.getInstance().setUserInfo(entity);
        // Storage info is replaced by an empty entity, so no storage selection from the previous
        // account remains.
        StorageOperation.getInstance().setStorageInfo(new StorageIdBean.StorageIdEntity());
        mViewCallback.loginOutSuccess();
    }

    /**
     * This uses the same tag as onLoginOutEvent, and the ErrorEntity parameter type routes
     * failures here. It only hides the loader and shows the message, leaving stored user data as
     * it was.
     */
    @Subscriber(tag = LOGIN_OUT)
    public void onLoginOutError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
    }

    @Subscriber(tag = "tag_registsuccess")
    public void onRegistSuccess(String eventMessage) {

    }

    public void updataBind() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The empty map means the check carries no parameters. The integer result is stored as the
        // bind-business value, and a failure leaves the previous value unchanged.
        OkRestUtils.postJson("", B2bInterfaceValues.CommonInterface.CHECK_BIND, hashMap, new GenericsV2Callback<Integer>() {
            @Override
            public void onSuccess(Result<Integer> response, int id) {
                UserOperation.getInstance().setBindBusiness(response.getData());
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {

            }
        });
    }
}
