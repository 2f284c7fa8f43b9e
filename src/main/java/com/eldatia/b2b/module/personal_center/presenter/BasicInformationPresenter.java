/*
 * Loads the user's basic information from GET_BASIC_INFO and hands it to the view. The request
 * shows the page loading view first and hides it on both outcomes. The response is parsed into a
 * Result wrapper using a Type built for BasicInformationBean.
 */
package com.eldatia.b2b.module.personal_center.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.personal_center.view.IBasicInformation;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.user_entity.BasicInformationBean;

import java.lang.reflect.Type;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class BasicInformationPresenter extends BasePresenter<IBasicInformation> {

    public BasicInformationPresenter(Context context, IBasicInformation viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 获取用户基本信息
     */
    public void requestBasicInformation() {
        mViewCallback.showPageLoadingView(false);
        // This Type lets GenericsTypeCallback deserialize the body as
        // Result<BasicInformationBean>.
        Type type = TypeUtils.getType(BasicInformationBean.class);
        OkRestUtils.getJson(context,
                B2bInterfaceValues.UserInterface.GET_BASIC_INFO,
                new GenericsTypeCallback<BasicInformationBean>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        // If hiding the loader or reading the error message throws, the catch
                        // shows a fixed fallback toast rather than letting the exception leave the
                        // callback.
                        try {
                            mViewCallback.hidePageLoadingView();
                            mViewCallback.showToast(error.getMessage());
                        } catch (Exception e) {
                            mViewCallback.showToast("未知错误");
                        }
                    }

                    @Override
                    public void onSuccess(Result<BasicInformationBean> response, int id) {
                        mViewCallback.hidePageLoadingView();
                        // A null response or null data is ignored once the loader is hidden, so
                        // the view gets no success call.
                        if (response != null && response.getData() != null) {
                            mViewCallback.basicInformationSuccess(response.getData());
                        }
                    }
                });
    }
}
