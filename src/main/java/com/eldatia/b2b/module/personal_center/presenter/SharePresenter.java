/*
 * Fetches the app's share information and hands it to the share view. getShareInfo shows a loading
 * dialog and issues a GET whose handler carries TAG_SHARE_INFO, the same tag both subscriber
 * methods listen on. The result arrives as an event: a ShareAppEntity goes to the success method
 * and an ErrorEntity goes to the failure method. onCreate must register with EventBus before
 * getShareInfo is called, or the result is never delivered to this presenter.
 */
package com.eldatia.b2b.module.personal_center.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.home_entity.ShareAppEntity;

import java.util.HashMap;

public class SharePresenter extends BasePresenter<IShareView> {
    public static final String TAG_SHARE_INFO = "tag_share_info";

    public SharePresenter(Context context, IShareView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 获取分享的信息
     */
    public void getShareInfo() {
        mViewCallback.showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();

        RestUtils.get(context, InterfaceValues.CommonInterface.GET_SHARE_APP_INFO,
                generateHandler(ShareAppEntity.class,TAG_SHARE_INFO,context));
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides the dialog opened by getShareInfo and passes only the entity's data part to the view.
     */
    @Subscriber(tag = TAG_SHARE_INFO)
    public void onShareInfoSuccess(ShareAppEntity bean){
        mViewCallback.hideLoadingDialog();
        mViewCallback.setShareInfo(bean.getData());
    }

    /**
     * On failure the dialog is closed, but the view gets no error message or callback.
     */
    @Subscriber(tag = TAG_SHARE_INFO)
    public void onShareInfoFailure(ErrorEntity bean){
        mViewCallback.hideLoadingDialog();
    }
}
