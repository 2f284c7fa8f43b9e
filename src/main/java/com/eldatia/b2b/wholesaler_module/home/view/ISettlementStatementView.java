/*
 * Adds no methods to IBaseView, so implementers meet only the base view contract.
 */
package com.eldatia.b2b.wholesaler_module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface ISettlementStatementView extends IBaseView {
}
