/*
 * Requests one page of expected incentive income each time the paging base class calls getPageData
 * with its request parameters. Each response becomes view callbacks: the first page also carries
 * summary head data, every page with data goes to onLoadList, and failures call onLoadFail and
 * roll the page counter back.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IExpectedIncentiveIncomeView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.ExpectedOrderPaymentBean;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

//预期激励收入
public class ExpectedIncentiveIncomePresenter extends BasePagerPresenter<IExpectedIncentiveIncomeView> {

    public ExpectedIncentiveIncomePresenter(Fragment fragment,
                                     IExpectedIncentiveIncomeView viewCallback) {
        super(fragment, viewCallback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> parms) {
        final Type type = TypeUtils.getPageType(ExpectedOrderPaymentBean.class);
        // Captures the page being requested, so a failure rolls back to the value in force when
        // this request was built, even if mCurrentPage changes while the request is pending.
        final int page = mCurrentPage;
        return OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.
                        GET_EXPECTED_INCENTIVE_INCOME,
                parms, new GenericsPageCallBack<ExpectedOrderPaymentBean>(type) {

                    @Override
                    public void onError(Call call, ErrorEntity response, int id) {
                        mViewCallback.onLoadFail(mCurrentPage);
                        rollBackPage(page);
                    }

                    @Override
                    public void onSuccess(PageDataEntity<ExpectedOrderPaymentBean> response, int id) {
                        if (response.getData() != null) {
                            // Only pages below 2 carry head data. The nested data string is parsed
                            // with Gson into a SettlementHeadBean and delivered before the list.
                            if (mCurrentPage < 2) {// 头数据
                                SettlementHeadBean headBean = GsonUtils.parseFromString(response.getData().getData(), SettlementHeadBean.class);
                                mViewCallback.onHeadData(headBean);
                            }
                            mViewCallback.onLoadList(response.getData().getList(), mCurrentPage, getPageSize());
                        } else {
                            mViewCallback.onLoadFail(mCurrentPage);
                            rollBackPage(page);
                        }
                    }
                });
    }
}
