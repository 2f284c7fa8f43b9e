/*
 * View callbacks for an activity product list: page results or failures tagged with their page
 * number, plus cart count and dialog hiding.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public interface IActivityProductListView extends IBaseView {
    void setProductList(List<ProductBean> bean, int currentPage);
    void setProductListFail(int currentPage);
    void addToCart(int cartNum);
    void hideCartDialog();

}
