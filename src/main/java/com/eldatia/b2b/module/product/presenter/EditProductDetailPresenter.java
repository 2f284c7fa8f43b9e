/*
 * Drives the wholesaler product-detail screen: each public method sends one HTTP request through
 * OkRestUtils keyed by a SKU code and reports the outcome to the IProductInfoView callback. Each
 * request that is sent first shows a loading indicator, and both callback paths hide it again
 * before calling a success hook on the view or showing the error message as a toast. Only
 * getProductDetail checks connectivity before sending, and only it keeps state, caching the loaded
 * detail in mBean.
 */
package com.eldatia.b2b.module.product.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.wholesaler_module.product.view.IProductInfoView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.category_entity.HomeCategoryListEntity;
import com.torsanix.model.category_entity.UpdateStockBean;
import com.torsanix.model.wholesaler_entity.product_entity.ProductInfo;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProductDetailPresenter extends BasePresenter<IProductInfoView> {
    /**
     * Detail data from the most recent successful getProductDetail response; replaced on each
     * success and left unchanged on failure.
     */
    ProductInfo.DataBean mBean;

    public EditProductDetailPresenter(Context context, IProductInfoView view) {
        super(context, view);
    }

    /**
     * 商品的上架下架
     *
     * @param flag    1 上架，其他 下架
     * @param skucode 商品SKU编码
     */
    public void updateState(int flag, String skucode) {
        mViewCallback.showPageLoadingView();

        // The endpoints take a list of SKU codes, so the single skucode is wrapped in a
        // one-element array, e.g. "A1" becomes {"skuCodes":["A1"]}; the same body goes to either
        // endpoint.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(skucode);
            jsonObject.put("skuCodes", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only flag 1 puts the product on sale; 0, 2 or any other value takes the off-sale branch.
        if (flag == 1) {
            OkRestUtils.postJsonString(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_ON_SALE, jsonObject.toString(), new GenericsV2Callback<Object>() {
                @Override
                public void onSuccess(Result<Object> object, int id) {
                    mViewCallback.hidePageLoadingView();
                    // The view learns which state now holds through separate hooks, onOnState here
                    // and onOffState below, not through a parameter.
                    mViewCallback.onOnState();
                }

                @Override
                public void onError(Call call, ErrorEntity e, int id) {
                    mViewCallback.hidePageLoadingView();
                    mViewCallback.showToast(e.getMessage());
                }
            });
        } else {
            OkRestUtils.postJsonString(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_OFF_SALE, jsonObject.toString(), new GenericsV2Callback<Object>() {
                @Override
                public void onSuccess(Result<Object> object, int id) {
                    mViewCallback.hidePageLoadingView();
                    mViewCallback.onOffState();
                }

                @Override
                public void onError(Call call, ErrorEntity e, int id) {
                    mViewCallback.hidePageLoadingView();
                    mViewCallback.showToast(e.getMessage());
                }
            });
        }
    }


    public void getProductDetail(String skucode) {
        // With no connection the view gets onNetworkError and no loading view is shown, so there
        // is nothing to hide.
        if (!RestUtils.isNetworkConnected(context)) {
            mViewCallback.onNetworkError();
            return;
        }
        mViewCallback.showPageLoadingView();
        final Map<String, String> params = new HashMap<>();
        params.put("skuCode", skucode);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_DETAIL, params, new GenericsCallback<ProductInfo>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.hasContentWhenNetWorkError(false);
                mViewCallback.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ProductInfo response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.hideLoadErrorView();
                // The detail is cached before it is handed to the view, so mBean holds what was
                // last displayed.
                mBean = response.getData();
                mViewCallback.setDataForView(mBean);
            }
        });


    }

    /**
     * 商品信息删除
     */
    public void requestDel(String skucode) {
        // Deletion and stock changes use the loading dialog instead of the page loading view, and
        // their errors are toasted through ToastUtils instead of the view.
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("skuCode", skucode + "");
        // The reply is parsed as HomeCategoryListEntity but its contents are not read; any
        // successful reply counts as deleted.
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_DETAIL_DEL, params, new GenericsCallback<HomeCategoryListEntity>() {
            @Override
            public void onSuccess(HomeCategoryListEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.successDel();
            }

            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, e.getMessage());
            }
        });
    }

    /**
     * 商品信息--修改库存
     */
    public void requestUpdateStock(String skuCode, int stockCount) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // Both values are sent as strings; the + "" turns a null skuCode into the text "null" and
        // a stockCount of 5 into "5".
        params.put("skuCode", skuCode + "");
        params.put("quantity", stockCount + "");
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_DETAIL_UPDATE, params, new GenericsCallback<UpdateStockBean>() {
            @Override
            public void onSuccess(UpdateStockBean response, int id) {
                // A successful call with no data is still treated as a failed update and only
                // toasts; otherwise the view receives the server's current stock value, not the
                // requested stockCount.
                if (response.data == null) {
                    mViewCallback.hideLoadingDialog();
                    ToastUtils.show(context, "修改失败");
                } else {
                    mViewCallback.hideLoadingDialog();
                    mViewCallback.successStock(response.data.current);
                }
            }

            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, e.getMessage());
            }
        });
    }


    /**
     * Returns false; unlike PresellFrgPresenter, this class never registers with an event bus.
     */
    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
