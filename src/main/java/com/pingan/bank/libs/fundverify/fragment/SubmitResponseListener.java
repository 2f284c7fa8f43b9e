/*
 * Reads the submit response and decides whether the activity ends. Flag "1" sets Common.Result_OK
 * with the raw body and an ok URI, cancels pending requests and finishes. Other flags branch on
 * "remark": a dynamic-password error only toasts, while a payment-password error toasts, resets
 * the countdown and both code fields and fetches a new image. Any other remark finishes with
 * Common.Result_Failed. A missing flag, bad JSON or an empty body toasts a system error and
 * refreshes the image code.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyLog;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitResponseListener implements Response.Listener {
    private DefaultFragment fragment;

    SubmitResponseListener(DefaultFragment defaultFragment) {
        fragment = defaultFragment;
    }

    @Override
    public final void a(Object response) {
        String string = (String) response;

        fragment.notifyHideLock();

        VolleyLog.a("FundVerify: Submit: %s", string);

        if (!TextUtils.isEmpty(string)) {
            try {
                JSONObject jobj = new JSONObject(string.trim());
                if (jobj.has("flag")) {
                    // 根据flag进行处理
                    if ("1".equalsIgnoreCase(jobj.get("flag").toString())) {
                        // 发送成功
                        Intent intent = new Intent();
                        // The ok/failed URI path and the "pay_result_data_back" extra let the
                        // caller read the outcome and the raw body as well as the result code.
                        intent.setData(Uri.parse
                                ("fundverify://result/ok/"));
                        intent.putExtra("pay_result_data_back", string.trim());
                        fragment.getActivity().setResult(Common.Result_OK, intent);
                        // Pending requests are cancelled before finish, so no queued callback runs
                        // for the closing activity.
                        PAVolley.cancelPendingRequests(null);
                        fragment.getActivity().finish();
                    } else {
                        // 发送失败
                        try {
                            // Matches remarks containing "动态密码错误"; both code fields keep their
                            // text. If "remark" is missing, get() throws, the empty catch swallows
                            // it, and neither a toast nor an image refresh follows.
                            if (jobj.get("remark").toString().contains("动态密码错误")) {
                                Toast.makeText(fragment.getActivity(), "失败:" + jobj.get
                                        ("remark").toString(), Toast
                                        .LENGTH_SHORT).show();
                            } else if (jobj.get("remark")
                                    .toString().contains("支付密码错误")) {
                                // For a remark containing "支付密码错误", the countdown stops and the
                                // SMS button is reset, so a new SMS must be requested before the
                                // next submit.
                                Toast.makeText(fragment.getActivity(), "失败:" + jobj.get
                                        ("remark").toString(), Toast
                                        .LENGTH_SHORT).show();
                                if (fragment.countDownTimer != null) {
                                    fragment.countDownTimer.cancel();
                                }
                                if (fragment.sendSmsButton != null) {
                                    fragment.sendSmsButton.setText("验证码");
                                    fragment.sendSmsButton.setClickable(true);
                                }
                                fragment.smsCodeInput.setText("");
                                fragment.imgCodeInput.setText("");
                                // getImgVCode runs again after this if/else chain, so this branch
                                // queues two image requests.
                                fragment.getImgVCode();
                            } else {
                                // Any other remark ends the flow with Common.Result_Failed and a
                                // failed URI, carrying the same raw body.
                                Intent intent = new Intent();
                                intent.setData(Uri.parse
                                        ("fundverify://result/failed/"));
                                intent.putExtra("pay_result_data_back", string
                                        .trim());
                                fragment.getActivity().setResult(Common.Result_Failed, intent);
                                PAVolley.cancelPendingRequests(null);
                                fragment.getActivity().finish();
                            }
                            // 刷新图片验证码
                            fragment.getImgVCode();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // The response has no flag, so only a toast and an image refresh follow and
                    // the activity stays open.
                    Toast.makeText(fragment.getActivity(), "系统错误", Toast.LENGTH_SHORT).show();
                    // 刷新图片验证码
                    fragment.getImgVCode();
                }
            } catch (JSONException e) {
                Toast.makeText(fragment.getActivity(), "系统错误", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                // 刷新图片验证码
                fragment.getImgVCode();
            }
        } else {
            Toast.makeText(fragment.getActivity(), "系统错误", Toast.LENGTH_SHORT).show();
            // 刷新图片验证码
            fragment.getImgVCode();
        }
    }
}
