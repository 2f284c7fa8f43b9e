/*
 * Sends promotion requests to the server and reports each outcome to the IPromotionView it was
 * built with. getDataList fetches one page of promotions sorted by creation time, with an optional
 * type filter, and getTypeList fetches the promotion types. pauseActivity, abortActivity and
 * openActivity each change a single promotion by id. Every request runs asynchronously and is
 * tagged with the inherited mCancelNetTag, and every failure is shown as a toast with the server's
 * message.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.home.view.IPromotionView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.home_entity.PromotionListBean;
import com.torsanix.model.home_entity.PromotionTypeBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class PrommotionPresenter extends BasePresenter<IPromotionView> {
    /**
     * Number of promotions asked for per page, sent as the string pageSize in each getDataList
     * call.
     */
    public static final int PAGE_SIZE = 10;


    public PrommotionPresenter(Context context, IPromotionView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * The caller supplies mCurrentPage and this presenter keeps no page state, so the view must
     * track which page it asked for. An activityType of -1 means no filter. Example:
     * getDataList(-1, 2) posts pageIndex "2", pageSize "10", sortField "createtime" and sortOrder
     * "1", with no activityType.
     */
    public void getDataList(int activityType,int mCurrentPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("sortField", "createtime");
        map.put("sortOrder", "1");
        if (activityType!= -1){
            // activityType goes in as an Integer, not a string, which the Map<String, Object> type
            // allows beside the string values.
            map.put("activityType", activityType);
        }
        OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.HomeInterface.GET_PROMOTION_LIST, map, new GenericsV2Callback<PromotionListBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<PromotionListBean> response, int id) {
                // A null response leaves the view untouched. Null data or an empty list goes to
                // onEmpty, so onPromotionList only ever receives a non-empty list.
                if (response != null) {
                    PromotionListBean data = response.getData();
                    if (data != null && !ListUtils.isEmpty(data.getList())) {
                        mViewCallback.onPromotionList(data.getList());
                    } else {
                        mViewCallback.onEmpty();
                    }
                }
            }
        });
    }

    /**
     * Posts an empty map. The data is passed on as is, possibly null, and a null response triggers
     * no view callback.
     */
    public void getTypeList() {
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.HomeInterface.GET_PROMOTION_TYPE, map, new GenericsV2Callback<List<PromotionTypeBean>>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<List<PromotionTypeBean>> response, int id) {
                if (response != null) {
                    mViewCallback.onPromotionTypeList(response.getData());
                }
            }
        });

    }

    /**
     * Shows the loading dialog, which both callbacks hide. Inside the callbacks the int id
     * parameter shadows this String id.
     */
    public void pauseActivity(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        mViewCallback.showLoadingDialog();
        OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.HomeInterface.PAUSE_PROMOTION, map, new GenericsV2Callback<String>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<String> response, int id) {
                mViewCallback.hideLoadingDialog();
                // The dialog is hidden even when response is null, but onActivityPause fires only
                // for a non-null response.
                if (response != null) {
                    mViewCallback.onActivityPause();
                }
            }
        });
    }

    /**
     * Same flow as pauseActivity against the abort endpoint, ending in onActivityClose.
     */
    public void abortActivity(String id) {
        mViewCallback.showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.HomeInterface.ABORT_PROMOTION, map, new GenericsV2Callback<String>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<String> response, int id) {
                mViewCallback.hideLoadingDialog();
                if (response != null) {
                    mViewCallback.onActivityClose();
                }
            }
        });
    }

    /**
     * Same flow as pauseActivity against the enable endpoint, ending in onActivityOpen.
     */
    public void openActivity(String id) {
        mViewCallback.showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.HomeInterface.ENABLED_PROMOTION, map, new GenericsV2Callback<String>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<String> response, int id) {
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
