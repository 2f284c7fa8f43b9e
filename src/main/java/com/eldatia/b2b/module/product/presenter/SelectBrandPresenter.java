/*
 * Presenter for the brand selection screen: it takes no events, and getBrandList shows the page
 * loading view on the view callback.
 */
package com.eldatia.b2b.module.product.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.product.view.ISelectBrandView;

public class SelectBrandPresenter extends BasePresenter<ISelectBrandView> {
    public SelectBrandPresenter(Context context, ISelectBrandView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    public void getBrandList(){
        mViewCallback.showPageLoadingView();
    }
}
