/*
 * Presenter for a paged, sortable sales list of one storage: requestDatas builds the query from
 * the public fields isUp, mPageIndex and sortField, posts it, and passes the PartnerSalesBean and
 * the isLoadMore flag to the view. The caller sets those fields before each call, because this
 * class never changes them.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerSalesView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.PartnerSalesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class PartnerSalesPresenter extends BasePresenter<IPartnerSalesView> {

    /**
     * Sort direction flag: true is sent as sortOrder 0 and false as sortOrder 1.
     */
    public boolean isUp = false;
    public int mStatus = 1;
    public int mPageIndex = 1;
    /**
     * Default sort column sent as sortField until the caller changes it.
     */
    public String sortField = "CanPushRecoverableTime";

    public List<PartnerSalesBean.ListBean> mDatas = new ArrayList<>();
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;

    public PartnerSalesPresenter(Context context, IPartnerSalesView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Page size is fixed at 10. A null storageId is sent as the text "null" because of the string
     * concatenation.
     */
    public void requestDatas(final boolean isLoadMore, String storageId) {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + mPageIndex);
        map.put("pageSize", "10");
        map.put("sortOrder", "" + ((isUp) ? 0 : 1));
        map.put("sortField", "" + sortField);
        map.put("storageId", "" + storageId);
        // Load-more requests skip the full-page loading view. Only the first load shows it and
        // hides it again.
        if (!isLoadMore) {
            mViewCallback.showPageLoadingView();
        }

        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.PARTNER_SALE, map,
                new GenericsCallback<PartnerSalesBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        if (!isLoadMore) {
                            mViewCallback.hidePageLoadingView();
                        }
                        // isLoadMore is forwarded on both paths, so the view can handle a failed
                        // next page separately from a failed first load.
                        mViewCallback.viewFetchDataError(isLoadMore);
                    }

                    @Override
                    public void onSuccess(PartnerSalesBean data, int id) {
                        if (!isLoadMore) {
                            mViewCallback.hidePageLoadingView();
                        }
                        mViewCallback.viewParserData(data, isLoadMore);
                    }
                });
    }

}
