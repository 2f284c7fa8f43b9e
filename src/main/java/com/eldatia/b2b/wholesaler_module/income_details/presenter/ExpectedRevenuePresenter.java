/*
 * Presenter for the expected revenue view, built from a Fragment and its view callback. It holds
 * no state or requests of its own beyond BasePresenter.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IExpectedRevenueView;

//预期收入
public class ExpectedRevenuePresenter extends BasePresenter<IExpectedRevenueView> {

    public ExpectedRevenuePresenter(Fragment fragment,
                                    IExpectedRevenueView viewCallback) {
        super(fragment, viewCallback);
    }


}
