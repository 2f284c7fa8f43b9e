/*
 * Special supply screen callbacks: receive a product list with an int result value, and the
 * current cart count.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public interface ISpecialSupplyView extends IBaseView {

    void onGetProductList(List<ProductBean> list, int result);

    void onSetCarNum(int carNum);
}
