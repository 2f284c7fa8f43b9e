/*
 * Pages through the wholesaler V3 order list. It also reacts to a replace-by-client event raised
 * from the list by fetching that order's detail and refilling the valet order cart. mParams,
 * mCurrentPage and mPageSize persist between calls, so refreshData and loadMore reuse the last
 * filter map. Results and errors are handed to onSuccessCall and onErrorCall, inherited from
 * BaseV2Presenter, together with the isRefresh and isLoadMore flags.
 */
package com.eldatia.b2b.wholesaler_module.order.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BaseV2Presenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.order.view.IWholesalerOrderListV3View;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.activity.OrderFormActivity;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.RepalceMsgBean;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.order_entity.OrderDetailDataBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;
import com.torsanix.model.wholesaler_entity.order.WholesalerOrderListBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsPageCallBack;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class WholesalerOrderListV3Presenter extends BaseV2Presenter<IWholesalerOrderListV3View> {

    /**
     * Holds the map passed to the last request. That map is changed in place, so the caller's own
     * map also gets pageIndex and pageSize written into it.
     */
    public Map<String, String> mParams;
    /**
     * The next page to ask for. Only a successful reply advances it, and refreshData resets it to
     * 1.
     */
    public int mCurrentPage = 1;
    public int mPageSize = 10;

    public WholesalerOrderListV3Presenter(Context context, IWholesalerOrderListV3View viewCallback) {
        super(context, viewCallback);
    }

    public void refreshData() {
        mCurrentPage = 1;
        isRefresh = true;
        requestWholesalerOrderListData(mParams);
    }

    /**
     * Leaves the page number alone and relies on the previous success having already advanced it.
     */
    public void loadMore() {
        isLoadMore = true;
        requestWholesalerOrderListData(mParams);
    }

    public void requestWholesalerOrderListData(Map<String, String> params) {
        // Only a plain first load shows the full-page loader; refresh and load-more requests do
        // not.
        if (!isLoadMore && !isRefresh) {
            mViewCallback.showPageLoadingView();
        }

        if (params == null) {
            params = new HashMap<>();
        }
        mParams = params;
        // Rewritten on every call: after two successful loads mCurrentPage is 3, so "3" is sent.
        params.put("pageIndex", "" + mCurrentPage);
        params.put("pageSize", "" + mPageSize);

        Type type = TypeUtils.getPageType(WholesalerOrderListBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.WHOLE_SALER_ORDER_LIST_V3, params, new GenericsPageCallBack<WholesalerOrderListBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                // Because a failure never increments the page, the page reported here is the one
                // that failed, and a retry asks for it again.
                onErrorCall(errorEntity,mCurrentPage);
            }

            @Override
            public void onSuccess(PageDataEntity<WholesalerOrderListBean> response, int id) {
                // The increment happens before the null check, so a success without data still
                // moves the page forward without calling onSuccessCall.
                mCurrentPage++;
                if(response != null && null != response.getData()){
                    List<WholesalerOrderListBean> datas = response.getData().getList();
                    Result<List<WholesalerOrderListBean>> result = new Result<>();
                    result.setData(datas);
                    onSuccessCall(result);
                }
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    @Subscriber(tag="tag_replace_by_client")
    public void onRepalceByClient(RepalceMsgBean bean){
        // Skips events flagged as order detail, which the detail presenter handles. It also marks
        // the shared event handled, so a second delivery of the same bean is ignored.
        if(!bean.isOrderDetail()){
            if(bean.isHandler()){
                return;
            }
            bean.setHandler(true);
            getOrderDetail(bean.getOrderId());
        }
    }

    public void getOrderDetail(String orderId){
        mViewCallback.showLoadingDialog();
        Map<String,String> map=new HashMap<>();
        map.put("id",orderId);
        // Unlike the detail screen's call, this sends no buyerId, and an error only hides the
        // dialog.
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.WHOLE_SALER_ORDER_DETAIL, map, new GenericsCallback<OrderDetailDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(OrderDetailDataBean bean, int id) {
                mViewCallback.hideLoadingDialog();
                if(bean.getData() == null){
                    return;
                }
                // Fills the cart as the detail presenter does and opens the order form, but closes
                // nothing.
                OrderDetailBean mOrderDetailBean=bean.getData();
                ClientListBean clientListBean = ValetOrderCart.transformClient(mOrderDetailBean);
                ValetOrderCart.getInstance().setUser(clientListBean);
                List<ProductBean> list = ValetOrderCart.transformProduct(mOrderDetailBean.getProductDetails());
                ValetOrderCart.getInstance().addProducts(list);
                OrderFormActivity.start(context);
            }
        });
    }
}
