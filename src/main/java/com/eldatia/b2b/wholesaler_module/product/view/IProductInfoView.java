/*
 * Callbacks for a product detail screen: a ProductInfo.DataBean fills the view, successStock
 * passes a URL, and the rest are argument-free state signals.
 */
package com.eldatia.b2b.wholesaler_module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.product_entity.ProductInfo;

public interface IProductInfoView extends IBaseView
{
    void onOnState();

    void onOffState();

    void successStock(String url);

    void successDel();

    void setProductSelected();

    void setDetailSelected();

    void setDataForView(ProductInfo.DataBean productDetail);

}
