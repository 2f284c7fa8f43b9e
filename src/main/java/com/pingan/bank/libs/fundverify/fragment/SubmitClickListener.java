/*
 * Checks input before a submit: the password control must pass SAEditTextUtils.checkInput and,
 * with SMS verification on, the SMS field must exist and hold non-blank text. Only then does it
 * show the lock and request a timestamp and token, and SubmitTokenCallback continues the submit. A
 * null password control shows a system-error toast instead.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.fundverify.util.SAEditTextUtils;
import com.pingan.bank.libs.fundverify.util.TimestampAndTokenUtil;

class SubmitClickListener implements View.OnClickListener {
    private DefaultFragment fragment;

    SubmitClickListener(DefaultFragment defaultFragment) {
        fragment = defaultFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.passwordInput != null) {
            if (!SAEditTextUtils.checkInput(fragment.passwordInput, fragment.getActivity())) {
                return;
            }

            if (fragment.smsCodeInput == null && Common.isSMSVerify()) {
                Toast.makeText(fragment.getActivity(), "验证码不能为空(System Error)", Toast.LENGTH_SHORT).show();
                return;
            }

            // Because of trim, whitespace-only input counts as empty. With verification off the
            // field may stay blank.
            if (fragment.smsCodeInput != null && (TextUtils.isEmpty(fragment.smsCodeInput.getText().toString().trim()) && Common.isSMSVerify())) {
                fragment.smsCodeInput.requestFocus();
                Toast.makeText(fragment.getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            fragment.notifyShowLock();
            TimestampAndTokenUtil.requestTimestampAndToken(fragment.getActivity(), new SubmitTokenCallback(fragment));
        } else {
            Toast.makeText(fragment.getActivity(), "密码输入问题(System Error)", Toast.LENGTH_SHORT).show();
        }
    }
}
