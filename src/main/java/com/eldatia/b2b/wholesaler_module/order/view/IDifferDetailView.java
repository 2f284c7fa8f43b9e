/*
 * View that receives the loaded difference-product detail bean, on top of base view behaviour.
 */
package com.eldatia.b2b.wholesaler_module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.order.DifferDetailBean;

public interface IDifferDetailView extends IBaseView {
    void diffProductsSuccess(DifferDetailBean differDetailBean);
}
