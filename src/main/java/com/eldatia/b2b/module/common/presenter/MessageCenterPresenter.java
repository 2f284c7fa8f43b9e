/*
 * Fetches the message center counts with a GET and passes the decoded data to the view's
 * onMessageCount, using the context and mViewCallback held by BasePresenter.
 */
package com.eldatia.b2b.module.common.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.common.view.IMessageCenterView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.MessageCenterCountBean;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

/**
 * 消息中心
 */

public class MessageCenterPresenter extends BasePresenter<IMessageCenterView> {
    public MessageCenterPresenter(Context context, IMessageCenterView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 获取消息数量
     */
    public void getMessageCount() {
        OkRestUtils.getJson(context, B2bInterfaceValues.CommonInterface.GET_MESSAGE_CENTER_COUNT, new GenericsV2Callback<MessageCenterCountBean>() {
            // Errors are ignored and the view gets no callback, so it keeps whatever count it
            // showed before.
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
            }

            @Override
            public void onSuccess(Result<MessageCenterCountBean> messageCenterCountBeanResult, int id) {
                // getData() is handed over without a null check, so the view receives whatever the
                // result holds.
                mViewCallback.onMessageCount(messageCenterCountBeanResult.getData());
            }
        });
    }
}
