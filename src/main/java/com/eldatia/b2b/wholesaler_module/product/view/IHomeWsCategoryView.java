/*
 * Two callbacks over IBaseView: one delivers a list of HomeCategoryListBean, the other,
 * onRefreshForRelease, carries no data.
 */
package com.eldatia.b2b.wholesaler_module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.category_entity.HomeCategoryListBean;

import java.util.List;

public interface IHomeWsCategoryView extends IBaseView
{

    void onRefreshForRelease();

    void onHomeCategoryData(List<HomeCategoryListBean> list);


}
