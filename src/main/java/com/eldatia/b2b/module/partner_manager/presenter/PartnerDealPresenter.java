/*
 * Loads the partner deal screen's two data sets, a header summary and a per-month list, by posting
 * empty JSON bodies to two endpoints and handing the parsed data to the IPartnerDealView callback.
 * The two requests are independent and may be called in any order. Each callback ends its own
 * loading state before it forwards data or reports the failure.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerDealView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.partner_entity.PartnerDealBean;
import com.torsanix.model.partner_entity.PartnerDealByMonthBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

/**
 * 合伙人 - 成交详情
 */

public class PartnerDealPresenter extends BasePresenter<IPartnerDealView> {
    public PartnerDealPresenter(Context context, IPartnerDealView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 获取头部数据
     */
    public void getHeader(boolean isShow) {
        // Only the header request can show the full-page loading view. Both callbacks below hide
        // it, so it is hidden even when nothing was shown.
        if (isShow) {
            mViewCallback.showPageLoadingView();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        OkRestUtils.postJson(context, B2bInterfaceValues.
                        PartnerManager.COPARTNER_SALE_INCOME_BY_MONTH_HEADER,
                map, new GenericsV2Callback<PartnerDealBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        // The toast is skipped when no error entity is given, but onLoadError is
                        // still called, so the view leaves its loading state either way.
                        if (error != null)
                            ToastUtils.show(context, error.getMessage());
                        mViewCallback.onLoadError();
                    }

                    @Override
                    public void onSuccess(Result<PartnerDealBean> bean, int id) {
                        mViewCallback.hidePageLoadingView();
                        // A success with a null result or null data does nothing beyond hiding the
                        // loading view, and the view is not told of an error in that case.
                        if (bean != null && bean.getData() != null) {
                            mViewCallback.getHeaderSuccess(bean.getData());
                        }
                    }
                });
    }


    /**
     * 获得月份数据
     */
    public void getByMonth() {
        // No page loading view is used here. loadComplete is called on both paths instead, so the
        // view's refresh indicator stops whether the request succeeds or fails.
        HashMap<String, String> map = new HashMap<String, String>();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.COPARTNER_SALE_INCOME_BY_MONTH,
                map,
                new GenericsV2Callback<List<PartnerDealByMonthBean>>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.loadComplete();
                        mViewCallback.loadPageError();
                        if (error != null) ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<List<PartnerDealByMonthBean>> bean, int id) {
                        mViewCallback.loadComplete();
                        if (bean != null && bean.getData() != null) {
                            mViewCallback.getByMonthSuccess(bean.getData());
                        }
                    }
                });
    }

    /**
     * Reports false to BasePresenter; this class has no event subscriber methods.
     */
    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
