/*
 * Refreshes the products already configured for an area by posting their storage ids and SKU codes
 * to the SKU products endpoint, then reports how many came back. The request body is built from
 * mItemBean's current wares list together with the storage id. On success a non-empty result
 * replaces that wares list. The listener receives the product count, the layout direction and the
 * style. onDestroy sets a flag that stops later callbacks from reaching the listener.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.ListUtils;

import java.lang.reflect.Type;
import java.util.List;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductAreaView extends View implements IDestroyView {
    private ActivityBeanData.ActivityItemBean mItemBean;
    /**
     * Set only by onDestroy, and checked in both callbacks before the listener is called.
     */
    private boolean isDestroy;
    private Context mContext;

    public ProductAreaView(Context context, final ActivityBeanData.ActivityItemBean data) {
        super(context);
        mItemBean = data;
        mContext = context;
    }

    public void startLoadData(final ProductResultListener listener) {
        // A null item bean means no request is sent and the listener is never called.
        if (mItemBean != null) {
            String url = B2bInterfaceValues.CommonInterface.SKU_PRODUCTS;
            JSONObject object = new JSONObject();
            try {
                // The storage id is sent as the source id in string form.
                object.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));
                JSONArray array = new JSONArray();
                List<ProductBean> waresList = mItemBean.getWaresList();
                // An empty or null wares list still sends a request, with an empty array.
                if (!ListUtils.isEmpty(waresList)) {
                    for (ProductBean bean : waresList) {
                        JSONObject productObject = new JSONObject();
                        // A JSONException on one product is printed and that product is skipped;
                        // the loop continues with the rest.
                        try {
                            productObject.put("storageId", bean.getStorageId());
                            productObject.put("skucode", bean.getSkuCode());
                            productObject.put("", bean.getSourceId());
                            array.put(productObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The array is stored as its JSON text, a string value, rather than as a nested
                // array.
                object.put("skuCodes", array.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = object.toString();
            if (!TextUtils.isEmpty(url)) {
                Type type = TypeUtils.getListType(ProductBean.class);
                OkRestUtils.postJsonString(mContext, url, json, new GenericsTypeCallback<List<ProductBean>>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        if (!isDestroy && null != listener) {
                            // Only a failed request removes the title; an empty success reports
                            // zero products instead.
                            listener.removeTitle();
                        }
                    }

                    @Override
                    public void onSuccess(Result<List<ProductBean>> response, int id) {
                        // A null data object produces no listener call.
                        if (!isDestroy && null != listener && response.getData() != null) {
                            String direction = "1";
                            if (!ListUtils.isEmpty(response.getData())) {
                                mItemBean.setWaresList(response.getData());
                                // Direction defaults to "1" when the item bean has no wares-list
                                // config.
                                direction = mItemBean.getWaresListConfig() != null ? mItemBean.getWaresListConfig().getDirection() : "1";
                                listener.onProductList(response.getData().size(), direction, mItemBean.getStyle());
                            } else {
                                // An empty result keeps the existing wares list and reports a
                                // count of 0 with the default direction.
                                listener.onProductList(0, direction, mItemBean.getStyle());
                            }

                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // The request is not cancelled; this flag only stops later callbacks from reaching the
        // listener.
        isDestroy = true;
    }

    public interface ProductResultListener {
        void onProductList(int productNum, String direction, int style);

        void removeTitle();
    }

}
