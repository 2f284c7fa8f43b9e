/*
 * Loads a first page of recommended products from one of two endpoints chosen by a code. The page
 * size comes from maxShowNum, falling back to 4 when that value is not a positive number. On
 * success the inner product list is forwarded to onBindData. An error, or a missing data or list
 * level, goes to onBindDataError.
 */
package com.eldatia.b2b.module.second_page.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.second_page.view.IPageConView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.product_entity.PromotionAreaBean;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class PageConvPresenter extends BasePresenter<IPageConView> {

    public PageConvPresenter(Context context, IPageConView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 获取推荐商品列表
     */
    public void getRecommendProducts(String code, String maxShowNum) {
        Map<String, String> pa = new HashMap<>();
        pa.put("storageId", StorageOperation.getInstance().getStorageId());
        // Bad sizes fall back to 4: "6" stays "6", while "0", "-2", "abc" or null (parseInt throws
        // NumberFormatException on null) all become "4".
        try {
            int nums = Integer.parseInt(maxShowNum);
            maxShowNum = String.valueOf(nums > 0 ? nums : 4);
        } catch (Exception e) {
            maxShowNum = String.valueOf(4);
        }
        pa.put("pageSize", maxShowNum);
        pa.put("pageIndex", "1");
        pa.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));
        String url = "";
        // Code "0" selects today's sales and "1" selects shop recommendations. Any other code
        // leaves url empty and the post is still made with it. A null code throws
        // NullPointerException, because a switch on a null String does.
        switch (code) {
            case "0":
                url = B2bInterfaceValues.CommonInterface.GET_TODAY_SALES;
                break;
            case "1":
                url = B2bInterfaceValues.CommonInterface.SHOP_RECOMMEND_PRODUCTS;
        }
        OkRestUtils.postJson(context, url, pa, new GenericsCallback<PromotionAreaBean>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int reqId) {
                // Request failures and empty responses reach the view through the same
                // onBindDataError callback.
                mViewCallback.onBindDataError();
            }

            @Override
            public void onSuccess(PromotionAreaBean promotionAreaBean, int i) {
                // Reads the nested data, list and list fields; a missing level is reported as an error.
                if (promotionAreaBean == null || promotionAreaBean.getData() == null
                        || promotionAreaBean.getData().getList() == null) {
                    mViewCallback.onBindDataError();
                    return;
                }
                mViewCallback.onBindData(promotionAreaBean.getData().getList().getList());
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
