/*
 * Loads the WaitPlatformDetailBean rows for one subsidy record, a page at a time, and hands them
 * to the view. The screen first calls setBean with the chosen WaitPlatformSubsidyBean. Each
 * getPageData call then adds that record's year-month and the selected item's income type to the
 * pager's parameters and posts them as JSON. On success the page's list goes to onLoadList. On an
 * error or a null data payload the view gets onLoadFail, and the page counter is rolled back to
 * the page this request was for.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IWaitPlatformDetailView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.wholesaler_entity.income_details_entails.WaitPlatformDetailBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.WaitPlatformSubsidyBean;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class WaitPlatformDetailPresenter extends BasePagerPresenter<IWaitPlatformDetailView>{
    /**
     * Record whose month and selected item filter the request. It is null until setBean is called,
     * and while it is null no filter keys are added.
     */
    private WaitPlatformSubsidyBean bean;
    public WaitPlatformDetailPresenter(Context context, IWaitPlatformDetailView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        if (null != bean){
            params.put("start",bean.getYearMonth());
            // bean.second is used as an index into getItems(), so it must lie within that list's
            // bounds whenever a page is requested.
            params.put("incomeType",bean.getItems().get(bean.second).getIncomeType().getValue());
        }
        Type type = TypeUtils.getPageType(WaitPlatformDetailBean.class);
        // Captured here so the callbacks roll back the page this request asked for, not whatever
        // mCurrentPage holds when the callback runs.
        final int page = mCurrentPage;
        return OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_WAIT_PLATFORM_DETAIL, params, new GenericsPageCallBack<WaitPlatformDetailBean>(type) {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.onLoadFail(mCurrentPage);
                rollBackPage(page);
            }

            @Override
            public void onSuccess(PageDataEntity<WaitPlatformDetailBean> response, int id) {
                // A response with no data payload is handled like a network error, so this path
                // never passes a null list to the view.
                if (response.getData() != null){
                    mViewCallback.onLoadList(response.getData().getList(),mCurrentPage, getPageSize());
                }else {
                    mViewCallback.onLoadFail(mCurrentPage);
                    rollBackPage(page);
                }
            }
        });
    }


    /**
     * Must be called before a page load for its filter to apply. Replacing the bean affects only
     * requests built afterwards.
     */
    public void setBean(WaitPlatformSubsidyBean mBean) {
        this.bean = mBean;
    }
}
