/*
 * Loads and deletes the current user's saved products and reports results to an ICollctionView.
 * getCollectionProList posts the user id and a stored module id, then replaces mProDatas with the
 * response and hands that same list to the view. deletePro remembers the item in mTempProBean,
 * posts its commodity id, and on success removes that item from mProDatas before asking the view
 * to refresh. Each request shows the loading dialog, and every success or error path hides it
 * again.
 */
package com.eldatia.b2b.module.account.collection_mag.presenter;

import android.content.Context;
import android.util.Log;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.collection_mag.view.ICollctionView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.collection_entity.CollectionProBean;
import com.torsanix.model.collection_entity.CollectionProListBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CollectionPresenter extends BasePresenter<ICollctionView> {


    /**
     * Created in initModel and reused across loads. Each successful load clears it and refills it.
     */
    List<CollectionProBean> mProDatas;//商品集合


    public CollectionPresenter(Context ctx, ICollctionView viewCallback) {
        super(ctx, viewCallback);
    }

    @Override
    protected void initModel() {
        mProDatas = new ArrayList<>();
    }


    public void getCollectionProList() {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId",UserOperation.getInstance().getUserId());
        // The module id is read from stored config under the key "modle_id".
        map.put("moduleId",ConfigOperation.getInstance().getTinyDB().getString("modle_id"));
        OkRestUtils.postJson(context, InterfaceValues.CommonInterface.GET_PRO_LIST, map, new GenericsCallback<CollectionProListBean>() {
            @Override
            public void onError(Call call, ErrorEntity response, int id) {
                onCollectionProError(response);
            }

            @Override
            public void onSuccess(CollectionProListBean response, int id) {
                onCollectionProEvent(response);
            }
        });
    }





    public void onCollectionProEvent(CollectionProListBean bean) {

        mViewCallback.hideLoadingDialog();
        // Clearing first means a reload replaces the old contents instead of adding to them.
        mProDatas.clear();
        mProDatas.addAll(bean.getData());
        mViewCallback.setDataForProductList(mProDatas);
    }


    public void onCollectionProError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context,bean.getMessage());

        // This lets the view retry. MyCollectionActivity answers by calling getCollectionProList
        // again.
        mViewCallback.onNetworkWithDataError();
    }


    public void deletePro(CollectionProBean itemProBean) {
        // Stored so the success callback knows which item to remove. A second delete started
        // before the first reply overwrites it.
        mTempProBean = itemProBean;
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("commodityId",itemProBean.getCommodityId());
        OkRestUtils.postJson(context, InterfaceValues.CommonInterface.DELETE_COLLECTION_PRO, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity response, int id) {
                onDeleteProError(response);
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                onDeleteProEvent(response);
            }
        });
    }


    /**
     * Holds the most recent item passed to deletePro. onDeleteProEvent removes whatever this field
     * holds when the response arrives.
     */
    CollectionProBean mTempProBean;


    public void onDeleteProEvent(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context,bean.getMessage());
        // Removal uses the list's own remove(Object), so it matches by equals against the stored
        // item.
        mProDatas.remove(mTempProBean);
        Log.e("CollectionPresenter",mProDatas.size()+"==========");
        mViewCallback.deleteProSuccess();
    }

    public void onDeleteProError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        // Only an error status equal to the string "10000" tells the view it still has content.
        // Every other error just shows its message.
        if(bean.getStatus().equals("10000")){
            mViewCallback.hasContentWhenNetWorkError(true);
        }
        ToastUtils.show(context,bean.getMessage());
    }


}
