/*
 * Presenter for the cancellation result screen. It only hands the context and view callback to
 * BasePresenter.
 */
package com.eldatia.b2b.common.account.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.common.account.view.IAccountCancellationResultView;

public class AccountCancellationResultPresenter extends BasePresenter<IAccountCancellationResultView> {


    public AccountCancellationResultPresenter(Context context, IAccountCancellationResultView viewCallback) {
        super(context, viewCallback);
    }
}
