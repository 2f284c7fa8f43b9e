/*
 * Tells the view whether setting the pay password worked; neither callback carries any data.
 */
package com.eldatia.b2b.module.account.login_password_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

/**
 * 设置支付提现密码
 */
public interface ISetPayPasswordView extends IBaseView {
    void setPayPasswordSuccess();

    void setPayPasswordFail();
}
