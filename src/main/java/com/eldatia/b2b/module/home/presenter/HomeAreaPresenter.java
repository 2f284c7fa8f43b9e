/*
 * Loads the left-hand category list of the home area for the current storage and passes it to an
 * IHomeCategoryView. The form POST uses a handler tagged GET_HOME_CATEGORY, and the reply comes
 * back on EventBus, where the event's type picks between the data method and the failure method.
 * isRegisterEvent returns true so that these subscribers receive events.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.view.IHomeCategoryView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.category_entity.HomeCategoryListEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: the data from server through interact interface for the view component
 */

public class HomeAreaPresenter extends BasePresenter<IHomeCategoryView> {

    private static final String GET_HOME_CATEGORY = "tag_get_home_area_left_category";

    public HomeAreaPresenter(Context context, IHomeCategoryView viewCallback) {
        super(context, viewCallback);
    }

    public void getCategoryData() {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        // The storage id is read from the StorageOperation singleton when the request is made.
        params.put("storageId", StorageOperation.getInstance().getStorageId());
        RestUtils.postFormData(context, B2bInterfaceValues.HomeInterface.HOME_AREA_CATEGORY, params,
                generateHandler(HomeCategoryListEntity.class, GET_HOME_CATEGORY, context));
    }

    @Subscriber(tag = GET_HOME_CATEGORY)
    public void onGetCategoryData(HomeCategoryListEntity bean) {
        mViewCallback.hidePageLoadingView();
        // A reply with null data goes to the failure handler with a new ErrorEntity, so the loader
        // is hidden a second time and a toast shows that entity's message.
        if (bean.getData() == null) {
            onGetCategoryDataFail(new ErrorEntity());
        } else {
            mViewCallback.onHomeCategoryData(bean.getData());
        }
    }

    @Subscriber(tag = GET_HOME_CATEGORY)
    public void onGetCategoryDataFail(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        // Runs both for real request errors and for the null-data case above.
        ToastUtils.show(context, bean.getMessage());
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }
}
