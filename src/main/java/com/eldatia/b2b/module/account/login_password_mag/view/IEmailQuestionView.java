/*
 * Declares only a success callback, which receives the safe key from the server.
 */
package com.eldatia.b2b.module.account.login_password_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

/**
 * 通过邮箱和密保问题找回支付提现密码
 */
public interface IEmailQuestionView extends IBaseView {
    void emailQuestionSuccess(String key);
}
