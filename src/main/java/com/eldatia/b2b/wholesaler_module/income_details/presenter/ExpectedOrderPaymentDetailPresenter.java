/*
 * Presenter for the expected order payment detail view, built from a Context. It adds nothing to
 * BasePresenter beyond passing both arguments up.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IExpectedOrderPaymentDetailView;

public class ExpectedOrderPaymentDetailPresenter extends BasePresenter<IExpectedOrderPaymentDetailView> {

    public ExpectedOrderPaymentDetailPresenter(Context context, IExpectedOrderPaymentDetailView ivc) {
        super(context, ivc);
    }
}
