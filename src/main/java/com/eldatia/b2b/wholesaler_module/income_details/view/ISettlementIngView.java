/*
 * Marker view contract for the SettlementIng screen, adding nothing to IBaseView.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface ISettlementIngView extends IBaseView {
}
