/*
 * View contract through which a second-page home screen receives its parts one at a time: main
 * activity data, title header, top floating floor, floating area, paged product lists and load
 * failures.
 */
package com.eldatia.b2b.module.second_page.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public interface ISecondPageHomeView extends IBaseView {

    void onSecondPageData(ActivityBeanData.ActivityBean data);

    void onSetTitleInfo(ActivityBeanData.HeadInfo headInfo);

    void onCreateTopFloatView(ActivityBeanData.TopFloor topFloor);

    void onShowFloatArea(ActivityBeanData.FloatArea floatArea);

    /**
     * pageIndex tells the view which page of results the list belongs to.
     */
    void onProductList(List<ProductBean> data, int pageIndex);

    void onLoadProductFail(int errorFlag);
}
