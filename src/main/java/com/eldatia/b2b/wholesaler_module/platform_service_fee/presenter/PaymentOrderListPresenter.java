/*
 * Loads the paged list of platform service fee orders. getFirst resets to page 1, getMore advances
 * one page, and both go through getData, which builds the request and posts it. The page number,
 * optional id and id list persist between calls, so setId and setIds take effect on the next load.
 * Network errors and responses without data both go through loadFial, which steps the page back.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.view.IPaymentOrderListView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.wholesaler_entity.platform_service.PaymentOrderBean;
import com.torsanix.model.wholesaler_entity.platform_service.PaymentOrderHeadBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 * <p>
 * 平台服务费订单列表
 */
public class PaymentOrderListPresenter extends BasePresenter<IPaymentOrderListView> {

    public static final int PAGE_SIZE = 10;
    private int mCurrentPage;
    private String id;
    private List<String> ids;
    /**
     * Kept so that a new load cancels the request still held before posting another.
     */
    private RequestCall call;

    public PaymentOrderListPresenter(Context context, IPaymentOrderListView view) {
        super(context, view);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void getFirst(boolean isShowLoading) {
        mCurrentPage = 1;
        getData(isShowLoading);
    }

    public void getMore() {
        mCurrentPage++;
        getData(false);
    }

    private void getData(boolean isShowLoading) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        // Object values let the id list go into the JSON body as a list beside the string fields.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        // A null or empty id is left out of the body, and so is an empty id list.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        if (!ListUtils.isEmpty(ids)) {
            map.put("ids", ids);
        }
        if (call != null) {
            call.cancel();
        }
        Type type = TypeUtils.getPageType(PaymentOrderBean.class);
        call = OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_SERVICEFEE_ORDERS, map, new GenericsPageCallBack<PaymentOrderBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                loadFial(error);
            }

            @Override
            public void onSuccess(PageDataEntity<PaymentOrderBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response.getData() != null) {
                    // The page's extra data string is parsed into a head bean and sent to the view
                    // with the rows and the page number.
                    PaymentOrderHeadBean data = GsonUtils.parseFromString(response.getData().getData(), PaymentOrderHeadBean.class);
                    mViewCallback.onLoadList(response.getData().getList(), data, mCurrentPage);
                } else {
                    loadFial(new ErrorEntity(response.getStatus(), response.getMessage(), response.getCode()));
                }
            }
        });

    }

    private void loadFial(ErrorEntity error) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, error.getMessage());
        mViewCallback.onLoadFail(mCurrentPage);
        // Example: getMore goes from page 2 to 3 and fails, so the view hears that page 3 failed
        // and the counter returns to 2, and the next getMore retries page 3. A failed first page
        // goes from 1 to 0 and is clamped back to 1.
        mCurrentPage--;
        if (mCurrentPage < 1) {
            mCurrentPage = 1;
        }
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }
}
