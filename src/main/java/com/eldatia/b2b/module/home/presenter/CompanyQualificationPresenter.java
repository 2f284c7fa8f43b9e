/*
 * Loads a shop's company qualification profile with a GET request and shows it in an
 * ICompanyQualificationView. The presenter is built from a Fragment, and its result comes straight
 * through an OkRestUtils callback instead of EventBus, which is why isRegisterEvent returns false.
 */
package com.eldatia.b2b.module.home.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.home.view.ICompanyQualificationView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.CompanyQualificationBean;
import com.torsanix.utils.ext.ToastUtils;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class CompanyQualificationPresenter extends BasePresenter<ICompanyQualificationView> {

    public CompanyQualificationPresenter(final Fragment fragment, final ICompanyQualificationView viewCallback) {
        super(fragment, viewCallback);
    }

    public void getData(String storageId) {
        mViewCallback.showPageLoadingView();
        // The query string is added before formatting, so storageId "42" gives the profile path
        // followed by "?id=42".
        OkRestUtils.getJson(context, String.format(B2bInterfaceValues.CommonInterface.GET_SHOP_COMPANY_PROFILE + "?id=%s", storageId), new GenericsV2Callback<CompanyQualificationBean>() {
            @Override
            public void onError(final Call call, final ErrorEntity error, final int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                // onLoadError runs whether or not an error entity is present.
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(final Result<CompanyQualificationBean> bean, final int id) {
                mViewCallback.hidePageLoadingView();
                // A success with no data only hides the loader; the view gets neither data nor an
                // error.
                if (bean != null && bean.getData() != null) {
                    mViewCallback.getDataSuccess(bean.getData());
                }
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        // No methods here subscribe to EventBus, since results arrive through the callback.
        return false;
    }
}
