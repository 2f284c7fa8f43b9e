/*
 * Click handler that hands the fragment's own arguments bundle to the host callback, tagged with
 * type Common.TYPE_FORGETPWD and origin Common.TYPE_DEFAULT, but only when a callback is attached.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.pingan.bank.libs.fundverify.Common;

class BackClickListener implements View.OnClickListener {
    private DefaultFragment fragment;

    BackClickListener(DefaultFragment defaultFragment) {
        fragment = defaultFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callBack != null) {
            // 去传递参数
            fragment.arguments.putInt("type", Common.TYPE_FORGETPWD);
            fragment.arguments.putInt("type_from", Common.TYPE_DEFAULT);
            fragment.callBack.handleResult(fragment.arguments);
        }
    }
}
