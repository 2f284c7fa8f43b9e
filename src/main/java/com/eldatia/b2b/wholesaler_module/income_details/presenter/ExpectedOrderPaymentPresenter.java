/*
 * Requests one page of expected order payments each time the paging base class calls getPageData
 * with its parameters. The rows are parsed as ExpectedOrderPaymentBean pages. The first page also
 * yields summary head data for the view. Failures, and responses without data, report onLoadFail
 * and roll the page counter back.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IExpectedOrderPaymentView;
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

public class ExpectedOrderPaymentPresenter extends BasePagerPresenter<IExpectedOrderPaymentView> {

  public ExpectedOrderPaymentPresenter(Fragment fragment,
                                       IExpectedOrderPaymentView viewCallback) {
    super(fragment, viewCallback);
  }

  @Override
  protected RequestCall getPageData(Map<String, Object> parms) {
    final Type type = TypeUtils.getPageType(ExpectedOrderPaymentBean.class);
    // Holds the page number at request time, so rollBackPage gets the page that was actually asked
    // for, not whatever mCurrentPage holds when the callback runs.
    final int page = mCurrentPage;
    return OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.
            GET_EXPECTED_ORDER_PAYMENT,
        parms, new GenericsPageCallBack<ExpectedOrderPaymentBean>(type) {

          @Override
          public void onError(Call call, ErrorEntity response, int id) {
            mViewCallback.onLoadFail(mCurrentPage);
            rollBackPage(page);
          }

          @Override
          public void onSuccess(PageDataEntity<ExpectedOrderPaymentBean> response, int id) {
            if (response.getData() != null) {
              // Head data comes only with the first page: the nested data string is parsed into a
              // SettlementHeadBean, and onHeadData runs before onLoadList.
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
