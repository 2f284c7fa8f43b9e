/*
 * Click handler that, when a callback is attached, passes the fragment's arguments bundle with
 * type Common.TYPE_MODIFYPWD and origin Common.TYPE_DEFAULT. It matches BackClickListener except
 * for the type.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.pingan.bank.libs.fundverify.Common;

class NextClickListener implements View.OnClickListener {
    private DefaultFragment fragment;

    NextClickListener(DefaultFragment defaultFragment) {
        fragment = defaultFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callBack != null) {
            // 去传递参数
            fragment.arguments.putInt("type", Common.TYPE_MODIFYPWD);
            fragment.arguments.putInt("type_from", Common.TYPE_DEFAULT);
            fragment.callBack.handleResult(fragment.arguments);
        }
    }
}
