/*
 * Single callback that receives the safe key once the old security answer checks out.
 */
package com.eldatia.b2b.module.account.login_password_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

/**
 * 验证旧密保问题
 */
public interface IValidataEncrytedView extends IBaseView {
    void validataEncrytedSuccess(String key);
}
