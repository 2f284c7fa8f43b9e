package com.eldatia.b2b.module.account.login_password_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

/**
 * 修改登录密码：成功后由 presenter 调用 close()
 */
public interface IChangeLoginPasswordView extends IBaseView {
}
