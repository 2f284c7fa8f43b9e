/*
 * Fetches order messages page by page, PAGE_SIZE per request, for the type held in messageType,
 * and can mark one message as read. getFirst starts again at page 1 and getMore moves to the next
 * page, and both go through getDataList, which posts type, page and size and passes the returned
 * items to the view. A failed request or a missing data body steps the page back, so a retried
 * getMore repeats the same page.
 */
package com.eldatia.b2b.module.common.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.common.view.IOrderMessageView;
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

public class OrderMessagePresenter extends BasePresenter<IOrderMessageView> {
    public static final int PAGE_SIZE = 10;
    /**
     * Starts at 0 and is set to 1 by getFirst; a getMore that comes first would still ask for page
     * 1.
     */
    private int mCurrentPage;
    /**
     * Posted as messageType on every list request; setMessageType should be called before getFirst
     * for the new type to take effect from page 1.
     */
    int messageType =5;

    public OrderMessagePresenter(Context context, IOrderMessageView viewCallback) {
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
                // Rolls back the page that getMore advanced, never below 1: if page 4 fails, the
                // current page becomes 3.
                mCurrentPage--;
                if (mCurrentPage < 1) {
                    mCurrentPage = 1;
                }
                // Called whether or not this request showed the loading view, as with getMore.
                mViewCallback.hidePageLoadingView();
                mViewCallback.onListDataFail();
                ToastUtils.show(context, errorEntity.getMessage());
            }

            @Override
            public void onSuccess(Result<ListBean<MessageItemBean>> listBeanResult, int id) {
                mViewCallback.hidePageLoadingView();
                // When data is null, this is treated like an error: the page is stepped back and
                // onListDataFail is called, but without a toast.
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
        // Both callbacks are empty, so the outcome of marking a message as read is not reported to
        // the view.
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
