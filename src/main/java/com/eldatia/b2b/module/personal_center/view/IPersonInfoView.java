/*
 * Declares callbacks for a new head image URL and for a MyPersonBean to fill the view with.
 */
package com.eldatia.b2b.module.personal_center.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.person_entity.MyPersonBean;

/**
 * description: 显示个人信息接口
 */

public interface IPersonInfoView extends IBaseView {
    void changeHeadSuccess(String imgUrl);
    void setDataForView(MyPersonBean bean);
}
