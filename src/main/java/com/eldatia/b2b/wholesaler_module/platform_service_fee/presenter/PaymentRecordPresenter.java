/*
 * Loads the paged list of platform service fee payment records, filtered by a pay status chosen
 * from the type set through setType. getFirst resets to page 1, getMore advances one page, and
 * both call getData. getData cancels any request still held and posts a new one. loadFial reports
 * errors and steps the page back so the failed page can be asked for again.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.view.IPaymentRecordView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.wholesaler_entity.platform_service.PaymentRecordBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class PaymentRecordPresenter extends BasePresenter<IPaymentRecordView> {

    public static final int PAGE_SIZE = 10;
    private int mCurrentPage;
    /**
     * Tab selector read in getData: 0 sends payStatus 2, 1 sends payStatus 0, and any other value
     * sends no status filter.
     */
    private int type;
    private RequestCall call;

    public PaymentRecordPresenter(Context context, IPaymentRecordView view) {
        super(context, view);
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
        // Unlike the order list, every value here is a string, so the body is a flat map posted
        // with postJson.
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        if (type == 0) {
            map.put("payStatus", "2");
        } else if (type == 1) {
            map.put("payStatus", "0");
        }

        if (call != null) {
            call.cancel();
        }
        // From here on, this local Type shadows the int type field, which was already read above.
        Type type = TypeUtils.getPageType(PaymentRecordBean.class);
        call = OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_SERVICEFEE_LIST, map, new GenericsPageCallBack<PaymentRecordBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                loadFial(error);
            }

            @Override
            public void onSuccess(PageDataEntity<PaymentRecordBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                // A response with no data counts as a failure, so the view gets onLoadFail and a
                // toast with the server's message.
                if (response.getData() != null) {
                    mViewCallback.onLoadList(response.getData().getList(), mCurrentPage);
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
        // Undoing the increment lets the next getMore retry the failed page, and the floor of 1
        // covers a failed first page.
        mCurrentPage--;
        if (mCurrentPage < 1) {
            mCurrentPage = 1;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
