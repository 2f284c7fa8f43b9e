/*
 * One callback beyond IBaseView: viewSuccess receives the DataBean entries of a
 * CommodityReleaseSortSearchBean as a list.
 */
package com.eldatia.b2b.wholesaler_module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.product_entity.CommodityReleaseSortSearchBean;

import java.util.List;

public interface ICommodityReleaseSortSearchView extends IBaseView
{
    /* 获取分类列表 */
    void viewSuccess(List<CommodityReleaseSortSearchBean.DataBean> datas);
}
