/*
 * Barcode product lookup for the order form view, built on a Context rather than a Fragment.
 * queryProduct posts only the code to the scan endpoint and returns the list as it is.
 * queryProductV2 runs a global search scoped to the current storage and keeps the first 20
 * results. Both use the presenter's cancel tag for their requests, and both hide the loading
 * dialog and toast the server message on error. The presenter also takes part in bus events: a
 * successful order placement clears the products on the form.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.valet_order.view.IOrderFormView;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductsListBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class OrderFormPresenter extends BasePresenter<IOrderFormView> {
    public OrderFormPresenter(Context context, IOrderFormView viewCallback) {
        super(context, viewCallback);
    }

    public void queryProduct(String string) {
        // Opens the loading dialog before posting, and both callbacks close it.
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("gbCode", string);
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.SCAN_PRODUCT, params, new GenericsV2Callback<List<ProductBean>>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, bean.getMessage());
            }

            @Override
            public void onSuccess(Result<List<ProductBean>> response, int id) {
                mViewCallback.hideLoadingDialog();
                // Passes the data list on without a null check.
                mViewCallback.onProductList(response.getData());
            }
        });
    }

    /**
     * This method does not open the loading dialog itself, but its callbacks still hide it.
     */
    public void queryProductV2(String string) {
        Map<String, String> params = new HashMap<>();
        // Both storageId and sourceId carry the current storage id. Page 1 of size 20 limits the
        // result to the first 20 matches.
        params.put("storageId", StorageOperation.getInstance().getStorageId());
        params.put("pageSize", "20");
        params.put("pageIndex", "1");
        params.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));
        params.put("gbCode", string);
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GLOBAL_SEARCH_PRODUCTS, params, new GenericsCallback<ProductsListBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, bean.getMessage());
            }

            @Override
            public void onSuccess(ProductsListBean response, int id) {
                mViewCallback.hideLoadingDialog();
                // Without data the view receives nothing, so the form keeps its previous list.
                if (response.getData() != null) {
                    mViewCallback.onProductList(response.getData().getList());
                }
            }
        });
    }

    /**
     * Returns true so that the order-placed handler below takes part in event registration.
     */
    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    /**
     * The message text is ignored; any event with this tag empties the form's product list.
     */
    @Subscriber(tag = "tag_place_order_success")
    public void placeOrderSuccess(String msg) {
        mViewCallback.clearProduct();
    }
}
