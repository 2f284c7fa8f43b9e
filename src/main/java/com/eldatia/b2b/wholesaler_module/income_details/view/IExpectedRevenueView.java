/*
 * Marker view contract for the expected revenue screen, adding no methods to IBaseView.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IExpectedRevenueView extends IBaseView{
}
