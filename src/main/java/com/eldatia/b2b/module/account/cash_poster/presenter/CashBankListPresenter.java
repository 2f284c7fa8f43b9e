/*
 * Presenter for the bank card list view; it adds nothing beyond passing the context and view
 * callback to BasePresenter.
 */
package com.eldatia.b2b.module.account.cash_poster.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.cash_poster.view.ICashBankList;

public class CashBankListPresenter extends BasePresenter<ICashBankList> {

    public CashBankListPresenter(Context context, ICashBankList viewCallback) {
        super(context, viewCallback);
    }

}
