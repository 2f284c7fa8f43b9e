/*
 * Handles the SMS-send response by hiding the lock and parsing the trimmed body. Flag "1" toasts
 * success and starts a new SmsCountDownTimer stored on the fragment, where later sends and submit
 * errors can cancel it. Another flag toasts the server's "remark", while a missing flag or bad
 * JSON toasts a generic failure. An empty body only hides the lock, so the button keeps its
 * current state.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyLog;

import org.json.JSONException;
import org.json.JSONObject;

class SmsResponseListener implements Response.Listener {
    private DefaultFragment fragment;

    SmsResponseListener(DefaultFragment defaultFragment) {
        fragment = defaultFragment;
    }

    @Override
    public final void a(Object response) {
        String string = (String) response;

        VolleyLog.a("FundVerify: SMS: %s", string);

        fragment.notifyHideLock();

        if (!TextUtils.isEmpty(string)) {
            try {
                JSONObject jobj = new JSONObject(string.trim());
                if (jobj.has("flag")) {
                    if ("1".equalsIgnoreCase(jobj.get("flag").toString())) {
                        // 发送成功
                        Toast.makeText(fragment.getActivity(), "发送短信成功", Toast.LENGTH_SHORT).show();

                        // Replaces the fragment's timer reference; SendSmsClickListener cancels
                        // the previous timer before sending, so only one counts down at a time.
                        fragment.countDownTimer = new SmsCountDownTimer(fragment);
                        fragment.countDownTimer.start();
                    } else {
                        // 发送失败
                        try {
                            Toast.makeText(fragment.getActivity(), "发送短信失败:" + jobj.get("remark")
                                    .toString(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(fragment.getActivity(), "发送短信失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(fragment.getActivity(), "发送短信失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }
}
