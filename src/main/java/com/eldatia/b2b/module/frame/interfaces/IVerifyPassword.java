/*
 * Declares one entry point that handles a merchant action according to login and store-binding
 * state, reporting back through VerifyPasswordImpl's listener.
 */
package com.eldatia.b2b.module.frame.interfaces;

import android.content.Context;

import com.torsanix.model.home_entity.MerchantBean;

/**
 * 通过验证密码进行事件的分别处理-未登录，没有门店+未登录，未绑定门店+绑定门店，绑定门店
 *
 */

public interface IVerifyPassword {
    void handleEvent(Context context, MerchantBean mMerchantBean, int page, VerifyPasswordImpl.VerifyPasswordListener listener);
}
