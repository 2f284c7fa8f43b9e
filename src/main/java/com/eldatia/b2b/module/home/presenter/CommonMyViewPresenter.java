/*
 * Loads the logged-in user's base data for the personal page and gives it to a CommonMyView. The
 * request uses a tagged RestUtils handler, and the reply comes back on EventBus, where the
 * parameter type decides between the data method and the error method. onDestroy cancels the
 * tagged request and unregisters the presenter.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.home.view.CommonMyView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.person_entity.MyPersonDataBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;

public class CommonMyViewPresenter extends BasePresenter<CommonMyView> {

    private final String GET_BASE_DATA = "get_base_data";
    private final String GET_ORDER_NUM = "get_orderno";


    public CommonMyViewPresenter(Context context, CommonMyView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Cancels the GET_BASE_DATA request before unregistering, so a reply that comes after
        // teardown does not reach the view.
        RestUtils.cancelRequestHandleByTag(GET_BASE_DATA);
        EventBus.getDefault().unregister(this);
    }

    public void getBaseData() {
        // If no user is logged in, nothing is requested and no loading view is shown.
        if (UserOperation.getInstance().isUserLogin()) {
            mViewCallback.showPageLoadingView();
            HashMap<String, String> map = new HashMap<>();
            // Sends an empty parameter map.
            RestUtils.post(context, InterfaceValues.CommonInterface.GET_BASE_DATA, map, generateHandler(
                    MyPersonDataBean.class, GET_BASE_DATA, context));
        }
    }

    @Subscriber(tag = GET_BASE_DATA)
    public void onBaseDataEvent(MyPersonDataBean bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.setDataForView(bean.getData());
    }

    @Subscriber(tag = GET_BASE_DATA)
    public void onBaseDataError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
        // The error's status is passed on so the view can act on the kind of failure.
        mViewCallback.getBaseDataFail(bean.getStatus());
    }

}
