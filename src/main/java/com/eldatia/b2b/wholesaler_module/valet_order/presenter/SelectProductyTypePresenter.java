/*
 * Presenter for the product-type selection view that only binds the context and view through
 * BasePresenter and has no logic of its own.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.valet_order.view.ISelectProductyTypeView;

public class SelectProductyTypePresenter extends BasePresenter<ISelectProductyTypeView> {


    public SelectProductyTypePresenter(Context context, ISelectProductyTypeView viewCallback) {
        super(context, viewCallback);
    }


}
