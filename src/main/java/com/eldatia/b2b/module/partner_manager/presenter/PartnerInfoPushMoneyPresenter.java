/*
 * Fetches a grouped list of detail rows for one id and copartnerId through a JSON POST. It then
 * rewrites each group's rows for display and keeps them in mDatas, which the view reads after
 * viewSuccess. The page loading view is shown before the request and hidden on both success and
 * error. An error calls nothing else on the view.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerInfoPushMoneyView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.PartnerGroupPushMoneyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class PartnerInfoPushMoneyPresenter extends BasePresenter<IPartnerInfoPushMoneyView> {

    /**
     * Cleared and refilled on each success that has at least one group. On error or an empty
     * result it keeps its previous contents.
     */
    public List<PartnerGroupPushMoneyBean.DataBean> mDatas = new ArrayList<>();
    /**
     * Reset for each group, so only the first detail row of every group keeps its name.
     */
    private boolean isFirst = true;

    public PartnerInfoPushMoneyPresenter(Context context, IPartnerInfoPushMoneyView viewCallback) {
        super(context, viewCallback);
    }

    public void requestData(String id, String copartnerId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        params.put("copartnerId", copartnerId);
        mViewCallback.showPageLoadingView();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.PARTNER_GROUPS_CPS, params, new GenericsCallback<PartnerGroupPushMoneyBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // Only the loading view is hidden here, so the view receives neither viewSuccess
                // nor viewEmpty.
                mViewCallback.hidePageLoadingView();

            }

            @Override
            public void onSuccess(PartnerGroupPushMoneyBean response, int id) {
                mViewCallback.hidePageLoadingView();
                // A null response, null data or zero groups all lead to viewEmpty and leave mDatas
                // untouched.
                if (response != null && response.data != null && response.data.size() > 0) {
                    // handleData changes the beans in place, so the list added next already holds
                    // the rewritten rows.
                    mDatas.clear();
                    handleData(response.data);
                    mDatas.addAll(response.data);
                    mViewCallback.viewSuccess();
                } else {
                    mViewCallback.viewEmpty();
                }
            }
        });
    }

    /**
     * For each group, the first non-null detail keeps its name, later ones get an empty name, and
     * the detail at the last index is flagged with isShowEmptyView. For example, details A, B and
     * C leave A named, blank B and C, and flag C.
     */
    private void handleData(List<PartnerGroupPushMoneyBean.DataBean> data) {
        if (data != null && data.size() > 0) {
            for (PartnerGroupPushMoneyBean.DataBean bean : data) {
                // Reset for each group so that blanking never carries over from the previous
                // group.
                isFirst = true;
                if (bean != null && bean.details != null && bean.details.size() > 0) {
                    for (int i =0; i <bean.details.size(); i++) {
                        PartnerGroupPushMoneyBean.DetailsBean detailsBean = bean.details.get(i);
                        if (detailsBean != null) {
                            // Cleared first so that only the last row of the group ends up
                            // flagged.
                            detailsBean.isShowEmptyView = false;
                            if (!isFirst) {
                                // Every row after the first has its name blanked, so a name
                                // appears only once at the top of each group.
                                detailsBean.name = "";
                            } else {
                                isFirst = false;
                            }
                            // A group with a single detail keeps that row's name and also flags
                            // the row.
                            if (i == bean.details.size()-1) {
                                detailsBean.isShowEmptyView = true;
                            }
                        }
                    }
                }
            }
        }
    }


}
