/*
 * Loads up to ten products for one template area and passes the result to a ProductResultListener.
 * startLoadData only sends a request when the item bean has title info with at least two params
 * and the area URL is not empty. The second param becomes the request id. On success the list is
 * written back into the item bean before the listener receives it. onDestroy sets a flag, and
 * callbacks that arrive after it are dropped.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class ProductAreaV2View extends View implements IDestroyView {
    private ActivityBeanData.ActivityItemBean mItemBean;
    /**
     * Set only by onDestroy, and checked in both callbacks before the listener is touched.
     */
    private boolean isDestroy;
    private Context mContext;

    public ProductAreaV2View(Context context, final ActivityBeanData.ActivityItemBean data) {
        super(context);
        mItemBean = data;
        mContext = context;
    }

    public void startLoadData(final ProductResultListener listener) {
        if (mItemBean != null && mItemBean.getTitleInfo() != null) {
            List<String> params = mItemBean.getTitleInfo().getParams();
            // Param index 1 is sent as the id, so fewer than two params means no request and no
            // listener call at all.
            if (params != null && params.size() >= 2) {
                String url = B2bInterfaceValues.CommonInterface.TEMPLATE_AREA_INFO;
                if (!TextUtils.isEmpty(url)) {
                    Type type = TypeUtils.getPageType(ProductBean.class);
                    Map<String, String> map = new HashMap<>();
                    // Always asks for the first page of at most 10 products, scoped to the current
                    // storage id.
                    map.put("pageIndex", "1");
                    map.put("pageSize", "10");
                    map.put("storageId", StorageOperation.getInstance().getStorageId());
                    if (params != null && params.size() >= 2) {
                        map.put("id", params.get(1));
                    }
                    OkRestUtils.postJson(mContext, url, map, new GenericsPageCallBack<ProductBean>(type) {
                        @Override
                        public void onError(Call call, ErrorEntity error, int id) {
                            if (error != null) {
                                // The error toast is shown even after onDestroy; only the listener
                                // call depends on the flag.
                                ToastUtils.show(getContext(), error.getMessage());
                            }
                            if (!isDestroy && null != listener) {
                                // A failed request tells the listener to remove the area title.
                                listener.removeTitle();
                            }
                        }


                        @Override
                        public void onSuccess(PageDataEntity<ProductBean> response, int id) {
                            // A null data object produces no listener call at all, while an empty
                            // list leads to removeTitle.
                            if (!isDestroy && null != listener && response.getData() != null) {
                                if (!ListUtils.isEmpty(response.getData().getList())) {
                                    mItemBean.setWaresList(response.getData().getList());
                                    // Direction defaults to "1" when the item bean has no
                                    // wares-list config.
                                    String direction = mItemBean.getWaresListConfig() != null ? mItemBean.getWaresListConfig().getDirection() : "1";
                                    listener.onProductList(response.getData().getList().size(), direction, mItemBean.getStyle(), response.getData().getList());
                                } else {
                                    listener.removeTitle();
                                }
                            }
                        }
                    });
                }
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
        void onProductList(int productNum, String direction, int style, List<ProductBean> productBeanList);

        void removeTitle();
    }

}
