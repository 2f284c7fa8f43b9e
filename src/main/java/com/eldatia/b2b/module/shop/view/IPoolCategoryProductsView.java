/*
 * Declares callbacks for a product list screen: a page of products with a refresh flag, banner URL
 * and page total, a failure carrying counts and an id, and a cart count tied to a
 * SelectProductView.
 */
package com.eldatia.b2b.module.shop.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public interface IPoolCategoryProductsView extends IBaseView {
    void setDataForListView(List<ProductBean> list, boolean refresh, String bannerUrl, int pageTotal);
    void setDataFail(int cateTotal, String bId);
    void onCartNum(int num, SelectProductView selectProductView);
}
