/*
 * View contract that adds a callback for showing the total figures delivered with the first page.
 */
package com.eldatia.b2b.wholesaler_module.amount_details.view;

import com.eldatia.b2b.basic_mvp.IBaseV2View;
import com.torsanix.model.wholesaler_entity.AmountDetailsBean;

public interface IAmountView extends IBaseV2View {
    void showTotalTurnover(AmountDetailsBean.DataBeanX.DataBean bean);
}
