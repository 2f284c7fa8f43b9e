/*
 * Login view callbacks: failure, plain success, and a success overload that carries phone and
 * password.
 */
package com.eldatia.b2b.module.account.user_register.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface ILoginV2View extends IBaseView{

    void loginFailed();

    void loginSuccess();

    void loginSuccess(String phoneStr, String password);
}
