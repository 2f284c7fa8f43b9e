/*
 * Fetches the industry category list for a category screen and drives its view through the
 * loading, failure, empty and loaded states. getCategoryData covers the page with a loading view
 * and then sends a GET request. Its callback routes to getCategoryDataFail on error, or to
 * getCategoryDataSuccess with the unwrapped data on success. Both handlers return early once the
 * view reference is null; otherwise they hide the loading view before showing their result.
 */
package com.eldatia.b2b.module.category.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.category.view.ICategoryView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.industry_category_entity.IndustryCategoryEntity;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

import okhttp.callback.GenericsV2Callback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class CategoryPresenter extends BasePresenter<ICategoryView> {

    private ICategoryView mViewCallback;
    private Context mContext;

    public CategoryPresenter(Context context, ICategoryView viewCallback) {
        super(context, viewCallback);
        this.mContext = context;
        this.mViewCallback = viewCallback;
    }

    public void getCategoryData(boolean iContainGeneral) {

        //显示页面遮盖层
        mViewCallback.showPageLoadingView();

        // The flag goes in as a query parameter; for example, passing true gives CATEGORY +
        // "?containGeneral=true".
        String url = B2bInterfaceValues.UserInterface.CATEGORY + "?containGeneral=" + iContainGeneral;
        TypeUtils.getListType(IndustryCategoryEntity.class);
        OkRestUtils.getJson(mContext,url,new GenericsV2Callback<List<IndustryCategoryEntity>>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                getCategoryDataFail();
            }

            @Override
            public void onSuccess(Result<List<IndustryCategoryEntity>> response, int id) {
                getCategoryDataSuccess(response.getData());
            }
        });
    }

    private void getCategoryDataFail() {

        // A null view means there is no screen to update, so the failure is dropped.
        if (null == mViewCallback) {
            return;
        }

        mViewCallback.hidePageLoadingView();
        mViewCallback.showFail();
    }

    private void getCategoryDataSuccess(List<IndustryCategoryEntity> response) {

        if (null == mViewCallback) {
            return;
        }

        mViewCallback.hidePageLoadingView();

        // A list that ListUtils judges empty shows the no-data state and stops here, so
        // showSuccess is reached only for a list with content.
        if (ListUtils.isEmpty(response)) {
            mViewCallback.showNotData();
            return;
        }

        //绑定数据
        mViewCallback.showSuccess(response);
    }

}
