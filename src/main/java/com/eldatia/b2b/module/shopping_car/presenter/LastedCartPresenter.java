/*
 * Pages through the latest bought product list 20 items at a time and starts settlement for
 * checked products. getFirstData resets mCurrentPage to 1 and getMoreDatas increments it, then
 * both call getData. getData posts pageSize, pageIndex and sourceId, and its callbacks read
 * mCurrentPage to tell the view which page arrived or failed. A failed page rolls the counter back
 * so that the next getMoreDatas asks for it again. goPay opens settlement only when at least one
 * product is checked.
 */
package com.eldatia.b2b.module.shopping_car.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.module.shopping_car.view.ILastedView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.cart_entity.ShopCarBean;
import com.torsanix.model.product_entity.LastBuyListBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 最新购物车
 */

public class LastedCartPresenter extends BasePresenter<ILastedView> {
    public static final int PAGE_SIZE = 20;
    /**
     * A 1-based page index that the request callbacks read as well as set.
     */
    public int mCurrentPage = 1;

    public LastedCartPresenter(Context context, ILastedView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageIndex", String.valueOf(mCurrentPage));
        // sourceId is the current storage id from StorageOperation.
        map.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));
        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.LAST_BUY, map,
                new GenericsCallback<LastBuyListBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.showToast(error.getMessage());
                        // The view gets the failed page before the decrement. If page 3 fails, the
                        // view is told 3, the counter drops to 2, and the next getMoreDatas
                        // requests 3 again. If page 1 fails, the counter goes to 0 and is reset to
                        // 1.
                        mViewCallback.setDataFail(mCurrentPage);
                        mCurrentPage--;
                        if (mCurrentPage <= 1) {
                            mCurrentPage = 1;
                        }
                    }

                    @Override
                    public void onSuccess(LastBuyListBean response, int id) {
                        mViewCallback.hideLoadErrorView();
                        mViewCallback.hidePageLoadingView();
                        // When data is null, the loaders are hidden but the view receives no list.
                        if (response.getData() != null) {
                            if (response.getData() != null) {
                                mViewCallback.setProductList(response.getData().getList(), mCurrentPage);
                            }
                        }
                    }
                });
    }

    public void getFirstData(boolean isShowLoad) {
        // Resetting to 1 makes the view treat the response as a first page rather than a page to
        // append.
        mCurrentPage = 1;
        if (isShowLoad)
            mViewCallback.showPageLoadingView();
        getData();
    }

    //获取更多数据，分页
    public void getMoreDatas() {
        mCurrentPage++;
        getData();
    }

    public void goPay(List<ShopCarBean.InfoEntity> group) {
        // The selected sku codes are only counted; the whole group list, including unchecked
        // products, is passed to O2oSettlementActivity.
        if (getSelectedIds(group).size() > 0) {
            O2oSettlementActivity.startMe(context, group);
        } else {
            ToastUtils.show(context, "选择要结算的商品");
        }
    }

    private ArrayList<String> getSelectedIds(List<ShopCarBean.InfoEntity> group) {
        ArrayList<String> list = new ArrayList<>();
        // Collects the sku codes of checked products across all groups, in group and then product
        // order.
        for (int i = 0; i < group.size(); i++) {
            for (int j = 0; j < group.get(i).products.size(); j++) {
                if (group.get(i).products.get(j).isChecked()) {
                    list.add(group.get(i).products.get(j).getSkuCode());
                }
            }
        }
        return list;
    }
}
