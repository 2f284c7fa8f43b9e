/*
 * Callback through which the brand selection screen receives its list of brand filter entries.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.ProductFilterBean;

import java.util.List;

public interface ISelectBrandView extends IBaseView {
    void onBrandListData(List<ProductFilterBean> brandList);
}
