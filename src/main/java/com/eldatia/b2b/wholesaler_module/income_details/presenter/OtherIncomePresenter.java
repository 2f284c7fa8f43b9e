/*
 * Pages through settlement other-income records from the wholesaler wait-settlement-other-income
 * endpoint, forwarding the caller's params with nothing added. Responses decode as pages of
 * SettlementOtherInComeBean. When data is present, the first page also yields a SettlementHeadBean
 * parsed from the page's data string, which is sent to onHeadData before onLoadList. On an error
 * or a null data object, the view gets onLoadFail and the page counter is rolled back to the page
 * captured when the request was built.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IOtherIncomeView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class OtherIncomePresenter  extends BasePagerPresenter<IOtherIncomeView> {

    public OtherIncomePresenter(Fragment fragment, IOtherIncomeView viewCallback) {
        super(fragment, viewCallback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        String url = B2bInterfaceValues.WHOLESALER.GET_WAIT_SETTLEMENT_OTHER_INCOME;
        final Type type = TypeUtils.getPageType(SettlementOtherInComeBean.class);
        final int page = mCurrentPage;
        return OkRestUtils.postObjectJson(mCancelNetTag, url, params, new GenericsPageCallBack<SettlementOtherInComeBean>(type){

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.onLoadFail(mCurrentPage);
                rollBackPage(page);
            }

            @Override
            public void onSuccess(PageDataEntity<SettlementOtherInComeBean> response, int id) {
                if (response.getData()!=null){

                    // Header parsing is limited to pages below 2, so a load-more on page 2 or
                    // later calls only onLoadList and never onHeadData again.
                    if (mCurrentPage<2) {
                        SettlementHeadBean settlementHeadBean = GsonUtils.parseFromString(response.getData().getData(), SettlementHeadBean.class);
                        mViewCallback.onHeadData(settlementHeadBean);
                    }

                    mViewCallback.onLoadList(response.getData().getList(),mCurrentPage,getPageSize());
                }else {
                    mViewCallback.onLoadFail(mCurrentPage);
                    rollBackPage(page);
                }
            }
        });
    }
}
