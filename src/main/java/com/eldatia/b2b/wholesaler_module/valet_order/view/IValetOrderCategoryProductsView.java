/*
 * View callbacks for a category's products: set a page of ProductBean items with flag, text total
 * and page number, report a coded failure, or pass a cart count.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public interface IValetOrderCategoryProductsView extends IBaseView {
    void setDataForListView(List<ProductBean> productBeanList,boolean have,String totalCount,int pNum);
    void setDataFail(int code, String error);
    void onCartNum(int cartNum,SelectProductView view);
}
