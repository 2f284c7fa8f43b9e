/*
 * Loads the first-level category list for a category screen and shows an unread-message dot.
 * getLeftData posts a request whose handler uses the GET_LEFT_CATEGORY tag, and the two
 * subscribers with that tag handle success or failure. These subscribers only receive events
 * between onCreate's register and onDestroy's unregister.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.home.view.IMainCategoryView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.category_entity.LeftTypeListBean;
import com.torsanix.model.common_entity.MessageBean;

import java.util.HashMap;

public class MainCategoryPresenter extends BasePresenter<IMainCategoryView> {
    final String GET_LEFT_CATEGORY = "get_left_category";
    public MainCategoryPresenter(Context context, IMainCategoryView viewCallback) {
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

    public void getLeftData() {
        mViewCallback.showPageLoadingView();
        // The request is sent with an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        RestUtils.post(context, InterfaceValues.CommonInterface.GET_FIRST_CATEGORY_V2, map, generateHandler(LeftTypeListBean.class, GET_LEFT_CATEGORY, context));
    }

    @Subscriber(tag = GET_LEFT_CATEGORY)
    public void onLeftDataEvent(LeftTypeListBean bean) {
        mViewCallback.hideLoadErrorView();
        mViewCallback.hidePageLoadingView();
        // Clears any earlier error view before showing the data, so a retry that works replaces
        // the error state.
        mViewCallback.setDataForLeftCategory(bean.getData());
    }

    @Subscriber(tag = GET_LEFT_CATEGORY)
    public void onLeftDataError(ErrorEntity errorEntity) {
        mViewCallback.hidePageLoadingView();
        // Passing false tells the view there is no content to keep on screen when the network
        // fails.
        mViewCallback.hasContentWhenNetWorkError(false);
    }

    @Subscriber(tag = "UNREAD_MESSAGE")
    public void onUnreadMessage(MessageBean data) {

        mViewCallback.showUnreadDot();
    }
}
