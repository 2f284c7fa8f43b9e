/*
 * Logs the current user out through a REST call and fetches the user's data record for a view.
 * loginOut shows a page loader and sends either callback to its handler. Both handlers hide the
 * loader, report logout success to the view and overwrite the stored "information" entry with a
 * serialized empty ConsultingBean. getBaseData runs only for a logged-in user: it posts an empty
 * map and passes the returned data to the view, or shows the error. EventBus registration happens
 * in onCreate and is undone in onDestroy, so the two must be called as a pair.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.view.ILoginOutView;
import com.eldatia.b2b.module.common.rest.UserRest;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.ConsultingBean;
import com.torsanix.model.user_entity.UserDataBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class LoginOutPersenter extends BasePresenter<ILoginOutView> {
    public LoginOutPersenter(Context context, ILoginOutView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }


    public void loginOut(String userId) {
        mViewCallback.showPageLoadingView();
        // The request carries the presenter's mCancelNetTag; the anonymous callback only forwards
        // to the public handlers below, so those handlers can also be called directly.
        UserRest.loginOut(mCancelNetTag, userId, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onLoginOutError(error);
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                onLoginOutEvent(response);
            }
        });

    }

    public void onLoginOutEvent(BaseEntity bean) {
        mViewCallback.hidePageLoadingView();
        // The toast shows whatever message the server returned, with no check that the body is
        // non-null.
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.loginOutSuccess();
        // Clears the cached consulting info by storing the JSON of a freshly constructed
        // ConsultingBean under "information"; this runs after the view has already been told
        // logout succeeded.
        ConfigOperation.getInstance().getTinyDB().putString("information",
                GsonUtils.parseToString(new ConsultingBean()));
    }

    public void onLoginOutError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        // The error path shows a fixed success toast rather than the server's message and then
        // takes the same steps as onLoginOutEvent, so the view sees a successful logout whether or
        // not the request failed.
        mViewCallback.showToast("注销成功");
        mViewCallback.loginOutSuccess();
        ConfigOperation.getInstance().getTinyDB().putString("information",
                GsonUtils.parseToString(new ConsultingBean()));
    }

    public void getBaseData() {
        // With no logged-in user it returns before the dialog is shown, so there is nothing to
        // hide and the view gets no callback.
        if (!UserOperation.getInstance().isUserLogin()) return;
        mViewCallback.showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        // The body is an empty map, so no field from the client goes into the request.
        OkRestUtils.postJson(context, InterfaceValues.UserInterface.USER_GET_SAFE_DATA, map,
                new GenericsCallback<UserDataBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        onGetBaseDataError(error);
                    }

                    @Override
                    public void onSuccess(UserDataBean response, int id) {
                        onGetBaseDataEvent(response);

                    }
                });


    }

    public void onGetBaseDataEvent(UserDataBean bean) {
        mViewCallback.hideLoadingDialog();
        // Only the data payload is handed on, and it may be null if the server sent none.
        mViewCallback.onUserData(bean.getData());

    }

    public void onGetBaseDataError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, 1, bean.getMessage());

    }


}
