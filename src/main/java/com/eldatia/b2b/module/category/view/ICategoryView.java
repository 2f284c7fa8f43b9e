/*
 * Callbacks a category screen implements so the presenter can show a failed, empty or successful
 * category load.
 */
package com.eldatia.b2b.module.category.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.industry_category_entity.IndustryCategoryEntity;

import java.util.List;

public interface ICategoryView extends IBaseView {

    void showFail();

    void showSuccess(List<IndustryCategoryEntity> data);

    void showNotData();
}
