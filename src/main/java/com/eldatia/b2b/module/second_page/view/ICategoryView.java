/*
 * View contract that extends IBaseView with a single callback receiving the list of hot categories
 * the view should show.
 */
package com.eldatia.b2b.module.second_page.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.home_entity.HotCategoryEntity;

import java.util.List;

public interface ICategoryView extends IBaseView {
    /**
     * 设置视图上的显示信息
     *
     * @param categoryList 得到的品类列表
     */
    void setDataForview(List<HotCategoryEntity.HotCategory> categoryList);
}
