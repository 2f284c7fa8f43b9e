/*
 * Fetches the list of product units and adds new units for the wholesaler release flow. request
 * fills two lists from a single reply: a full copy and a displayed copy. requestAdd posts a new
 * unit name and only reports success to the view. This presenter does not reload the unit list
 * after an add, so request has to run again for the new unit to appear in its lists.
 */
package com.eldatia.b2b.wholesaler_module.product.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.product.view.ICommodityReleaseSortUnitsView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.product_entity.ProductUnits;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 *  功能： 商品单位获取。
 *
 */
public class CommodityReleaseSortUnitsPresenter extends BasePresenter<ICommodityReleaseSortUnitsView> {

    /**
     * mDataAlls keeps every unit from the last reply, while mDatas is the list the view shows.
     * After each successful request both lists hold the same elements.
     */
    public List<ProductUnits> mDataAlls = new ArrayList<>();
    public List<ProductUnits> mDatas = new ArrayList<>();

    public CommodityReleaseSortUnitsPresenter(Context context, ICommodityReleaseSortUnitsView viewCallback) {
        super(context, viewCallback);
    }


    public void request() {
        mViewCallback.showLoadingDialog();
        Type listType = TypeUtils.getListType(ProductUnits.class);

        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_UNITS, null, new GenericsTypeCallback<List<ProductUnits>>(listType) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // On failure only the dialog closes. The lists keep their previous contents and
                // the view receives no callback.
                mViewCallback.hideLoadingDialog();

            }

            @Override
            public void onSuccess(Result<List<ProductUnits>> response, int id) {
                mViewCallback.hideLoadingDialog();
                // A null reply skips the refill but still reaches viewSuccess, so the view redraws
                // whatever the lists already hold.
                if (response != null) {
                    mDataAlls.clear();
                    mDatas.clear();
                    mDatas.addAll(response.getData());
                    mDataAlls.addAll(response.getData());
                }
                mViewCallback.viewSuccess();
            }
        });
    }

    /**
     * 功能： 商品单位添加
     */
    public void requestAdd(String name) {
        Map<String, String> map = new HashMap<>();
        // The empty-string prefix turns a null name into the text null instead of throwing.
        map.put("name", "" + name);
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_UNITS_ADD, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                // This failure path shows a fixed toast text rather than the message from the
                // ErrorEntity.
                ToastUtils.show(context, "添加失败");
            }

            @Override
            public void onSuccess(BaseEntity data, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.addSuccess();
            }
        });

    }

}
