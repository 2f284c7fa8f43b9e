/*
 * Presenter for the sign-difference detail screen: it pages through the signed product rows and
 * separately fetches the difference summary and the payment info for one order. All three requests
 * read from the shared params map, so it must be filled through setParams or getParams before any
 * request starts. Paging and the summary switch to the wholesaler endpoint when the current user
 * is a seller, while the payment info always uses the order endpoint. The last loaded summary is
 * kept for getBean.
 */
package com.eldatia.b2b.wholesaler_module.order.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.wholesaler_module.order.view.IDiffSignDetailView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.model.sgin_entity.SginDiffsummaryBean;
import com.torsanix.model.sgin_entity.SginProductBean;
import com.torsanix.model.sgin_entity.SignOrderBean;

import java.util.HashMap;
import java.util.Map;

import okhttp.request.RequestCall;

import okhttp3.Call;

/**
 * Description:签收差异详情
 */
public class DiffSignDetailPresenter extends BasePagerPresenter<IDiffSignDetailView> {
    private Map<String, Object> params = new HashMap<>();
    private SginDiffsummaryBean mBean;

    public DiffSignDetailPresenter(Context context, IDiffSignDetailView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        // The base class's paging entries are merged with this presenter's map. Because putAll
        // overwrites, this presenter's value wins on a shared key.
        params.putAll(this.params);
        String url = B2bInterfaceValues.OrderInterface.GET_ORDERSIGN_DETAIL;
        if (UserOperation.getInstance().isSeller()) {
            url = B2bInterfaceValues.WHOLESALER.SignProducts.GET_ORDERSIGN_DETAIL;
        }
        return requestPageData(url, params, SginProductBean.class);
    }

    /**
     * Returns the live map, not a copy, so entries the caller adds here reach every later request.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * 请求差异金额
     */
    public void getDiffMoney() {
        String url = B2bInterfaceValues.OrderInterface.GET_DIFFSUMMARY;
        if (UserOperation.getInstance().isSeller()) {
            url = B2bInterfaceValues.WHOLESALER.SignProducts.GET_DIFFSUMMARY;
        }
        request(url, Load.LOAD_PAGE, new BasePresenter.CallBack<SginDiffsummaryBean>() {
            @Override
            public void getParams(Map<String, Object> params) {
                // Only orderId and orderNo are copied. If a key is missing, get returns null and
                // that null is what gets put.
                params.put("orderId", DiffSignDetailPresenter.this.params.get("orderId"));
                params.put("orderNo", DiffSignDetailPresenter.this.params.get("orderNo"));
            }

            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.showToast(e.getMessage());
                mViewCallback.onLoadMoneyFail();
            }

            @Override
            public void onSuccess(Result<SginDiffsummaryBean> response, int id) {
                // Cached before the view is notified, so getBean already returns the new summary
                // inside onLoadMoney.
                mBean = response.getData();
                mViewCallback.onLoadMoney(response.getData());
            }
        });
    }

    /**
     * 请求签收差异的支付信息
     */
    public void getPayInfo() {
        // Uses the dialog loading mode rather than the page mode used for the summary. On error,
        // only a toast is shown and the view gets no failure callback.
        request(B2bInterfaceValues.OrderInterface.GET_SIGN_PAY_INFO, Load.LOAD_DIALOG, new BasePresenter.CallBack<SignOrderBean>() {
            @Override
            public void getParams(Map<String, Object> params) {
                params.put("orderId", DiffSignDetailPresenter.this.params.get("orderId"));
                params.put("orderNo", DiffSignDetailPresenter.this.params.get("orderNo"));
            }

            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Result<SignOrderBean> response, int id) {
                mViewCallback.onSignPayInfo(response.getData());
            }
        });
    }

    /**
     * Null until getDiffMoney first succeeds. An error leaves the previous value in place.
     */
    public SginDiffsummaryBean  getBean() {
        return mBean;
    }
}
