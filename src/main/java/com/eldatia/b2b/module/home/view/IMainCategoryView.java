/*
 * Declares callbacks that fill the left-hand category list and show an unread dot.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.category_entity.CategoryBean;

import java.util.List;

public interface IMainCategoryView extends IBaseView {
    void setDataForLeftCategory(List<CategoryBean> data);

    void showUnreadDot();
}
