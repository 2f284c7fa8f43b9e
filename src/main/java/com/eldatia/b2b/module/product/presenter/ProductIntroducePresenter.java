/*
 * Loads data for a product introduction view: the receive address list, a freight quote and the
 * default address. Each request goes through RestUtils with a handler that carries a tag. The
 * @Subscriber methods keyed by the same tag receive either the parsed bean on success or an
 * ErrorEntity on failure. Replies are only delivered between onCreate, which registers this
 * presenter with EventBus, and onDestroy, which unregisters it.
 */
package com.eldatia.b2b.module.product.presenter;

import android.content.Context;

import com.loopj.android.http.ext.HttpResponseHandler;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.product.view.IIntroduceView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.FeightBean;
import com.torsanix.model.user_entity.AddressListBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;
import com.torsanix.model.user_entity.ReceiveAddressDataBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品介绍presenter
 */
public class ProductIntroducePresenter extends BasePresenter<IIntroduceView> {

    private static final String GET_COMMENT_LIST = "product_detail_get_comment_list";
    private static final String TAG_ADDRLIST = "addr_list";
    private static final String TAG_FREIGHT = "freight";

    public ProductIntroducePresenter(Context context,
                                     IIntroduceView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the current session id. No loading dialog is shown here, although both handlers for
     * this tag hide one.
     */
    public void getReceiveList() {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", UserOperation.getInstance().getSessionId());
        RestUtils.post(context, InterfaceValues.AddressInterface.GET_ADDRESS_LIST, map,
                new HttpResponseHandler(AddressListBean.class, TAG_ADDRLIST, context));
    }

    @Subscriber(tag = TAG_ADDRLIST)
    public void onAddressListEvent(AddressListBean bean) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.setDataForReceiveList(bean);
    }


    @Subscriber(tag = TAG_ADDRLIST)
    public void onAddressListError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
    }

    /**
     * isShowPd only decides whether a loading dialog is shown, while both freight handlers hide it
     * either way. isO2o picks the warehouse freight endpoint over the common one.
     */
    public void getFreightInfo(String cityCode, String cityName, String id,String receiveId, boolean isShowPd,boolean isO2o) {

        if (isShowPd)
            mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("cityCode", cityCode);
        map.put("cityName", cityName);
        map.put("commodityId", id);
        map.put("receiveId",receiveId);
        String url = isO2o?InterfaceValues.WarehouseInterface.GET_FERIGHT_INFO:InterfaceValues.CommonInterface
                .GET_FERIGHT_INFO;
        RestUtils.post(context, url, map,
                new HttpResponseHandler(FeightBean.class, TAG_FREIGHT, context));
    }


    @Subscriber(tag = TAG_FREIGHT)
    public void onGetFreight(FeightBean bean) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.setDataForFreight(bean);
    }

    /**
     * On failure only the dialog is hidden, and the view receives no freight data.
     */
    @Subscriber(tag = TAG_FREIGHT)
    public void onGetFreightError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();

    }

    /**
     * Tag shared by the default address request and its two subscribers. Its handler comes from
     * generateHandler rather than a direct HttpResponseHandler.
     */
    final String GET_DEFAULT_ADDRESS = "get_default_address";

    public void getDefalutAdress() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserOperation.getInstance().getUserId());
        RestUtils.post(context, InterfaceValues.AddressInterface.GET_DEFAULT_ADDRESS, map,
                generateHandler(ReceiveAddressDataBean.class, GET_DEFAULT_ADDRESS, context));
    }

    @Subscriber(tag = GET_DEFAULT_ADDRESS)
    public void onGetDefaultAddressEvent(ReceiveAddressDataBean dataBean) {
        ReceiveAddressBean data = dataBean.getData();
        mViewCallback.setDefaultReceiveAddr(data);
    }

    /**
     * On failure the view receives null, so setDefaultReceiveAddr must handle a missing address.
     */
    @Subscriber(tag = GET_DEFAULT_ADDRESS)
    public void onGetDefaultAddressError(ErrorEntity bean) {
        mViewCallback.setDefaultReceiveAddr(null);
    }

}
