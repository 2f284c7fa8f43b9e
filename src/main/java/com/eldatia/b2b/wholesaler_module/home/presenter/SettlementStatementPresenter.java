/*
 * Binds an ISettlementStatementView to the base presenter, sends no requests of its own and
 * answers false to isRegisterEvent.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.home.view.ISettlementStatementView;

public class SettlementStatementPresenter extends BasePresenter<ISettlementStatementView> {
    public SettlementStatementPresenter(Context context, ISettlementStatementView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
