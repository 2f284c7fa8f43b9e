/*
 * Looks up products by a barcode and hands the matching list to the face-to-face view.
 * queryProduct posts the code alone to the scan endpoint and passes on the result list directly.
 * queryProductV2 runs a global product search for the current storage and limits it to the first
 * page of 20. Both requests carry the presenter's cancel tag. On failure, both hide the loading
 * dialog and show the server message in a toast.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.valet_order.view.IFaceToFaceView;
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

public class FaceToFacePresenter extends BasePresenter<IFaceToFaceView> {
    public FaceToFacePresenter(Fragment fragment, IFaceToFaceView viewCallback) {
        super(fragment, viewCallback);
    }

    public void queryProduct(String string){
        // The dialog is shown before the request, and each callback below hides it again.
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("gbCode", string);
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.SCAN_PRODUCT, params, new GenericsV2Callback<List<ProductBean>>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,bean.getMessage());
            }

            @Override
            public void onSuccess(Result<List<ProductBean>> response, int id) {
                mViewCallback.hideLoadingDialog();
                // The data list is passed on as received, even when it is null.
                mViewCallback.onProductList(response.getData());
            }
        });
    }

    /**
     * Unlike queryProduct, this method does not open the loading dialog itself, although both of
     * its callbacks hide it.
     */
    public void queryProductV2(String string){
        Map<String, String> params = new HashMap<>();
        // storageId and sourceId both carry the current storage id. pageIndex 1 with pageSize 20
        // means at most the first 20 matches come back.
        params.put("storageId", StorageOperation.getInstance().getStorageId());
        params.put("pageSize","20");
        params.put("pageIndex","1");
        params.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));
        params.put("gbCode", string);
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GLOBAL_SEARCH_PRODUCTS, params, new GenericsCallback<ProductsListBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,bean.getMessage());
            }

            @Override
            public void onSuccess(ProductsListBean response, int id) {
                mViewCallback.hideLoadingDialog();
                // When data is missing the view is not called at all, whereas queryProduct always
                // calls it.
                if(response.getData()!=null){
                    mViewCallback.onProductList(response.getData().getList());
                }
            }
        });
    }
}
