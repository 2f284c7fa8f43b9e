/*
 * Callbacks for the phone-entry view: two login-success variants, a join status with its raw
 * result and RegistStatusData, and a completion result with a BooleanDataBean.
 */
package com.eldatia.b2b.module.account.user_register.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.BooleanDataBean;
import com.torsanix.model.user_entity.RegistStatusData;

public interface IInputPhoneView extends IBaseView{
    void onLoginSuccess();
    void onLoginSuccess2();
    void joinStatus(String result, RegistStatusData status);
    void complete(String result, BooleanDataBean bean);
}
