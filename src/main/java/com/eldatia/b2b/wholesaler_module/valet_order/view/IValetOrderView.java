/*
 * View callback that receives the category list loaded by ValetOrderPresenter.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.category_entity.HomeCategoryListBean;

import java.util.List;

public interface IValetOrderView extends IBaseView {
    void onHomeCategoryData(List<HomeCategoryListBean> resultBeanList);
}
