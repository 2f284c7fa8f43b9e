/*
 * Loads the partner development screen: a header summary and a paged list of partner sale-income
 * records, both delivered to IPartnerDevelopView. Paging state is the single field mCurrentPage.
 * getFirstData resets it and getMoreData advances it before the private getByCoparter posts it
 * with a fixed page size of 10. The request's error callback steps it back, so a failed page is
 * requested again next time. The page number is passed with each result, so the view can tell a
 * first page from an appended one.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerDevelopView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.partner_entity.PartnerDevelopBean;
import com.torsanix.model.partner_entity.SaleIncomeByCoparterBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

/**
 * 合伙人发展情况
 */

public class PartnerDevelopPresenter extends BasePresenter<IPartnerDevelopView> {
    public static final int PAGE_SIZE = 10;
    /**
     * One-based number of the page most recently requested. It is changed before the request is
     * sent and rolled back if that request fails.
     */
    private int mCurrentPage = 1;

    public PartnerDevelopPresenter(Context context, IPartnerDevelopView viewCallback) {
        super(context, viewCallback);
    }

    public void getHeader() {
        HashMap<String, String> map = new HashMap<String, String>();
        OkRestUtils.postJson(context, B2bInterfaceValues.
                        PartnerManager.COPARTNER_SALE_INCOME_BY_COPARTNER_HEADER,
                map, new GenericsV2Callback<PartnerDevelopBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        // A header failure only shows a toast. The view gets no error callback and
                        // keeps whatever header it already had.
                        if (error != null)
                            ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<PartnerDevelopBean> bean, int id) {
                        if (bean != null && bean.getData() != null) {
                            mViewCallback.getHeaderSuccess(bean.getData());
                        }
                    }
                });
    }


    public void getFirstData(boolean isShowLoading) {
        mCurrentPage = 1;
        getByCoparter(isShowLoading);
    }

    public void getMoreData() {
        // Incremented before the request, so the posted pageIndex is the new page. For example,
        // after page 3 has loaded, this sends 4.
        mCurrentPage++;
        getByCoparter(false);
    }

    /**
     * 获得主界面合伙人数据
     */
    private void getByCoparter(boolean isShow) {
        if (isShow) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageIndex", String.valueOf(mCurrentPage));
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.COPARTNER_SALE_INCOME_BY_COPARTER, map,
                new GenericsV2Callback<SaleIncomeByCoparterBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.loadComplete();
                        if (error != null) ToastUtils.show(context, error.getMessage());
                        mViewCallback.loadPageError();
                        // Rolls back the page that getMoreData advanced. A failed request for page
                        // 4 leaves mCurrentPage at 3, so the next getMoreData asks for 4 again. A
                        // failed first page goes from 1 to 0 and is clamped back to 1.
                        mCurrentPage--;
                        if (mCurrentPage < 1) {
                            mCurrentPage = 1;
                        }
                    }

                    @Override
                    public void onSuccess(Result<SaleIncomeByCoparterBean> bean, int id) {
                        // Hidden on every response, even for getMoreData, which never shows it.
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.loadComplete();
                        if (bean != null && bean.getData() != null) {

                            // Passes the page number this request was sent with. Page 1 comes from
                            // getFirstData and any higher number from getMoreData.
                            mViewCallback.getByCoparterSuccess(bean.getData().getList(), mCurrentPage);

                        }
                    }
                });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
