/*
 * Callbacks for the bind-phone screen: on top of the send-code callbacks, a bind result that
 * carries the user data, and a check of phone and code.
 */
package com.eldatia.b2b.module.account.user_register.view;

import com.eldatia.b2b.module.account.login_password_mag.view.ISendCodeView;
import com.torsanix.model.user_entity.UserDataBean;

public interface IBindPhoneView extends ISendCodeView {

    /**
     * 绑定成功
     */
    void bindPhoneSuccess(UserDataBean results);

    /**
     * 检验手机号码和验证码
     *
     * @param phone
     * @param code
     */
    void onCheckSuccess(String phone, String code);

}
