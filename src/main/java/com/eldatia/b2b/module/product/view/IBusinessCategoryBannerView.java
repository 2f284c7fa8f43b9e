/*
 * View callbacks that receive a business category screen's data as two separate lists: banner
 * strings and category entries.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.BusinessCategoryBannerBean;

import java.util.List;

public interface IBusinessCategoryBannerView extends IBaseView {
    void onDataBanner(List<String> bannerList);
    void onDataCategory(List<BusinessCategoryBannerBean.CategorysBean> categoryList);
}
