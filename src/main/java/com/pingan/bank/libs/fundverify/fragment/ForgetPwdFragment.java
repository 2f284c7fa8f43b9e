/*
 * Reset-password page: the shared password form without an old-password field, sending type letter
 * 'R' to the forget-password endpoint.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.os.Bundle;

import com.pingan.bank.libs.fundverify.Common;

/**
 * 重置密码（银行密码）.
 */
public class ForgetPwdFragment extends PasswordFormFragment {

    public static ForgetPwdFragment newInstance(Bundle param) {
        ForgetPwdFragment fragment = new ForgetPwdFragment();
        // Without a Bundle no arguments are set, and PasswordFormFragment.onCreate then throws for
        // missing form data.
        if (param != null) {
            fragment.setArguments(param);
        }
        return fragment;
    }

    @Override
    char processType() {
        return 'R';
    }

    @Override
    String submitUrl() {
        return Common.URL_Verify_ForgetPwd;
    }

    @Override
    String title() {
        return "重置密码";
    }
}
