/*
 * Callbacks for a category-keyed product list: each page arrives with isLastPage, startRows and
 * totalPage, a failure brings startRows and a text, and two image callbacks return a string map or
 * a single URL.
 */
package com.eldatia.b2b.wholesaler_module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;
import java.util.Map;

public interface IHomeWsCategoryProductsView extends IBaseView
{

    void setDataForListView(List<ProductBean> datas, boolean isLastPage, String categroryId,
                            int startRows, int totalPage);

    void setDataFail(int startRows, String content);

    void onRefreshForUpAndDown(String categroryId);

    void postImageSuccessResult(Map<String, String> map);

    void updateImgSuccess(String url);
}
