/*
 * Login success and failure callbacks for the view shown after registration.
 */
package com.eldatia.b2b.module.account.user_register.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IRegisterSuccessView extends IBaseView{

    void loginSuccess();
    void loginFailed();
}
