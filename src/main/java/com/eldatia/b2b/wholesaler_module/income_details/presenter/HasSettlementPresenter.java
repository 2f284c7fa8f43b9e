/*
 * Binds an IHasSettlementView to the base presenter through a fragment and adds no requests,
 * fields or callbacks of its own.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IHasSettlementView;

public class HasSettlementPresenter extends BasePresenter<IHasSettlementView> {
    public HasSettlementPresenter(Fragment fragment, IHasSettlementView viewCallback) {
        super(fragment, viewCallback);
    }
}
