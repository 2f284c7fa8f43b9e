/*
 * Pages through the can-take wallet detail list for a chosen type. getFirstData resets to page 1
 * and stores the type, and getMoreDatas advances one page. Both lead into one POST whose callbacks
 * report success with the page number, or roll the page back on failure. mCurrentPage and mTime
 * are state shared between these calls and the callbacks.
 */
package com.eldatia.b2b.module.personal_center.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.personal_center.view.ICanTakeDetailView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.WalletDetailBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CanTakeDetailPresenter extends BasePresenter<ICanTakeDetailView> {
    /**
     * Sent as pageSize in every request; it is static, so all instances share it.
     */
    public static int PAGE_SIZE = 20;
    public int mCurrentPage = 1;
    /**
     * Type filter sent as the type parameter. Only getFirstData sets it, so getMoreDatas reuses
     * the last one.
     */
    private String mTime;

    public CanTakeDetailPresenter(Context context, ICanTakeDetailView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    public void getFirstData(boolean isShowLoading, String time) {
        mCurrentPage = 1;
        this.mTime =time ;
        getWallteDetail(isShowLoading);
    }

    public void getMoreDatas() {
        // The page advances before the request is sent, so a failure has to undo it.
        mCurrentPage += 1;
        getWallteDetail(false);
    }

    private void getWallteDetail(boolean isShowLoading) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> args = new HashMap<>();
        args.put("pageIndex", mCurrentPage + "");
        args.put("pageSize", PAGE_SIZE + "");
        args.put("type", mTime);

        String leadIn = B2bInterfaceValues.UserInterface.GET_CAN_TAKE_DETAIL;

        OkRestUtils.postJson(context
                , leadIn
                , args
                , new GenericsCallback<WalletDetailBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.onWalletDetailFail();
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, error.getMessage());
                        // onNetworkError is raised only when the failed request was for page 1.
                        if (mCurrentPage == 1) {
                            mViewCallback.onNetworkError();
                        }

                        // Undoes the increment. If page 3 fails, the page returns to 2, so the
                        // next getMoreDatas asks for 3 again. A first-page failure gives 0, which
                        // the clamp raises to 1.
                        mCurrentPage = mCurrentPage - 1;
                        if (mCurrentPage <= 1) {
                            mCurrentPage = 1;
                        }
                    }

                    @Override
                    public void onSuccess(WalletDetailBean response, int id) {

                        mViewCallback.hidePageLoadingView();


                        // mCurrentPage is read when the response arrives and tells the view which
                        // page the data belongs to.
                        mViewCallback.onWalletDetail(response.getData(), mCurrentPage);
                    }
                });
    }
}
