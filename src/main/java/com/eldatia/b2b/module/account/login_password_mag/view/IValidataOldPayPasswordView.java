/*
 * Success receives the safe key; fail follows both a request error and a reply without data.
 */
package com.eldatia.b2b.module.account.login_password_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

/**
 * 验证旧的支付提现密码
 */
public interface IValidataOldPayPasswordView extends IBaseView {
    void validataOldPayPasswordSuccess(String key);

    void validataOldPayPasswordFail();
}
