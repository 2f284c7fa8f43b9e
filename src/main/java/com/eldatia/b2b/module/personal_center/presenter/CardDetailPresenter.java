/*
 * Pages through the card detail list for a chosen type, keeping the current page in mCurrentPage
 * and the type in mTime. getFirstData starts over at page 1, and getMoreDatas requests the next
 * page. The shared request reports results to the view as onCardDetail with the page number, or as
 * onCardDetailFail plus a toast when it fails.
 */
package com.eldatia.b2b.module.personal_center.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.personal_center.view.ICardDetailView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.person_entity.CardDetailBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CardDetailPresenter extends BasePresenter<ICardDetailView> {
    public static int PAGE_SIZE = 20;
    /**
     * One-based page index. Every failure moves it back, and it never drops below 1.
     */
    public int mCurrentPage = 1;
    private String mTime;

    public CardDetailPresenter(Context context, ICardDetailView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }


    public void getFirstData(boolean isShowLoading,String time) {
        mCurrentPage = 1;
        this.mTime=time;
        getWallteDetail(isShowLoading);
    }

    public void getMoreDatas() {
        // Incremented before sending, so the error callback can roll it back.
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

        String leadIn = B2bInterfaceValues.UserInterface.GET_CARD_DETAIL;

        OkRestUtils.postJson(context
                , leadIn
                , args
                , new GenericsCallback<CardDetailBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.onCardDetailFail();
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, error.getMessage());
                        if (mCurrentPage == 1) {
                            mViewCallback.onNetworkError();
                        }

                        // Rollback example: a failed page 2 gives 1. A failed page 1 gives 0,
                        // which is clamped to 1, so the next getMoreDatas asks for page 2.
                        mCurrentPage = mCurrentPage - 1;
                        if (mCurrentPage <= 1) {
                            mCurrentPage = 1;
                        }
                    }

                    @Override
                    public void onSuccess(CardDetailBean response, int id) {

                        mViewCallback.hidePageLoadingView();


                        // The page number passed is its value at the time the response arrives.
                        mViewCallback.onCardDetail(response.getData(), mCurrentPage);
                    }
                });
    }


}
