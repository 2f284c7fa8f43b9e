/*
 * Loads a points summary header and a paged points list for whichever of three partner categories
 * was set through setType. The type string decides the header's request parameters and the list's
 * endpoint, so setType must be called before getHeader or getFirstData. Paging works through
 * getFirstData and getMoreData on a shared mCurrentPage that is stepped back when a request fails.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IStockIntegralView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.partner_entity.PointHeaderBean;
import com.torsanix.model.partner_entity.SaleIncomeByCoparterBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class StockIntegralPresenter extends BasePresenter<IStockIntegralView> {
    public static final int PAGE_SIZE = 10;
    /**
     * Empty by default and matched exactly against three literal labels. Any other value sends a
     * header request with an empty billsType and skips the list request.
     */
    private String type = "";
    private int mCurrentPage = 1;

    public StockIntegralPresenter(Context context, IStockIntegralView viewCallback) {
        super(context, viewCallback);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void getHeader(boolean isShow) {
        if (isShow)
            mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        String billsType = "";
        String wealCategory = "";
        // Mapping by label: the first sends billsType 2 with wealCategory 2, the second sends
        // billsType 2 with wealCategory 1, and the third sends billsType 3 with no wealCategory.
        switch (type) {
            case "共享仓":
                billsType = "2";
                wealCategory = "2";
                break;
            case "厂商":
                billsType = "2";
                wealCategory = "1";
                break;
            case "合伙人":
                billsType = "3";
                break;
            default:
                break;
        }
        map.put("billsType", billsType);
        // wealCategory is added only when set, so the third label and unknown types send billsType
        // alone.
        if (!TextUtils.isEmpty(wealCategory)) {
            map.put("wealCategory", wealCategory);
        }
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.POINT_HEADER, map, new GenericsV2Callback<PointHeaderBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(Result<PointHeaderBean> bean, int id) {
                mViewCallback.hidePageLoadingView();
                if (bean != null && bean.getData() != null)
                    mViewCallback.getHeaderSuccess(bean.getData());
            }
        });
    }

    /**
     * Resets the page to 1 before requesting; the endpoint still depends on type.
     */
    public void getFirstData(boolean isShowLoading) {
        mCurrentPage = 1;
        getByStorage(isShowLoading);
    }

    /**
     * Increments before requesting; the error path in getByStorage restores the previous value.
     */
    public void getMoreData() {
        ++mCurrentPage;
        getByStorage(false);
    }

    private void getByStorage(boolean isShow) {
        if (isShow)
            mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageIndex", String.valueOf(mCurrentPage));
        String address = "";
        // Each label selects its own endpoint, and all three responses are parsed as
        // SaleIncomeByCoparterBean.
        switch (type) {
            case "共享仓":
                address = B2bInterfaceValues.PartnerManager.POINT_SHARESTORAGE_BY_STORAGE;
                break;
            case "厂商":
                address = B2bInterfaceValues.PartnerManager.POINT_WHOLESALE_POINTBYSTORAGE;
                break;
            case "合伙人":
                address = B2bInterfaceValues.PartnerManager.POINT_SALE_INCOME_BY_COPARTER;
                break;
            default:
                // An unrecognized type returns before any request, so neither callback runs; a
                // loading view shown above stays up, and an increment from getMoreData is kept.
                return;
        }
        OkRestUtils.postJson(context, address, map, new GenericsV2Callback<SaleIncomeByCoparterBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.loadComplete();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                mViewCallback.loadPageError();
                // Undoes the increment of a failed load-more. A failure on page 1 goes to 0 and is
                // clamped back to 1.
                --mCurrentPage;
                if (mCurrentPage < 1)
                    mCurrentPage = 1;
            }

            @Override
            public void onSuccess(Result<SaleIncomeByCoparterBean> bean, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.loadComplete();
                if (bean != null && bean.getData() != null) {
                    // Passes the rows together with the page number they were requested for.
                    mViewCallback.getByStorageSuccess(bean.getData().getList(), mCurrentPage);
                }
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
