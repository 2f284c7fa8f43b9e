/*
 * View contract whose single callback receives any number of untyped state values.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface DetailedSettlementIncomeView extends IBaseView {
    void viewState(Object... objects);
}
