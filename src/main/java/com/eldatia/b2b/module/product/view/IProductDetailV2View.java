/*
 * Product detail view callbacks: fill the view from a detail bean and a union shop categories
 * bean, switch the product and detail selections, and report cart, collection, deletion,
 * sell-state and stock outcomes. onUpdateSellState carries whether the product is in sale, and
 * closeDialog dismisses a dialog.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.product_entity.ProductUnionshopCategoriesBean;

public interface IProductDetailV2View extends IBaseView {
    void setDataForView(ProductDetailInfoBean.ProductDetailBean bean);
    void setUnionshopCategories(ProductUnionshopCategoriesBean bean);
    void setProductSelected();
    void setDetailSelected();
    void addToCart(int num);
    void collectionProductSuccess();
    void deleteProductSuccess();
    void closeDialog();
    void onUpdateSellState(boolean isInSell);
    void productSoldOut();
    void hasStock();
    void hasNoStock();
}
