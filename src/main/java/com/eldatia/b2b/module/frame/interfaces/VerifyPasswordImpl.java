/*
 * Handles a merchant action according to session and binding state. Without a login, it opens
 * LoginActivity and passes the page number along. For a logged-in user, a bound merchant gets
 * hasBind. An unbound merchant gets the password dialog if the merchant is open, or closeMerchant
 * if not. The dialog is kept in mVerifyPasswordDialog and reused across calls, and when it
 * succeeds the merchant is saved through MerchantPasswordOperation before the listener is told.
 */
package com.eldatia.b2b.module.frame.interfaces;

import android.content.Context;

import com.eldatia.b2b.databases.business.MerchantPasswordOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.VerifyPasswordDialog;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.home_entity.MerchantBean;

/**
 * 通过验证密码进行事件的分别处理-未登录，没有门店+未登录，未绑定门店+绑定门店，绑定门店
 *
 */

public class VerifyPasswordImpl implements IVerifyPassword {

    /**
     * Created on the first call for an unbound merchant, using that call's context, and kept for
     * later calls.
     */
    private VerifyPasswordDialog mVerifyPasswordDialog;

    @Override
    public void handleEvent(final Context context, final MerchantBean mMerchantBean, int page, final VerifyPasswordListener verifyPasswordListener) {
        if (UserOperation.getInstance().isUserLogin()) {
            if(!mMerchantBean.isBind()){
                // The dialog is built once per instance; its submit listener is set on every call,
                // so a successful add updates this call's merchant bean and tells this call's
                // listener.
                if (mVerifyPasswordDialog == null) {
                    mVerifyPasswordDialog = new VerifyPasswordDialog(context);
                }
                mVerifyPasswordDialog.setOnSubmitListener(new VerifyPasswordDialog.OnSubmitListener() {
                    @Override
                    public void addStoreSuccess() {
                        if (verifyPasswordListener != null) {
                            try {
                                // The checkBinding value is set to "1" and the merchant is saved.
                                // If any step throws, the exception is dropped and the listener's
                                // addStoreSuccess is not called.
                                ThreeItemEntity checkBinding = mMerchantBean.getCheckBinding();
                                checkBinding.setValue("1");
                                mMerchantBean.setCheckBinding(checkBinding);
                                MerchantPasswordOperation.getInstance().setMerchantPassword(mMerchantBean);
                                verifyPasswordListener.addStoreSuccess();
                            } catch (Exception e) {

                            }
                        }
                    }
                });
                // Content is set on every call, before deciding whether to show the dialog, so a
                // reused dialog displays the current merchant.
                mVerifyPasswordDialog.setContent(mMerchantBean);
                if (mMerchantBean.isOpenMerchant()){
                    mVerifyPasswordDialog.show();
                }else {
                    verifyPasswordListener.closeMerchant();
                }
            }else {
                verifyPasswordListener.hasBind();
            }
        } else {
            // The page number travels in the LoginBroadcastBean handed to the login screen. The
            // listener is not called on this path.
            LoginActivity.startMe(context, new LoginBroadcastBean(page));
        }
    }

    /**
     * Logged-in calls end in hasBind or closeMerchant at once. On the dialog path, they end in
     * addStoreSuccess later, when the dialog reports success.
     */
    public interface VerifyPasswordListener {
        void addStoreSuccess();

        void hasBind();

        void closeMerchant();
    }
}
