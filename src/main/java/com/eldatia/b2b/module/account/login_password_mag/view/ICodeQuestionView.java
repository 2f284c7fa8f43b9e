/*
 * Result callbacks for the security question step; success carries the safe key.
 */
package com.eldatia.b2b.module.account.login_password_mag.view;

/**
 * 通过密保问题找回支付提现密码
 */
public interface ICodeQuestionView extends ISendCodeView {
    void codeQuestionSuccess(String key);

    void codeQuestionFail();
}
