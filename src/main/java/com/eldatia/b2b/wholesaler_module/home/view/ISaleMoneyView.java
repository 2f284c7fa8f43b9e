/*
 * Abstract SimpleBaseView whose one abstract callback receives a single SaleMoneyBean from its
 * presenter.
 */
package com.eldatia.b2b.wholesaler_module.home.view;

import com.eldatia.b2b.basic_mvp.SimpleBaseView;
import com.torsanix.model.wholesaler_entity.home_entity.SaleMoneyBean;

public abstract class ISaleMoneyView extends SimpleBaseView {
    public abstract void onSaleMoneyData(SaleMoneyBean saleMoneyBean);
}
