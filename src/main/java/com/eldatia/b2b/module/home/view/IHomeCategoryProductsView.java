/*
 * Declares callbacks for a paged product list, a cart count tied to one product widget, and a
 * failure tied to one page.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public interface IHomeCategoryProductsView extends IBaseView {
    /**
     * Each batch of items comes with a refresh flag, a product list string, and total page and
     * size counts.
     */
    void setDataForListView(List<ProductBean> inDatas, boolean isRefresh, String prList, int totalPage,
                            int totalSize);

    /**
     * The widget argument says which product selector the cart count belongs to.
     */
    void onCartNum(int cartNum, SelectProductView target);

    /**
     * The failure carries the number of the page that failed along with the error text.
     */
    void setDataFail(int currentPage, String error);

}
