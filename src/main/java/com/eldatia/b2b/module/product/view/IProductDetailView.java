/*
 * Product detail callbacks fed by one BigProductDetailBean: switch the product and detail
 * selections, report cart additions, collection and deletion success, and sold-out or stock state.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.BigProductDetailBean;

public interface IProductDetailView extends IBaseView {
    void setDataForView(BigProductDetailBean data);

    void setProductSelected();

    void setDetailSelected();

    void addToCart(int num);

    void collectionProductSuccess();

    void deleteProductSuccess();

    void productSoldOut();

    void hasStock();

    void hasNoStock();
}
