/*
 * Fetches the ladder-award commission details page by page and accumulates the rows in the public
 * mDatas, which the view reads. Every request sends the paging, year, time-range and
 * shared-warehouse filters, plus the storage id set with setStorageId. Each request ends with
 * viewFinishRefresh on both success and failure, and viewParserData receives the full response.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerBusinessView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.PartnerBusinessBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 阶梯奖励明细：按时间段（当日、7日、30日或某年）分页取提成明细。
 * 翻页时追加到 mDatas，重新筛选时从第一页开始。
 */
public class PartnerBusinessPresenter extends BasePresenter<IPartnerBusinessView> {

    public List<PartnerBusinessBean.ListBean> mDatas = new ArrayList<>();
    private int mPageIndex = 1;
    private String mStorageId;

    public PartnerBusinessPresenter(Context context, IPartnerBusinessView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    public void setStorageId(String storageId) {
        mStorageId = storageId;
    }

    /**
     * @param isLoadMore 翻页（否则从第一页重新取）
     * @param year       年份，-1 表示不按年
     * @param typeTime   1 当日，2 7日，3 30日，4 起按年
     * @param type       是否共享仓业务
     */
    public void requestDatas(final boolean isLoadMore, int year, int typeTime, int type) {
        // Load-more advances the page before sending. A new query resets to page 1 and is the only
        // case that shows the page loading view.
        if (isLoadMore) {
            mPageIndex++;
        } else {
            mPageIndex = 1;
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(mPageIndex));
        map.put("pageSize", "10");
        map.put("year", String.valueOf(year));
        map.put("typeTime", String.valueOf(typeTime));
        map.put("isSharingWarehouse", String.valueOf(type));
        // A storage id that was never set is sent as an empty string, not omitted.
        map.put("storageId", mStorageId == null ? "" : mStorageId);
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.PARTNER_BUSINESS, map,
                new GenericsCallback<PartnerBusinessBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        // Only a failed load-more rolls the page back. For example, a failed page
                        // 3 returns to 2, so the next load-more requests 3 again. A failed fresh
                        // query leaves the page at 1.
                        if (isLoadMore && mPageIndex > 1) {
                            mPageIndex--;
                        }
                        if (error != null) {
                            ToastUtils.show(context, error.getMessage());
                        }
                        mViewCallback.viewFinishRefresh();
                    }

                    @Override
                    public void onSuccess(PartnerBusinessBean data, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.viewFinishRefresh();
                        // A null body returns before clearing, so mDatas keeps its previous rows
                        // and viewParserData is not called.
                        if (data == null || data.data == null) {
                            return;
                        }
                        // Only a fresh query drops the old rows. Load-more appends after them, so
                        // mDatas holds every page fetched since the last reset.
                        if (!isLoadMore) {
                            mDatas.clear();
                        }
                        if (data.data.businessCommissionDetailItems != null && data.data.businessCommissionDetailItems.list != null) {
                            mDatas.addAll(data.data.businessCommissionDetailItems.list);
                        }
                        mViewCallback.viewParserData(data);
                    }
                });
    }
}
