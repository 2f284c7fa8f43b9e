/*
 * Marker view contract built on IBaseV2View rather than IBaseView, with no methods of its own.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.basic_mvp.IBaseV2View;

public interface ISettlementIncomeView extends IBaseV2View {

}
