/*
 * Callbacks for a code-entry screen: send-code events plus a validation result, where success
 * carries a BooleanDataBean.
 */
package com.eldatia.b2b.module.account.user_register.view;

import com.eldatia.b2b.module.account.login_password_mag.view.ISendCodeView;
import com.torsanix.model.common_entity.BooleanDataBean;

public interface IInputCodeView extends ISendCodeView{

    void validataSuccess(BooleanDataBean mData);

    void validataFail();
}
