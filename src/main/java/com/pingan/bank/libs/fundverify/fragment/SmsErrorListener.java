/*
 * Network-error path for the SMS send: it hides the lock, shows a failure toast, and immediately
 * makes the button clickable with the resend label, since no countdown was started.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.widget.Toast;

import com.pingan.bank.libs.pavolley.toolbox.VolleyErrorHelper;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.VolleyLog;

class SmsErrorListener implements Response.ErrorListener {
    private DefaultFragment fragment;

    SmsErrorListener(DefaultFragment defaultFragment) {
        fragment = defaultFragment;
    }

    @Override
    public final void a(VolleyError error) {
        VolleyLog.c("FundVerify: error: %s", VolleyErrorHelper.getMessage(error, fragment.getActivity()));
        fragment.notifyHideLock();
        Toast.makeText(fragment.getActivity(), "发送短信失败", Toast.LENGTH_SHORT).show();
        // 发送失败，不用启动计时器啥的
        fragment.sendSmsButton.setClickable(true);
        fragment.sendSmsButton.setText("重发");
    }
}
