/*
 * Loads one page at a time of order-payment records from the wholesaler wait-order-payment
 * endpoint, always adding settlementStatus 2 to the caller's paging params. The callback decodes
 * each response as a page of OrderPaymentBean. On the first page it also parses the page's extra
 * data string into a settlement header for the view, then hands the list over. Any error, or a
 * response with no data object, reports a load failure and rolls back the page counter.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IOrderPaymentView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.OrderPaymentBean;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class OrderPaymentPresenter extends BasePagerPresenter<IOrderPaymentView> {

    public OrderPaymentPresenter(Fragment fragment, IOrderPaymentView viewCallback) {
        super(fragment, viewCallback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        params.put("settlementStatus",2);
        final Type type = TypeUtils.getPageType(OrderPaymentBean.class);
        // The page is captured here because the callback runs later, so rollBackPage gets the page
        // this request asked for even if mCurrentPage has moved on.
        final int page = mCurrentPage;
        return OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_WAIT_ORDER_PAYMENT, params, new GenericsPageCallBack<OrderPaymentBean>(type){

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.onLoadFail(mCurrentPage);
                rollBackPage(page);
            }

            @Override
            public void onSuccess(PageDataEntity<OrderPaymentBean> response, int id) {
                if (response.getData()!=null){
                  // Only pages below 2 carry the header: page 1 parses it, while page 2 and later
                  // pass just the list.
                  if (mCurrentPage<2){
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
