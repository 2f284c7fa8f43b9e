/*
 * Sends the SMS-code request only when SMS verification is on and an image code has been typed. It
 * copies the trimmed image code into FormData, cancels any running countdown, shows the lock and
 * empties the SMS field before queueing SmsRequest.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.pavolley.PAVolley;

class SendSmsClickListener implements View.OnClickListener {
    private DefaultFragment fragment;

    SendSmsClickListener(DefaultFragment defaultFragment) {
        fragment = defaultFragment;
    }

    @Override
    public void onClick(View v) {
        if (!Common.isSMSVerify()) {
            return;
        }

        if (TextUtils.isEmpty(fragment.imgCodeInput.getText())) {
            Toast.makeText(fragment.getActivity(), "发送短信失败，请先填入图片验证码！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Must happen before queueing, because SmsRequest builds its parameters from formData.
        fragment.formData.setImgVCode(fragment.imgCodeInput.getText().toString().trim());

        if (fragment.countDownTimer != null) {
            fragment.countDownTimer.cancel();
        }
        fragment.notifyShowLock();
        // Clears any code from an earlier send, so a new code has to be entered.
        fragment.smsCodeInput.setText("");
        PAVolley.addToRequestQueue(new SmsRequest(fragment, Common.URL_Verify_OTP, new SmsResponseListener(fragment), new SmsErrorListener(fragment)));
    }
}
