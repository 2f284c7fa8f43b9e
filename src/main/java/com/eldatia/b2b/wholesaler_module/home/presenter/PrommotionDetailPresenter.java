/*
 * Loads a promotion's detail by id and runs the pause, abort and enable actions on it. Each of the
 * four calls shows a loading dialog and posts the id to its own promotion endpoint, tagged with
 * mCancelNetTag. Each hides the dialog on either outcome and toasts the error message on failure.
 * On success, the detail call passes data to the view only when it is present. The three actions
 * need only a non-null response: pause calls onActivityPause, enable calls onActivityOpen and
 * abort closes the view.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.home.view.IPromotionDetailView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.home_entity.PromotionDetaileBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class PrommotionDetailPresenter extends BasePresenter<IPromotionDetailView> {
    public PrommotionDetailPresenter(Context context, IPromotionDetailView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * This call uses postJson with a string map. The three action methods use postObjectJson with
     * an Object-valued map holding the same single id key.
     */
    public void getPrommotionDetail(String id) {
        mViewCallback.showLoadingDialog();
        final Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.HomeInterface.GET_PROMOTION_DETIAL, params, new GenericsV2Callback<PromotionDetaileBean>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int currPage) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, errorEntity.getMessage());
            }

            @Override
            public void onSuccess(Result<PromotionDetaileBean> response, int currPage) {
                mViewCallback.hideLoadingDialog();
                // A response without data changes nothing in the view beyond hiding the dialog.
                if (response != null && response.getData() != null) {
                    mViewCallback.onPromotionDetail(response.getData());
                }
            }
        });
    }

    /**
     * Pauses the promotion with this id. Only the presence of the String result is checked; its
     * content is not read.
     */
    public void pauseActivity(String id) {
        mViewCallback.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.HomeInterface.PAUSE_PROMOTION
                , params, new GenericsV2Callback<String>() {
                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int currPage) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, errorEntity.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<String> response, int currPage) {
                        mViewCallback.hideLoadingDialog();
                        if (response != null) {
                            mViewCallback.onActivityPause();
                        }
                    }
                });
    }

    /**
     * Ends the promotion with this id. On success the view is closed instead of being updated.
     */
    public void abortActivity(String id) {
        mViewCallback.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.HomeInterface.ABORT_PROMOTION
                , params, new GenericsV2Callback<String>() {
                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int currPage) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, errorEntity.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<String> response, int currPage) {
                        mViewCallback.hideLoadingDialog();
                        if (response != null) {
                            mViewCallback.close();
                        }
                    }
                });
    }

    /**
     * Re-enables the promotion with this id and notifies the view through onActivityOpen.
     */
    public void openActivity(String id) {
        mViewCallback.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.HomeInterface.ENABLED_PROMOTION
                , params, new GenericsV2Callback<String>() {
                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int currPage) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, errorEntity.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<String> response, int currPage) {
                        mViewCallback.hideLoadingDialog();
                        if (response != null) {
                            mViewCallback.onActivityOpen();
                        }
                    }
                });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
