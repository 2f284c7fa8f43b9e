/*
 * Loads the wholesaler category home data and asks the view to refresh when release events arrive.
 * getCategoryData posts an empty map and routes the reply to onGetCategoryData or
 * onGetCategoryDataFail; both of these hide the page loader. A reply that has no data is handled
 * the same way as a failure. The two tagged subscribers call onRefreshForRelease on the view.
 */
package com.eldatia.b2b.wholesaler_module.product.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.product.view.IHomeWsCategoryView;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.category_entity.HomeCategoryListEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 获取分类首页的数据
 *
 */
public class HomeWholesalerCategoryPresenter extends BasePresenter<IHomeWsCategoryView> {

    public HomeWholesalerCategoryPresenter(Context context, IHomeWsCategoryView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 获取顶部选项数据
     */
    public void getCategoryData(boolean isShow) {
        // Passing false allows a reload without a loader, yet both result paths still call
        // hidePageLoadingView.
        if (isShow)
            mViewCallback.showPageLoadingView();
        HashMap<String, String> map = new HashMap<>();

        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.BUSINESS_PRODUCT_CATEGORY, map, new GenericsCallback<HomeCategoryListEntity>() {
            @Override
            public void onSuccess(HomeCategoryListEntity response, int id) {
                onGetCategoryData(response);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onGetCategoryDataFail(error);
            }
        });
    }


    /**
     * 顶部选项数据 返回成功
     */
    public void onGetCategoryData(HomeCategoryListEntity bean) {
        mViewCallback.hidePageLoadingView();
        //数据解析有错
        if (bean.getData() == null) {
            // A reply without data goes through the failure path with a freshly built ErrorEntity,
            // so the toast and the network error view appear just as they do for a failed request.
            onGetCategoryDataFail(new ErrorEntity());
            return;
        }
        mViewCallback.onHomeCategoryData(bean.getData());
    }

    /**
     * 顶部选项数据 返回失败
     *
     * @param bean error
     */
    public void onGetCategoryDataFail(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.onNetworkError();
    }

    /**
     * Answers true. The tagged Subscriber methods below rely on this presenter being registered
     * for events.
     */
    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    @Subscriber(tag = "tag_update_release_state")
    public void updateReleaseState(String message) {
        mViewCallback.onRefreshForRelease();
    }

    @Subscriber(tag = "tag_update_release_statesearch")
    public void updateSearchState(String message) {
        mViewCallback.onRefreshForRelease();
    }

}
