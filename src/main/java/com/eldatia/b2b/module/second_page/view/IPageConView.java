/*
 * View contract for a product list: onBindData delivers the loaded products, and onBindDataError
 * tells the view that loading failed.
 */
package com.eldatia.b2b.module.second_page.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public interface IPageConView extends IBaseView {

    /**
     * 设置视图上的显示信息
     *
     * @param categoryList 得到的商品列表
     */
    void onBindData(List<ProductBean> categoryList);

    void onBindDataError();
}
