/*
 * Presenter for the exception list view, built from a Fragment and its view callback. It adds no
 * requests or state beyond BasePresenter.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IExceptionListView;

public class ExceptionListPresenter extends BasePresenter<IExceptionListView> {

    public ExceptionListPresenter(Fragment fragment, IExceptionListView viewCallback) {
        super(fragment, viewCallback);
    }
}
