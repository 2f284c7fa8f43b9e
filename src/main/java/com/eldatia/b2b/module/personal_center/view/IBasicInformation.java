/*
 * Declares a single success callback that hands a BasicInformationBean to the implementing view.
 */
package com.eldatia.b2b.module.personal_center.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.user_entity.BasicInformationBean;

public interface IBasicInformation extends IBaseView{
    void basicInformationSuccess(BasicInformationBean bean);
}
