/*
 * Marker view contract that adds no methods beyond IBaseV2View.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseV2View;

public interface IExpectedIncomeDetailView extends IBaseV2View {

}
