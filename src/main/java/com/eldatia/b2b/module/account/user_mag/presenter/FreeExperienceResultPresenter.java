/*
 * Fetches the free-experience time information and passes it to the view. getResult posts an empty
 * body, and both callbacks go to the overloaded onGetResult, which hides the loading dialog. Data
 * with a body is shown, and anything else ends in onNetworkError.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.user_mag.view.IFreeResultView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.FreeExperienceResultData;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 免费体验结果
 *
 */
public class FreeExperienceResultPresenter extends BasePresenter<IFreeResultView>
{

    public FreeExperienceResultPresenter(Context context, IFreeResultView mViewCallback)
    {
        super(context, mViewCallback);
    }

    @Override
    public boolean isRegisterEvent()
    {
        // Returns false to opt out of event registration; this presenter declares no @Subscriber
        // methods.
        return false;
    }

    /**
     * 获取免费体验时间信息
     */
    public void getResult(){
        mViewCallback.showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.CERTIFICATION_EXPERIENCE_TIME, map, new GenericsCallback<FreeExperienceResultData>()
        {
            @Override
            public void onError(Call call, ErrorEntity error, int id)
            {
                onGetResult(error);
            }

            @Override
            public void onSuccess(FreeExperienceResultData response, int id)
            {
                onGetResult(response);
            }
        });
    }

    public void onGetResult(FreeExperienceResultData bean)
    {
        mViewCallback.hideLoadingDialog();
        // A reply without data counts as a failure; if the bean exists its message is shown first,
        // and then onNetworkError is called.
        if(bean != null && bean.getData() != null){
            mViewCallback.onResultData(bean.getData());
        }
        else{
            if (bean != null) {
                ToastUtils.show(context, bean.getMessage());
            }
            mViewCallback.onNetworkError();
        }
    }

    public void onGetResult(ErrorEntity bean)
    {
        mViewCallback.hideLoadingDialog();
        // Transport errors always end in onNetworkError, and then the error message is shown.
        mViewCallback.onNetworkError();
        ToastUtils.show(context, bean.getMessage());
    }

}
