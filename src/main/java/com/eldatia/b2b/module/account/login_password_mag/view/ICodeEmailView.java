/*
 * Result callbacks for the email code step; success carries the safe key.
 */
package com.eldatia.b2b.module.account.login_password_mag.view;

/**
 * 通过邮箱验证码找回支付提现密码
 */
public interface ICodeEmailView extends ISendCodeView {
    void codeEmailSuccess(String key);

    void codeEmailFail();
}
