/*
 * Drives the delivery-address list screen: it loads the list, deletes an entry and marks an entry
 * as default, using the regular or wholesaler endpoint chosen by isWhose. Each request passes its
 * success and error to a public handler method that updates the view. The loaded entries are kept
 * in mDatas, a delete removes its entry from that same list, and setting a default reloads the
 * whole list.
 */
package com.eldatia.b2b.module.account.address_mag.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.address_mag.view.IAddressListView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.AddressListBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 收货地址列表
 */
@SuppressWarnings("unchecked")
public class AddressListPresenter extends BasePresenter<IAddressListView> {
    public AddressListPresenter(Context context, IAddressListView iAddressListView) {
        super(context, iAddressListView);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    /*==================收货地址列表================*/

    /**
     * 获取收货地址列表
     */
    public void getAddressList() {
        // The page loading view stays visible until one of the two list handlers hides it.
        mViewCallback.showPageLoadingView();
        String url = B2bInterfaceValues.AddressInterface.GET_ADDRESS_LIST;
        if (isWhose){
            url = B2bInterfaceValues.WHOLESALER.AddressInterface.GET_ADDRESS_LIST;
        }
        OkRestUtils.getJson(context, url,
                new GenericsCallback<AddressListBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        onAddressListError(error);
                    }

                    @Override
                    public void onSuccess(AddressListBean response, int id) {
                        onAddressListEvent(response);
                    }
                });
    }

    public void onAddressListEvent(AddressListBean bean) {
        mViewCallback.hidePageLoadingView();
        // mDatas is replaced on every load and handed to the view; deletes and getDatas work on
        // this list.
        mDatas = bean.getData();
        mViewCallback.setDataForView(mDatas);
    }

    public void onAddressListError(ErrorEntity bean){
        mViewCallback.onNetworkError();
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
    }

    /*==================删除收货地址================*/

    List<ReceiveAddressBean> mDatas;
    /**
     * The entry being deleted, remembered so onDeleteAddressEvent can remove it from mDatas. A
     * second delete sent before the first answers overwrites it.
     */
    ReceiveAddressBean mTempBean;
    /**
     * 删除收货地址
     * @param bean 收货地址信息
     */
    public void deleteAddress(ReceiveAddressBean bean) {
        mViewCallback.showLoadingDialog();
        this.mTempBean = bean;
        Map<String, String> map = new HashMap<>();
        map.put("id",bean.getId());
        String url = B2bInterfaceValues.AddressInterface.DELETE_ADDRESS;
        if (isWhose){
            url = B2bInterfaceValues.WHOLESALER.AddressInterface.DELETE_ADDRESS;
        }
        OkRestUtils.postJson(context,
                url, map,
                new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        onDeleteAddressError(error);
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        onDeleteAddressEvent(response);
                    }
                });
    }
    public void onDeleteAddressEvent(BaseEntity bean){
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
        // Removes by equality from the last loaded list; mDatas is dereferenced, so getAddressList
        // must have succeeded before a delete can finish.
        mDatas.remove(mTempBean);
        mViewCallback.deleteSuccess();
    }
    public void onDeleteAddressError(ErrorEntity bean){
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
        // Status "10000" also hands the error to the view's network-error handling.
        if(bean.getStatus().equals("10000"))
            mViewCallback.hasContentWhenNetWorkError(true);
        ToastUtils.show(context, bean.getMessage());
    }

    /*============= 设置默认地址 ================*/
    /**
     * 设置默认地址
     * @param bean 收货地址信息
     */
    public void setDefaultAddress(ReceiveAddressBean bean) {
        // Sends every field of the entry with defaultStatus "1" to the edit endpoint, so the
        // request carries the whole address rather than only the flag.
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        // Keys are sent exactly as spelled, mixed casing included; changing one changes the
        // request body.
        map.put("id",bean.getId());
        map.put("recevier",bean.getRecevier());
        map.put("rEMobile",bean.getReMobile());
        map.put("rEProvinceCode",bean.getReProvinceCode());
        map.put("rECityCode",bean.getReCityCode());
        map.put("reCity",bean.getReCity());
        map.put("rEAreaCode",bean.getReAreaCode());
        map.put("rEAddress",bean.getReAddress());
        map.put("defaultStatus","1");
        map.put("rEFullAddress",bean.getReFullAddress());
        map.put("reRegionAddress",bean.getReRegionAddress());

        String url = B2bInterfaceValues.AddressInterface.EDIT_ADDRESS;
        if (isWhose){
            url = B2bInterfaceValues.WHOLESALER.AddressInterface.EDIT_ADDRESS;
        }

        OkRestUtils.postJson(context,
                url, map, new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        onSetDefaultAddressError(error);
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        onSetDefaultAddress(response);
                    }
                });
    }

    public void onSetDefaultAddress(BaseEntity bean){
        mViewCallback.hidePageLoadingView();
        // A null body is ignored; otherwise the list is fetched again from the server after the
        // message is shown.
        if(null != bean){
                mViewCallback.showToast(bean.getMessage());
                getAddressList();
        }
    }
    public void onSetDefaultAddressError(ErrorEntity errorEntity){
        mViewCallback.hidePageLoadingView();
        if(null != errorEntity){
            mViewCallback.showToast(errorEntity.getMessage());
        }
    }

    /*================= 获取/设置 数据  ==============*/
    public List<ReceiveAddressBean> getDatas() {
        return mDatas;
    }
    /**
     * Selects the wholesaler endpoints for all three requests; set it before the first call.
     */
    boolean isWhose;
    public void setWhose(boolean whose) {
        isWhose = whose;
    }
}
