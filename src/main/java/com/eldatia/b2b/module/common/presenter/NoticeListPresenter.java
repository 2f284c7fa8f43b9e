/*
 * Pages through the message list for one message type, ten items per request, and marks single
 * messages as read. getFirst resets to page 1 and getMore advances one page before calling
 * getDataList. getDataList posts the type, page and size and hands the page's items to the view.
 * When a request fails or returns no data, the page number is rolled back, so the next getMore
 * asks for the same page again.
 */
package com.eldatia.b2b.module.common.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.common.view.INoticeListView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.ListBean;
import com.torsanix.model.common_entity.MessageItemBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class NoticeListPresenter extends BasePresenter<INoticeListView> {
    public static final int PAGE_SIZE = 10;
    /**
     * Zero until getFirst runs, so a getMore before any getFirst would request page 1.
     */
    private int mCurrentPage;
    /**
     * Sent as messageType with each list request; change it through setMessageType before calling
     * getFirst.
     */
    int messageType =5;

    public NoticeListPresenter(Context context, INoticeListView viewCallback) {
        super(context, viewCallback);
    }

    public void getFirst(boolean isShowLoading) {
        mCurrentPage = 1;
        getDataList(isShowLoading);
    }

    public void getMore() {
        mCurrentPage++;
        getDataList(false);
    }

    private void getDataList(boolean isShowLoading) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("messageType", String.valueOf(messageType));
        params.put("pageIndex", String.valueOf(mCurrentPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));

        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.GET_MESSAGE_LIST, params, new GenericsV2Callback<ListBean<MessageItemBean>>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                // Undoes getMore's increment, clamped at 1: a failed page 3 leaves 2, and a failed
                // first page stays at 1.
                mCurrentPage--;
                if (mCurrentPage < 1) {
                    mCurrentPage = 1;
                }
                // Hidden even when this request never showed it, as with getMore.
                mViewCallback.hidePageLoadingView();
                mViewCallback.onListDataFail();
                ToastUtils.show(context, errorEntity.getMessage());
            }

            @Override
            public void onSuccess(Result<ListBean<MessageItemBean>> listBeanResult, int id) {
                mViewCallback.hidePageLoadingView();
                // A null data body counts as a failure and rolls the page back the same way, but
                // shows no toast.
                if (listBeanResult.getData() != null) {
                    mViewCallback.onListData(listBeanResult.getData().getList());
                } else {
                    mCurrentPage--;
                    if (mCurrentPage < 1) {
                        mCurrentPage = 1;
                    }
                    mViewCallback.onListDataFail();
                }
            }
        });
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * 标记为已读
     */
    public void markRead(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Neither callback acts, so the caller hears nothing back from this request, whether it
        // succeeds or fails.
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.MARK_READ_MESSAGE, params,
                new GenericsV2Callback() {
                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int id) {
                    }

                    @Override
                    public void onSuccess(Object o, int id) {
                    }
                });
    }
}
