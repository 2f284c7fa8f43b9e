/*
 * Loads agent (sharer) details from the server, either by a share code or by a phone number, and
 * passes the result to an IAgentView. Requests are posted through RestUtils with a handler made by
 * generateHandler for a tag, and the replies come back as EventBus events on methods subscribed to
 * that tag. AndroidEventBus picks the handler by tag and parameter type, so an AgentBean reaches
 * the success method and an ErrorEntity reaches the failure method. Successful lookups are stored
 * in a ShareModel, which getShareInfo reads. onCreate must register the presenter and onDestroy
 * must unregister it, or no replies are received.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.frame.model.ShareModel;
import com.eldatia.b2b.module.home.view.IAgentView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.home_entity.AgentBean;

import java.util.HashMap;
import java.util.Map;

public class AgentPresenter extends BasePresenter<IAgentView> {

    public static final String TAG_SHARER_INFO = "tag_sharer_info";
    /**
     * Private tag for share-code lookups; its replies are handled by onGetOwnerInfo and
     * onGetOwnerInfoFailed.
     */
    private final String TAG_GET_OWNER_MALL_INFO = "tag_get_owner_mall_info";
    public static final String TAG_UPDATA_SHAREE_INFO = "tag_updata_share_info";

    private ShareModel mShareModel;
    /**
     * Controls whether getAgentInfoByUserId shows a loading dialog; false until setmIsShowLoading
     * or updataShareInfo changes it.
     */
    private boolean mIsShowLoading = false;

    public AgentPresenter(Context context, IAgentView viewCallback) {
        super(context, viewCallback);
    }

    public void setmIsShowLoading(boolean mIsShowLoading) {
        this.mIsShowLoading = mIsShowLoading;
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mShareModel = new ShareModel();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both branches call getAgentInfoByUserId; when the cached share user id is null or empty, the
     * request is sent with an empty shareCode.
     */
    public void getAgentInfo() {
        String shareInfoUserId = mShareModel.getShareInfoUserId();
        if (!TextUtils.isEmpty(shareInfoUserId)) {
            getAgentInfoByUserId(shareInfoUserId);
        } else {
            getAgentInfoByUserId("");
        }
    }

    /**
     * Overloads getAgentInfo by parameter type; the String posted under this tag is shown as the
     * nickname.
     */
    @Subscriber(tag = "tag_updateagentuser")
    public void getAgentInfo(String content) {
        mViewCallback.setNickName(content);
    }

    /**
     * 根据分享码获取代理商信息
     */
    public void getAgentInfoByUserId(String user_id) {
        if (mIsShowLoading) {
            mViewCallback.showLoadingDialog();
        }

        // The user id is sent under the key shareCode, which the server reads as the share code.
        Map<String, String> map = new HashMap();
        map.put("shareCode", user_id);
        RestUtils.post(context, InterfaceValues.CommonInterface.GET_AGENT_INFO_BY_SHARE_CODE, map
                , generateHandler(AgentBean.class, TAG_GET_OWNER_MALL_INFO, context)

        );
    }


    public void getAgentInfoByPhone(String phone_num) {
        // Unlike the share-code lookup, this always shows the loading dialog.
        mViewCallback.showLoadingDialog();
        Map<String, String> agent_map = new HashMap();
        agent_map.put("phone", phone_num);

        RestUtils.post(context, InterfaceValues.CommonInterface.GET_AGENT_INFO_BY_PHONE, agent_map
                , generateHandler(AgentBean.class, TAG_SHARER_INFO, context)
        );
    }

    public AgentBean getShareInfo() {
        return mShareModel.getCacheShareInfo();
    }

    @Subscriber(tag = TAG_SHARER_INFO)
    public void onShareInfoSuccess(AgentBean bean) {
        // The bean is cached before the view binds it, so a later getShareInfo returns this agent.
        mViewCallback.hideLoadingDialog();
        mShareModel.cacheShareInfo(bean);
        mViewCallback.onHideInputDialog();
        mViewCallback.onBindOwnerInfo(bean.getData());
    }

    @Subscriber(tag = TAG_SHARER_INFO)
    public void onSharerInfoFailure(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.showToast(bean.getMessage());
    }

    @Subscriber(tag = TAG_GET_OWNER_MALL_INFO)
    public void onGetOwnerInfo(AgentBean bean) {
        mViewCallback.hideLoadingDialog();
        // Only a status of "1" is cached and bound; any other status only hides the dialog.
        if (bean != null && ("1").equals(bean.getStatus())) {
            mShareModel.cacheShareInfo(bean);
            mViewCallback.onBindOwnerInfo(bean.getData());
        }
    }

    @Subscriber(tag = TAG_GET_OWNER_MALL_INFO)
    public void onGetOwnerInfoFailed(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        if (errorEntity != null) {
            mViewCallback.showToast(errorEntity.getMessage());
        }
    }
    /**
     * Turns loading off for this one request, then sets it to true, whatever the value was before.
     * For example, a presenter left at false ends up at true after one update event.
     */
    @Subscriber(tag = TAG_UPDATA_SHAREE_INFO)
    public void updataShareInfo(String storage_id){
        mIsShowLoading = false;
        getAgentInfoByUserId(storage_id);
        mIsShowLoading = true;
    }


}
