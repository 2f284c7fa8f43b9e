/*
 * View contract for settlement reconciliation. It receives either a SettlementIndexDataBean
 * through onIndexSettlementData or an ErrorEntity through onIndexSettlementDataError.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementIndexDataBean;

public interface ISettlementReconciliationView extends IBaseView {
    void onIndexSettlementData(SettlementIndexDataBean indexData);
    void onIndexSettlementDataError(ErrorEntity error);

}
