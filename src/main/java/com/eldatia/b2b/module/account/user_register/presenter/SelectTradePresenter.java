/*
 * Fetches the industry category list and later submits the chosen industry ids for the current
 * user. getCategoryData shows a full-page loading view and parses the response as a list of
 * IndustryCategoryEntity for onTradeList; on failure it hides the view, shows a toast and calls
 * onNetworkError. selectTrade posts the stored user phone with the chosen ids and calls
 * commitSuccess on success.
 */
package com.eldatia.b2b.module.account.user_register.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_register.view.ISelectTradeView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.industry_category_entity.IndustryCategoryEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class SelectTradePresenter extends BasePresenter<ISelectTradeView> {

    public SelectTradePresenter(Context context, ISelectTradeView viewCallback) {
        super(context, viewCallback);
    }


    public void getCategoryData() {
        mViewCallback.showPageLoadingView();
        String url = B2bInterfaceValues.UserInterface.CATEGORY;
        // The list type is built at runtime because type erasure leaves no class literal for
        // List<IndustryCategoryEntity>; GenericsTypeCallback uses it to parse the response data.
        Type t = TypeUtils.getListType(IndustryCategoryEntity.class);
        OkRestUtils.getJson(context, url, new GenericsTypeCallback<List<IndustryCategoryEntity>>(t) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<List<IndustryCategoryEntity>> response, int id) {
                mViewCallback.hidePageLoadingView();
                // The list is passed on as parsed, with no filtering or null check.
                mViewCallback.onTradeList(response.getData());
            }
        });
    }

    public void selectTrade(List<String> tradeIds) {
        mViewCallback.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // Whatever phone UserOperation holds at call time is sent, and the ids go as a JSON array
        // under industryIds.
        params.put("phone", UserOperation.getInstance().getUserPhone());
        params.put("industryIds", tradeIds);
        OkRestUtils.postObjectJson(context, B2bInterfaceValues.CommonInterface.COMMIT_TRADES,
                params, new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        mViewCallback.hideLoadingDialog();
                        mViewCallback.commitSuccess();
                    }
                });
    }
}
