/*
 * Binds a context and an IAgentView callback through BasePresenter and adds no behaviour of its
 * own.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.home.view.IAgentView;

public class HomeEnterpriseProfileViewPresenter extends BasePresenter<IAgentView> {

    public HomeEnterpriseProfileViewPresenter(Context context, IAgentView viewCallback) {
        super(context, viewCallback);
    }

}
