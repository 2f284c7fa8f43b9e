/*
 * Binds an ISettlementIngView to a fragment through BasePresenter and adds no requests or state of
 * its own.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.ISettlementIngView;

public class SettlementIngPresenter extends BasePresenter<ISettlementIngView> {
    public SettlementIngPresenter(Fragment fragment, ISettlementIngView viewCallback) {
        super(fragment, viewCallback);
    }
}
