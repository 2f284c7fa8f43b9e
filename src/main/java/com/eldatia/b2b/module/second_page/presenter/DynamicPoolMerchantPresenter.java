/*
 * Requests the first five pool merchant entries for the current storage and hands the list to the
 * view. The page loading view is hidden on both error and success. The list is forwarded only when
 * it is non-null; otherwise the view is left with the loading view hidden and no data.
 */
package com.eldatia.b2b.module.second_page.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.second_page.view.IDynamicPoolMerchantView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.shop_entity.PoolMerchantBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DynamicPoolMerchantPresenter extends BasePresenter<IDynamicPoolMerchantView> {

    public DynamicPoolMerchantPresenter(Context context, IDynamicPoolMerchantView viewCallback) {
        super(context, viewCallback);
    }

    public void getDynamicProductData() {
        Map<String, String> pa = new HashMap<>();
        // Page index and size are fixed and no paging state is kept, so every call fetches the
        // same first five entries.
        pa.put("pageIndex", "1");
        pa.put("pageSize", "5");
        pa.put("storageId", StorageOperation.getInstance().getStorageId());
        // sourceId repeats the storage id through String.valueOf, so a null id becomes the text
        // "null" here, while storageId above would hold null.
        pa.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));
        OkRestUtils.postJson(context, B2bInterfaceValues.PoolMerchantInterface.POOL_MERCHANT_LIST, pa,
                new GenericsCallback<PoolMerchantBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int reqId) {
                        // The loading view is hidden even on failure so it does not stay on
                        // screen; no error view is shown.
                        mViewCallback.hidePageLoadingView();
                    }

                    @Override
                    public void onSuccess(PoolMerchantBean dataBean, int requestId) {
                        mViewCallback.hidePageLoadingView();
                        List<PoolMerchantBean.PoolMerchantEntity> array = dataBean.getData();
                        // A null list skips the view callback entirely, leaving whatever was shown
                        // before.
                        if (array != null) {
                            mViewCallback.onGetProductList(array);
                        }
                    }
                });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
