/*
 * View callbacks for editing product detail: fill the view from one detail bean and switch between
 * the product and detail selections.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.ProductDetailInfoBean;

public interface IEditProductDetailView extends IBaseView {
    void setDataForView(ProductDetailInfoBean.ProductDetailBean bean);

    void setProductSelected();

    void setDetailSelected();
}
