/*
 * Loads the product unit list from the backend and caches it in mProductUnitsList, which
 * getProductUnitsList returns. A showType of -1 is a silent prefetch with no loading dialog, toast
 * or selection dialog; any other value shows loading and then passes showType back to
 * showSelectUnitDialog.
 */
package com.eldatia.b2b.module.pending_order.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.pending_order.view.IPurchaseQuantityView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.product_entity.ProductUnits;

import java.lang.reflect.Type;
import java.util.List;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class PurchaseQuantityPresenter extends BasePresenter<IPurchaseQuantityView>{
    /**
     * Null until the first successful load; each later success replaces it.
     */
    private List<ProductUnits> mProductUnitsList;

    public PurchaseQuantityPresenter(Context context, IPurchaseQuantityView iPurchaseQuantityView) {
        super(context, iPurchaseQuantityView);

    }

    /**
     * 获取单位列表信息
     * showType  不等于-1 时显示加载框并弹出选择框
     */
    public void getProdectUnits(final int showType) {
        if (showType != -1) {
            mViewCallback.showLoadingDialog();
        }
        final Type type = TypeUtils.getListType(ProductUnits.class);


        // No request parameters are sent.
        OkRestUtils.postJson(context, B2bInterfaceValues.PendingOrderInterface.GET_PRODUCT_UNITS, null, new GenericsTypeCallback<List<ProductUnits>>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // In silent mode a failure is ignored entirely and the cache keeps its old value.
                if (showType != -1) {
                    mViewCallback.hideLoadingDialog();
                    if (error != null) mViewCallback.showToast(error.getMessage());
                }

            }

            @Override
            public void onSuccess(Result<List<ProductUnits>> response, int id) {
                // Cached before the selection dialog opens, so the dialog can read it through
                // getProductUnitsList.
                mProductUnitsList = response.getData();
                if (showType != -1) {
                    mViewCallback.hideLoadingDialog();
                    mViewCallback.showSelectUnitDialog(showType);
                }
            }
        });
    }


    /**
     * 返回已获取的单位列表
     */
    public List<ProductUnits> getProductUnitsList() {
        return mProductUnitsList;
    }
}
