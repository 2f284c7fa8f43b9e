/*
 * Gives the privacy permission view a presenter that only passes the context and view to
 * BasePresenter and adds no behavior of its own.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.user_mag.view.IPrivacyPermissionView;

public class PrivacyPermissionPresenter extends BasePresenter<IPrivacyPermissionView>{
    public PrivacyPermissionPresenter(Context context, IPrivacyPermissionView viewCallback) {
        super(context, viewCallback);
    }
}
