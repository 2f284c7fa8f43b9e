/*
 * Pages through partner profit that is still waiting for settlement. Each page is parsed into
 * WaitProfitBean.ListBean rows, and the first page also yields a WaitProfitBean.DataBean header
 * for the view. The presenter adds no request parameters of its own.
 */
package com.eldatia.b2b.module.partner_profit.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.module.partner_profit.view.IWaitProfitView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.wholesaler_entity.WaitProfitBean;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class WaitProfitPresenter extends BasePagerPresenter<IWaitProfitView> {

  public WaitProfitPresenter(Fragment fragment, IWaitProfitView viewCallback) {
    super(fragment, viewCallback);
  }

  @Override protected RequestCall getPageData(Map<String, Object> params) {
    Type pageType = TypeUtils.getPageType(WaitProfitBean.ListBean.class);
    // Captured when the request is built, so a failed request rolls back the page it asked for,
    // not whatever mCurrentPage holds when the callback runs.
    final int page = mCurrentPage;
    return OkRestUtils.postObjectJson(mCancelNetTag,
                                      B2bInterfaceValues.PartnerManager.PARTNER_PROFIT_WAITLIST,
                                      params, new GenericsPageCallBack<WaitProfitBean.ListBean>(pageType) {

          @Override
          public void onSuccess(PageDataEntity<WaitProfitBean.ListBean> response, int id) {
            // Page 1 (or 0) also delivers the header by parsing the nested data string; later
            // pages only pass their rows to onLoadList.
            if (mCurrentPage < 2) {
              WaitProfitBean.DataBean dataBean =
                  GsonUtils.parseFromString(response.getData().getData(), WaitProfitBean.DataBean.class);
              mViewCallback.onHeadData(dataBean);
            }
            mViewCallback.onLoadList(response.getData().getList(), mCurrentPage, getPageSize());
          }

          @Override public void onError(Call call, ErrorEntity error, int id) {
            mViewCallback.onLoadFail(mCurrentPage);
            rollBackPage(page);
          }
        });

  }

}
