package com.eldatia.b2b.module.account.login_password_mag.view;

/**
 * 修改手机号：发送新手机号的验证码，成功后由 presenter 调用 close()
 */
public interface IChangePhoneView extends ISendCodeView {
}
