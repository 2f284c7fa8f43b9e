/*
 * Builds the set-password form as a PasswordFormFragment whose overridden hooks give process type
 * 'S', the set-password submit URL and the page title.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.os.Bundle;

import com.pingan.bank.libs.fundverify.Common;

/**
 * 设置密码（银行密码）.
 */
public class SetPwdFragment extends PasswordFormFragment {

    public static SetPwdFragment newInstance(Bundle param) {
        SetPwdFragment fragment = new SetPwdFragment();
        // A null bundle leaves the fragment's arguments unset.
        if (param != null) {
            fragment.setArguments(param);
        }
        return fragment;
    }

    @Override
    char processType() {
        return 'S';
    }

    @Override
    String submitUrl() {
        return Common.URL_Verify_SetPwd;
    }

    @Override
    String title() {
        return "设置密码";
    }
}
