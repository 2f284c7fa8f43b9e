/*
 * Results of SMS code checks; the first-bind-card check passes a boolean instead of a key.
 */
package com.eldatia.b2b.module.account.login_password_mag.view;

/**
 * 短信验证码校验：成功时拿到 safeKey 继续下一步
 */
public interface IValidataCodeView extends ISendCodeView {
    void validataSuccess(String key);

    /**
     * 首次绑卡时的校验结果
     */
    void validataFirstBindCardSuccess(boolean data);

    void validataFail();
}
