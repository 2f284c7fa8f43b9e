/*
 * Change-password page: the shared password form plus an old-password field, sending type letter
 * 'C' to the modify-password endpoint.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.os.Bundle;

import com.pingan.bank.libs.fundverify.Common;

/**
 * 修改密码（银行密码）.
 */
public class ModifyPwdFragment extends PasswordFormFragment {

    public static ModifyPwdFragment newInstance(Bundle param) {
        ModifyPwdFragment fragment = new ModifyPwdFragment();
        if (param != null) {
            fragment.setArguments(param);
        }
        return fragment;
    }

    @Override
    char processType() {
        return 'C';
    }

    @Override
    String submitUrl() {
        return Common.URL_Verify_ModifyPwd;
    }

    @Override
    String title() {
        return "修改密码";
    }

    @Override
    boolean needOldPassword() {
        // Adds the old-password input and labels the other input as the new password. Submit then
        // validates and sends the old PIN as well.
        return true;
    }
}
