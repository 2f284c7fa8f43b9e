/*
 * Marker view contract for the expected order payment detail screen, adding nothing to IBaseView.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IExpectedOrderPaymentDetailView extends IBaseView{
}
