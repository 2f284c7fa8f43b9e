/*
 * Declares callbacks that fill the right-hand category list and show an advert from its content
 * and link strings.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.category_entity.CategoryItemBean;

import java.util.List;

public interface ICategoryView extends IBaseView {
    /**
     * The advert id arrives with the category list, not with the advert callback.
     */
    public void setDataForRightCategory(List<CategoryItemBean> data,String adId);
    public void setAdvertData(String adContent,String adLink);
}
