/*
 * Loads pages of WaitPlatformSubsidyBean records by posting the pager's parameters unchanged as
 * JSON, then feeds each page to the view. On the first page the response also carries a header
 * value, which is parsed into a SettlementHeadBean and sent to onHeadData before the list is
 * delivered. Failures and null payloads both end in onLoadFail plus a rollback to the page this
 * request targeted.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IWaitPlatformSubsidyView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.WaitPlatformSubsidyBean;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class WaitPlatformSubsidyPresenter extends BasePagerPresenter<IWaitPlatformSubsidyView>{
    public WaitPlatformSubsidyPresenter(Fragment context, IWaitPlatformSubsidyView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        Type type = TypeUtils.getPageType(WaitPlatformSubsidyBean.class);
        // Snapshot of the page number, so rollBackPage undoes exactly this request's page even if
        // mCurrentPage changes later.
        final int page = mCurrentPage;
        return OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_WAIT_PLATFORM_SUBSIDY, params, new GenericsPageCallBack<WaitPlatformSubsidyBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.onLoadFail(mCurrentPage);
                rollBackPage(page);
            }

            @Override
            public void onSuccess(PageDataEntity<WaitPlatformSubsidyBean> response, int id) {
                if (response.getData() != null){
                    // The header is parsed only while mCurrentPage is below 2. With mCurrentPage 1
                    // it is parsed and shown; with page 3 the code skips straight to the list.
                    if (mCurrentPage < 2){
                        // The payload's getData() value is handed to GsonUtils, which builds the
                        // SettlementHeadBean summary from it.
                        SettlementHeadBean bean = GsonUtils.parseFromString(response.getData().getData(), SettlementHeadBean.class);
                        mViewCallback.onHeadData(bean);
                    }
                    mViewCallback.onLoadList(response.getData().getList(), mCurrentPage, getPageSize());
                }else {
                    mViewCallback.onLoadFail(mCurrentPage);
                    rollBackPage(page);
                }

            }
        });
    }
}
