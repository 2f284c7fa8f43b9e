/*
 * Callbacks for promotions: the type list and the list entries arrive through separate methods,
 * onEmpty signals that there are no entries, and three methods report an activity being opened,
 * paused or closed.
 */
package com.eldatia.b2b.wholesaler_module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.home_entity.PromotionListBean;
import com.torsanix.model.home_entity.PromotionTypeBean;

import java.util.List;

public interface IPromotionView extends IBaseView {
    void onPromotionTypeList(List<PromotionTypeBean> promotionTypeBeans);
    void onPromotionList(List<PromotionListBean.ListBean> list);
    void onActivityOpen();
    void onActivityPause();
    void onActivityClose();
    void onEmpty();
}
