/*
 * Continues the submit once the timestamp and token request returns: onFailure only hides the
 * lock. onSuccess needs a non-empty security code from FormData to get the PIN value from the
 * password control. It then stores that value and the trimmed SMS code in FormData and queues
 * SubmitRequest. The lock is hidden at the start of onSuccess, so the submit request runs without
 * it.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.fundverify.util.TimestampAndTokenUtil;
import com.pingan.bank.libs.pavolley.PAVolley;

class SubmitTokenCallback implements TimestampAndTokenUtil.TimeastampAndTokenBack {
    private DefaultFragment fragment;

    SubmitTokenCallback(DefaultFragment defaultFragment) {
        fragment = defaultFragment;
    }

    @Override
    public final void onFailure() {
        fragment.notifyHideLock();
    }

    @Override
    public final void onSuccess() {
        fragment.notifyHideLock();

        final String securityCode = fragment.formData.getSecurityCode();
        // Without a security code the PIN can't be obtained, so the method stops with a retry
        // toast and nothing is sent.
        if (securityCode == null || TextUtils.isEmpty(securityCode)) {
            fragment.notifyHideLock();
            Toast.makeText(fragment.getActivity(), "请求失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // getPinValue is keyed by the security code; an empty result stops with a toast, and
        // nothing is sent.
        String mpin = fragment.passwordInput.getPinValue(securityCode);
        if (TextUtils.isEmpty(mpin)) {
            Toast.makeText(fragment.getActivity(), "密码控件异常，请退出重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The SMS field is read even when verification is off, in which case an empty code is
        // stored.
        fragment.formData.setCheckCode(fragment.smsCodeInput.getText().toString().trim());
        fragment.formData.setNewPassword(mpin);
        PAVolley.addToRequestQueue(new SubmitRequest(fragment, Common
                .URL_Verify_Default,
                new SubmitResponseListener(fragment),
                new SubmitErrorListener(fragment)));

    }
}
