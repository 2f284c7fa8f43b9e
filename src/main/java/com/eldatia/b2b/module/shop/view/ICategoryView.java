/*
 * Declares the callbacks a category screen receives: the category list or its failure, and
 * freight-and-distance data or its failure.
 */
package com.eldatia.b2b.module.shop.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.category_entity.FreightAndDistanceBean;
import com.torsanix.model.category_entity.HomeCategoryListBean;

import java.util.List;

public interface ICategoryView extends IBaseView {
    void onCategoryData(List<HomeCategoryListBean> categoryList);
    void onCategoryDataFail();
    void onFreightAndDistance(FreightAndDistanceBean.FreightAndDistanceEntity data);
    void onFreightAndDistanceFail();
}
