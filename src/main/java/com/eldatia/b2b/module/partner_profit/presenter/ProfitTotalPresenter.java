/*
 * Fetches the partner's total profit figures in one unpaged request and hands them to the view.
 */
package com.eldatia.b2b.module.partner_profit.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_profit.view.IProfitTotalView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.ProfitDataBean;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class ProfitTotalPresenter extends BasePresenter<IProfitTotalView> {

  public ProfitTotalPresenter(Context context, IProfitTotalView viewCallback) {
    super(context, viewCallback);
  }

  /**
   * 获取收益数据
   */
  public void getProfitData() {
    // No parameters are sent; the reply is parsed as a Result wrapping ProfitDataBean.
    OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.PartnerManager.PARTNER_PROFIT_TOTAL, null,
                         new GenericsV2Callback<ProfitDataBean>() {
                           @Override public void onError(Call call, ErrorEntity error, int id) {
                             // A null error shows nothing, so the view gets no feedback in that
                             // case.
                             if (error != null){
                               mViewCallback.showToast(error.getMessage());
                             }
                           }

                           @Override public void onSuccess(Result<ProfitDataBean> response, int id) {
                             // A reply without data is ignored, so onProfitTotalData only receives
                             // a non-null ProfitDataBean.
                             if (response != null && response.getData() != null) {
                               mViewCallback.onProfitTotalData(response.getData());
                             }
                           }
                         });
  }
}
