/*
 * Requests one page of expected order subsidies each time the paging base class calls getPageData
 * with its parameters. It reuses ExpectedOrderPaymentBean as the row type and builds the page type
 * from it for parsing. The first page also supplies summary head data. Failures, and responses
 * without data, report onLoadFail and restore the page counter.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IExpectedOrderSubsidyView;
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

public class ExpectedOrderSubsidyPresenter extends BasePagerPresenter<IExpectedOrderSubsidyView> {

  public ExpectedOrderSubsidyPresenter(Fragment fragment,
                                       IExpectedOrderSubsidyView viewCallback) {
    super(fragment, viewCallback);
  }

  @Override
  protected RequestCall getPageData(Map<String, Object> parms) {
    final Type type = TypeUtils.getPageType(ExpectedOrderPaymentBean.class);
    // Page captured when the request is built; both failure paths hand this value to rollBackPage,
    // so the counter returns to the requested page.
    final int page = mCurrentPage;
    return OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.
            GET_EXPECTED_ORDER_SUBSIDY,
        parms, new GenericsPageCallBack<ExpectedOrderPaymentBean>(type) {

          @Override
          public void onError(Call call, ErrorEntity response, int id) {
            mViewCallback.onLoadFail(mCurrentPage);
            rollBackPage(page);
          }

          @Override
          public void onSuccess(PageDataEntity<ExpectedOrderPaymentBean> response, int id) {
            if (response.getData() != null) {
              // Pages below 2 hold summary data as a nested string. Gson turns it into a
              // SettlementHeadBean for onHeadData before the rows are delivered.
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
