/*
 * Abstract SimpleBaseView whose one abstract callback receives a list of SaleProductBean items to
 * display.
 */
package com.eldatia.b2b.wholesaler_module.home.view;

import com.eldatia.b2b.basic_mvp.SimpleBaseView;
import com.torsanix.model.wholesaler_entity.home_entity.SaleProductBean;

import java.util.List;

public abstract class ISaleProductView extends SimpleBaseView {
    public abstract void onSetSaleProductData(List<SaleProductBean> data);
}
