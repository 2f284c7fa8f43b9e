package com.eldatia.b2b.module.account.login_password_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

/**
 * View that sends an SMS or email verification code and is told whether the sending worked.
 */
public interface ISendCodeView extends IBaseView {
    /**
     * Neither callback carries data or a message about the send.
     */
    void sendCodeSuccess();

    void sendCodeFail();
}
