/*
 * Loads the paged profit detail of one settlement and can unbind that settlement. Callers set the
 * settlement id and status with setParams, and optionally a jump source with setJumpForm, before
 * pages are requested. getPageData adds these values to each request, reports the header only for
 * the first page and the rows for every page. unBind sends a separate request whose success goes
 * to onUnBindOk.
 */
package com.eldatia.b2b.module.partner_profit.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_profit.view.IProfitDetailView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.partner_entity.PartnerProfitBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class PartnerProfitDetailPresenter extends BasePagerPresenter<IProfitDetailView>{

  private String id;
  private int incomeType;
  private String settlementStatus;
  /**
   * -1 means no source was set, and getPageData then leaves the "jumpFrom" parameter out; any
   * value of 0 or more is sent.
   */
  private int jumpForm = -1;

  public PartnerProfitDetailPresenter(Context context,
      IProfitDetailView viewCallback) {
    super(context, viewCallback);
  }

  public void setJumpForm(int jumpForm) {
    this.jumpForm = jumpForm;
  }

  public void setParams(String id, String settlementStatus) {
    this.id = id;
    this.settlementStatus = settlementStatus;
  }

  @Override
  protected RequestCall getPageData(Map<String, Object> params) {
    params.put("settleId", id);
    params.put("settlementStatus", settlementStatus);
    if(jumpForm >= 0) {
      params.put("jumpFrom", jumpForm);
    }
    Type pageType = TypeUtils.getPageType(PartnerProfitBean.class);
    // The page number is captured when the request is built, so a failure rolls back exactly the
    // page this request asked for.
    final int page = mCurrentPage;
    return OkRestUtils.postObjectJson(mCancelNetTag,
        B2bInterfaceValues.WHOLESALER.GET_PARTNER_PROFIT_DETAIL, params,
        new GenericsPageCallBack<PartnerProfitBean>(pageType) {
          /**
           * 请求成功回调
           *
           * @param response 结果实体类 Result 的 data 字段
           * @param id       当前请求 id
           */
          @Override public void onSuccess(PageDataEntity<PartnerProfitBean> response, int id) {
            if (response.getData() != null){
              // Only page 1 (or 0) carries the header: its nested data field is parsed into
              // SettlementHeadBean, while page 2 and later pass only their list.
              if (mCurrentPage < 2) {
                SettlementHeadBean headBean =
                    GsonUtils.parseFromString(response.getData().getData(), SettlementHeadBean.class);
                   mViewCallback.onHeadData(headBean);
              }
              mViewCallback.onLoadList(response.getData().getList(), mCurrentPage, getPageSize());
            }else {
              mViewCallback.onLoadFail(mCurrentPage);
              rollBackPage(page);
            }
          }

          /**
           * 请求失败回调
           *
           * @param call  当前请求实体
           * @param error 错误消息
           * @param id    当前请求 id
           */
          @Override public void onError(Call call, ErrorEntity error, int id) {
            mViewCallback.onLoadFail(mCurrentPage);
            rollBackPage(page);
          }
        });
  }

  public void unBind(final String settleId) {
    // Shows a loading dialog while the request runs; the settlement id is sent under the key
    // "sellteId".
    request(B2bInterfaceValues.SettlementInterface.UN_BIND_SETTLEMENT, Load.LOAD_DIALOG,
            new BasePresenter.CallBack<Object>() {
              @Override
              public void getParams(Map<String, Object> params) {
                params.put("sellteId", settleId);
              }

              @Override
              public void onSuccess(Result<Object> response, int id) {
                // On success the server's message is shown before the view is told the unbind
                // finished; on error only the error message is shown and onUnBindOk is not called.
                ToastUtils.show(context, response.getMessage());
                mViewCallback.onUnBindOk();
              }

              @Override
              public void onError(Call call, ErrorEntity error, int id) {
                ToastUtils.show(context, error.getMessage());
              }
            });
  }
}
