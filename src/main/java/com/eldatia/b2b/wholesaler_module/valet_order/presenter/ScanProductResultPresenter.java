/*
 * Connects the scan-result view to the base presenter and adds no requests or state of its own.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.valet_order.view.IScanProductResultView;

public class ScanProductResultPresenter extends BasePresenter<IScanProductResultView> {

    public ScanProductResultPresenter(Context context, IScanProductResultView viewCallback) {
        super(context, viewCallback);
    }
}
