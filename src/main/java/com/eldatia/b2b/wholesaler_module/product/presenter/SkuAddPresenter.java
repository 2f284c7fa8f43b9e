/*
 * A presenter for the SKU-adding view that passes its context and view to the base presenter and
 * adds no behaviour of its own.
 */
package com.eldatia.b2b.wholesaler_module.product.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.product.view.ISkuAddView;

public class SkuAddPresenter extends BasePresenter<ISkuAddView> {

	public SkuAddPresenter(Context context, ISkuAddView iSkuAddView) {
		super(context, iSkuAddView);
	}


}
