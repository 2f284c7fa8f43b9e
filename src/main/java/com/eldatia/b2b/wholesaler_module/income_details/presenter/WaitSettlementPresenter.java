/*
 * Presenter for the wait-settlement screen that adds nothing to BasePresenter. It only passes the
 * fragment and the IWaitSettlementView callback to the base constructor.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IWaitSettlementView;

public class WaitSettlementPresenter extends BasePresenter<IWaitSettlementView>{
    public WaitSettlementPresenter(Fragment context, IWaitSettlementView viewCallback) {
        super(context, viewCallback);
    }
}
