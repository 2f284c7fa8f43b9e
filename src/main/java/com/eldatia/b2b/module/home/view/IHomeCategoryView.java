/*
 * Declares a single callback that delivers the list of home category entries.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.category_entity.HomeCategoryListBean;

import java.util.List;

public interface IHomeCategoryView extends IBaseView {
    public void onHomeCategoryData(List<HomeCategoryListBean> data);
}
