/*
 * Binds the pay result view and context to the base presenter and adds no requests, state or
 * methods beyond the constructor.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.view.IPlatformServicePayResultView;

public class PlatformServicePayResultPresenter extends BasePresenter<IPlatformServicePayResultView> {
    public PlatformServicePayResultPresenter(Context context, IPlatformServicePayResultView view) {
        super(context, view);
    }

}
