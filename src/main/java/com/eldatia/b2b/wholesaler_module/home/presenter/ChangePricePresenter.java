/*
 * Sends a sale price change for one SKU to the wholesaler rate endpoint and reports the outcome
 * through the view. setSalePrice shows a loading dialog and posts the request tagged with
 * mCancelNetTag. On either outcome it hides the dialog and toasts the server message, and only on
 * success does it also pass the new price to the view.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.home.view.IChangeSalePriceView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 修改售价
 */
public class ChangePricePresenter extends BasePresenter<IChangeSalePriceView> {
    public ChangePricePresenter(Context context, IChangeSalePriceView viewCallback) {
        super(context, viewCallback);
    }

    public ChangePricePresenter(Fragment context, IChangeSalePriceView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * skuCodes holds one code. It is wrapped in a one-element list because the request body sends
     * skuCodes as an array, with isBatch set to "0".
     */
    public void setSalePrice(String skuCodes, final String price) {
        Map map = new HashMap();
        List skuCodeList = new ArrayList();
        skuCodeList.add(skuCodes);
        map.put("skuCodes", skuCodeList);
        map.put("salePrice", price);
        map.put("isBatch", "0");
        mViewCallback.showLoadingDialog();
        // postObjectJson is used because the map holds a list alongside strings.
        OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.SET_RATE, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int currPage) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,errorEntity.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int currPage) {
                mViewCallback.hideLoadingDialog();
                // The view receives the price that was submitted, not a value read back from the
                // response.
                mViewCallback.onChangePriceSuccess(price);
                ToastUtils.show(context,response.getMessage());
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
