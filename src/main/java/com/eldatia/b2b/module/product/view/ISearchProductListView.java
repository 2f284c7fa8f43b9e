/*
 * Search result callbacks: a page of products or a failed page, each with its page number, plus a
 * separate list of filter entries.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.FilterListBean;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public interface ISearchProductListView extends IBaseView {
    void setProductList(List<ProductBean> bean, int currentPage);
    void setProductListFail(int currentPage);

    void setFilterListData(List<FilterListBean> bean);
}
