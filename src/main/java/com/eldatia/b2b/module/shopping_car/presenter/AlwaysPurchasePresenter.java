/*
 * Fetches the frequently bought product list for the view, and posts checked products to the
 * add-to-cart endpoint. getData goes through BasePresenter.request with a dialog loader and sends
 * no parameters of its own. addToCart walks every group and product, builds a JSON body
 * {"list":[...]} from the checked ones, and posts it with OkRestUtils.postJsonString. The view's
 * loading dialog is shown before that post and hidden in both the error and success callbacks.
 */
package com.eldatia.b2b.module.shopping_car.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.shopping_car.view.IAlwaysPurchaseView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.cart_entity.AlwaysPurchaseBean;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.cart_entity.ShopCarBean;
import com.torsanix.model.common_entity.Load;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常购指南 Presenter
 */

public class AlwaysPurchasePresenter extends BasePresenter<IAlwaysPurchaseView> {

    /**
     * Reassigned for each checked product in addToCart, so after the loop it holds the sku code of
     * the last checked one.
     */
    String mCardId;

    public AlwaysPurchasePresenter(Context context, IAlwaysPurchaseView viewCallback) {
        super(context, viewCallback);
    }

    public void getData() {
        super.request(B2bInterfaceValues.BuyCartInterface.ALWAYS_BUY, Load.LOAD_DIALOG,
                new CallBack<AlwaysPurchaseBean>() {
                    @Override
                    public void onSuccess(Result<AlwaysPurchaseBean> response, int id) {
                       // No paging parameters are sent, so the whole list is handed to the view as
                       // page 1.
                       mViewCallback.setProductList(response.getData().getList(), 1);
                    }

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                    }

                    @Override
                    public void getParams(Map<String, Object> innerParams) {

                    }
                });
    }

    public void addToCart(final List<ShopCarBean.InfoEntity> skuList) {
        // An empty list returns before the loading dialog is shown, so no request is made.
        if (ListUtils.isEmpty(skuList)) {
            return;
        }
        mViewCallback.showLoadingDialog();
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // For example, groups holding 3 and 1 products with 2 checked in total give an array
            // of 2 objects. Each object takes storageId from its group and sourceStorageId from
            // the current storage.
            for(int i= 0; i< skuList.size(); i++){
                for(int j=0; j< skuList.get(i).products.size(); j++){
                    ShopCarBean.InfoEntity.CarProductListEntity entity = skuList.get(i).products.get(j);
                    if(entity.isChecked()){
                        JSONObject skuObject = new JSONObject();
                        skuObject.put("skuCode", entity.getSkuCode());
                        mCardId = entity.getSkuCode() ;
                        skuObject.put("quantity", entity.getQuantity());
                        skuObject.put("storageId", skuList.get(i).getStorageId());
                        skuObject.put("sourceStorageId", StorageOperation.getInstance().getStorageId());
                        array.put(skuObject);
                    }
                }
            }
            object.put("list", array);
        } catch (Exception e) {
        }

        // If no product is checked, the body is {"list":[]} and it is still posted.
        OkRestUtils.postJsonString(context,
                B2bInterfaceValues.BuyCartInterface.ADD_TO_CART_SKU,
                object.toString(),
                new GenericsCallback<CartDataBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        mViewCallback.showToast(error.getMessage());
                        // Status "10000" calls hasContentWhenNetWorkError(true) and "100" opens
                        // LoginActivity. Any other status shows the message a second time through
                        // ToastUtils, after the view's toast.
                        if (error.getStatus().equals("10000")) {
                            mViewCallback.hasContentWhenNetWorkError(true);
                        } else if(error.getStatus().equals("100")){
                            LoginActivity.startMe(context);
                        } else {
                            ToastUtils.show(context, error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(CartDataBean dataBean, int id) {
                        mViewCallback.hideLoadingDialog();
                        // The dialog is hidden on every success, but the success toast appears
                        // only when data is non-null.
                        if (dataBean.getData() != null)
                            ToastUtils.show(context, "加入购物车成功");
                    }
                }
        );
    }
}
