/*
 * View contract for the second page container: it receives the cart count, the main activity data
 * and the pop-up advert info, each through its own callback.
 */
package com.eldatia.b2b.module.second_page.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.ActivityBeanData;

public interface ISecondPageView extends IBaseView {

    /**
     * 刷新购物车数量
     *
     * @param num
     */
    void onSetCartNum(int num);

    /**
     * 获取到主体数据
     *
     * @param bean
     */
    void onSecondPageData(ActivityBeanData.ActivityBean bean);

    void onSetPopAdInfo(ActivityBeanData.PopAdInfo popAdInfo);
}
