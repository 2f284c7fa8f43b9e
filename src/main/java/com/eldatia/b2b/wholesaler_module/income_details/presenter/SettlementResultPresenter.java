/*
 * Connects an ISettlementResultView to a Context through BasePresenter and declares no requests,
 * fields or methods beyond the constructor.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.ISettlementResultView;

public class SettlementResultPresenter extends BasePresenter<ISettlementResultView> {
    public SettlementResultPresenter(Context context, ISettlementResultView viewCallback) {
        super(context, viewCallback);
    }
}
