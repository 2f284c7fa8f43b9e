/*
 * Declares the callback that receives a loaded achievement list as its DataBean.
 */
package com.eldatia.b2b.module.personal_center.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.user_entity.AchievementBean;

public interface IAchievementView extends IBaseView{
    void showAchievementList(AchievementBean.DataBean bean);
}
