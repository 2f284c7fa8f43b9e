/*
 * View callbacks for an order form: deliver a product list, or clear the products shown.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public interface IOrderFormView extends IBaseView {
    void onProductList(List<ProductBean> productBeans);
    void clearProduct();
}
