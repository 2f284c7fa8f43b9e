/*
 * Single callback for a password-entry view, signalled when registration succeeds.
 */
package com.eldatia.b2b.module.account.user_register.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IInputPasswordView extends IBaseView {
    void onRegisterSuccess();
}
