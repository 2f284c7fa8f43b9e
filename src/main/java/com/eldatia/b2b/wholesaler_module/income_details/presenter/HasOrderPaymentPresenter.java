package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IHasOrderPaymentView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentBean;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 * Pages through completed order payments, with an optional date range.
 */
public class HasOrderPaymentPresenter extends BasePagerPresenter<IHasOrderPaymentView> {

    public HasOrderPaymentPresenter(Fragment fragment, IHasOrderPaymentView ivc) {
      super(fragment, ivc);
    }

  @Override
  protected RequestCall getPageData(Map<String, Object> parms) {
    // Status 4 is always sent with this request.
    parms.put("settlementStatus",4);
    // The range is only sent when start is non-empty, and end is sent with it even if empty. Both
    // are kept, so every request after setStartAndEnd is filtered.
    if (!TextUtils.isEmpty(start)){
      parms.put("start", start);
      parms.put("end", end);
    }
    final Type type = TypeUtils.getPageType(IngAndHasOrderPaymentBean.class);
    final int page = mCurrentPage;
    return OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.
            GET_ING_OR_HAS_ORDER_PAYMENT,
        parms, new GenericsPageCallBack<IngAndHasOrderPaymentBean>(type) {

          @Override
          public void onError(Call call, ErrorEntity response, int id) {
            mViewCallback.onLoadFail(mCurrentPage);
            rollBackPage(page);
          }

          @Override
          public void onSuccess(PageDataEntity<IngAndHasOrderPaymentBean> response, int id) {
            if (response.getData() != null) {
              // Only the list is used. This endpoint has no summary header.
              mViewCallback.onLoadList(response.getData().getList(), mCurrentPage, getPageSize());
            } else {
              mViewCallback.onLoadFail(mCurrentPage);
              rollBackPage(page);
            }
          }
        });
  }
  private String start;
  private String end;
  /**
   * Stores a range for the next getPageData call and the ones after it.
   */
  public void setStartAndEnd(String start,String end){
    this.start=start;
    this.end=end;
  }


}
