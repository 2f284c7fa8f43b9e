/*
 * Receives UnionShopListPresenter results: plain and search responses come through separate
 * success and fail callbacks, and each success carries the page number it loaded.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.UnionShopListListBean;

public interface IUnionShopListView extends IBaseView {
    void onUnionShopListNetValue(UnionShopListListBean listBean, int page);

    void onUnionShopListNetValueFail();

    void onUnionShopProductSearchNetValueFail();

    void onUnionShopProductSearchNetValue(UnionShopListListBean response, int page);
}
