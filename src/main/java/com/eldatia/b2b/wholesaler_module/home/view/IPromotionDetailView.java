/*
 * Callbacks for a promotion detail: one delivers the detail bean, and two report the activity
 * switching to open or paused.
 */
package com.eldatia.b2b.wholesaler_module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.home_entity.PromotionDetaileBean;

public interface IPromotionDetailView extends IBaseView{
    void onPromotionDetail(PromotionDetaileBean detaile);
    void onActivityOpen();
    void onActivityPause();
}
