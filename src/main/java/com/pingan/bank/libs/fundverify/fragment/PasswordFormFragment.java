/*
 * Builds its form in code and runs two request flows through PAVolley with the inner FormRequest,
 * whose parameters come from formData and a type letter. Sending the SMS code posts type '4' to
 * the OTP endpoint. Submitting first validates the inputs, then fetches a timestamp and token,
 * copies the PIN values and SMS code into formData, and posts to submitUrl(). BaseFragment's
 * loading lock is shown while a request runs and hidden on the success, parse and error paths.
 * Subclasses supply only the type letter, endpoint, title and whether an old password is needed.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.bank.libs.fundverify.BaseFragment;
import com.pingan.bank.libs.fundverify.CallBack;
import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.fundverify.PAFundVerify;
import com.pingan.bank.libs.fundverify.model.FormData;
import com.pingan.bank.libs.fundverify.util.LogTool;
import com.pingan.bank.libs.fundverify.util.SAEditTextUtils;
import com.pingan.bank.libs.fundverify.util.TimestampAndTokenUtil;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.pavolley.toolbox.VolleyErrorHelper;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.zalreria.iprotect.plugin.CEditText;

/**
 * The password pages of the fund verification (set, change, reset the bank password): new
 * password (and the old one when changing), SMS code, submit to the page's endpoint. The answer is
 * handled like the default page's: flag "1" finishes with 0x1005, any other flag shows the remark.
 */
abstract class PasswordFormFragment extends BaseFragment {

    /**
     * Required: onCreate throws unless the arguments carry it under Common.FORM. Submit writes the
     * passwords and SMS code into it before the request reads it.
     */
    FormData formData;
    Bundle arguments;
    /**
     * Created only when needOldPassword() is true; otherwise it stays null.
     */
    private CEditText oldPasswordInput;
    private CEditText passwordInput;
    private EditText smsCodeInput;
    private Button sendSmsButton;

    /**
     * The type letter of FormData.getBaseParams.
     */
    abstract char processType();

    abstract String submitUrl();

    abstract String title();

    boolean needOldPassword() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host Activity must implement CallBack, or this cast throws ClassCastException.
        callBack = (CallBack) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // arguments is non-null whenever this method returns normally, which handleBackPressed
        // relies on.
        arguments = getArguments();
        if (arguments != null && arguments.containsKey(Common.FORM)) {
            formData = (FormData) arguments.getSerializable(Common.FORM);
        }
        if (formData == null) {
            throw new IllegalArgumentException("No Data Info!!!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(PAFundVerify.main_bg_color);

        TextView titleText = new TextView(getActivity());
        titleText.setText(title());
        titleText.setTextColor(PAFundVerify.title_font_color);
        layout.addView(titleText);

        // Added before the other inputs, so the screen order is old password, new password, SMS
        // code.
        if (needOldPassword()) {
            oldPasswordInput = SAEditTextUtils.setupEditText(new CEditText(getActivity()));
            oldPasswordInput.setHint("原密码");
            layout.addView(oldPasswordInput);
        }
        passwordInput = SAEditTextUtils.setupEditText(new CEditText(getActivity()));
        passwordInput.setHint(needOldPassword() ? "新密码" : "密码");
        layout.addView(passwordInput);

        smsCodeInput = new EditText(getActivity());
        smsCodeInput.setSingleLine(true);
        smsCodeInput.setHint("短信验证码");
        layout.addView(smsCodeInput);

        sendSmsButton = new Button(getActivity());
        sendSmsButton.setText("验证码");
        sendSmsButton.setTextColor(PAFundVerify.sure_bt_font_color);
        sendSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });
        layout.addView(sendSmsButton);

        Button submitButton = new Button(getActivity());
        submitButton.setText("确定");
        submitButton.setTextColor(PAFundVerify.sure_bt_font_color);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout.addView(submitButton);
        return layout;
    }

    private void sendSms() {
        notifyShowLock();
        // Disabled until the request answers; the listener here and FormRequest's error listener
        // both enable it again.
        sendSmsButton.setClickable(false);
        PAVolley.addToRequestQueue(new FormRequest(Common.URL_Verify_OTP, '4', new Response.Listener() {
            @Override
            public void a(Object response) {
                notifyHideLock();
                sendSmsButton.setClickable(true);
                JSONObject answer = parse((String) response);
                // Only flag "1" counts as sent; a missing or non-JSON answer shows the failure
                // toast.
                if (answer != null && "1".equals(answer.optString("flag"))) {
                    sendSmsButton.setText("重发");
                    Toast.makeText(getActivity(), "发送短信成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "发送短信失败", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    private void submit() {
        if (needOldPassword() && !SAEditTextUtils.checkInput(oldPasswordInput, getActivity())) {
            return;
        }
        if (!SAEditTextUtils.checkInput(passwordInput, getActivity())) {
            return;
        }
        // The SMS code is required only when Common.isSMSVerify() is true; otherwise an empty code
        // is sent as is.
        if (Common.isSMSVerify() && TextUtils.isEmpty(smsCodeInput.getText().toString().trim())) {
            smsCodeInput.requestFocus();
            Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        notifyShowLock();
        // PIN values are read only after this step succeeds. On failure the lock is hidden and
        // nothing is sent.
        TimestampAndTokenUtil.requestTimestampAndToken(getActivity(), new TimestampAndTokenUtil.TimeastampAndTokenBack() {
            @Override
            public void onSuccess() {
                notifyHideLock();
                String securityCode = formData.getSecurityCode();
                String pin = passwordInput.getPinValue(securityCode);
                String oldPin = needOldPassword() ? oldPasswordInput.getPinValue(securityCode) : "";
                // An empty value means the input control gave no PIN even though checkInput
                // passed. The lock is already hidden, so returning leaves the page usable.
                if (TextUtils.isEmpty(pin) || (needOldPassword() && TextUtils.isEmpty(oldPin))) {
                    Toast.makeText(getActivity(), "密码控件异常，请退出重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                formData.setNewPassword(pin);
                if (needOldPassword()) {
                    formData.setOldPassword(oldPin);
                }
                // Stored trimmed, and stored even when empty.
                formData.setCheckCode(smsCodeInput.getText().toString().trim());
                // The lock is shown again for the submit request; onSubmitAnswer or the error
                // listener hides it.
                notifyShowLock();
                PAVolley.addToRequestQueue(new FormRequest(submitUrl(), processType(), new Response.Listener() {
                    @Override
                    public void a(Object response) {
                        onSubmitAnswer((String) response);
                    }
                }));
            }

            @Override
            public void onFailure() {
                notifyHideLock();
            }
        });
    }

    private void onSubmitAnswer(String response) {
        notifyHideLock();
        JSONObject answer = parse(response);
        // Empty, unparsable and flag-less answers are all treated as a system error.
        if (answer == null || !answer.has("flag")) {
            Toast.makeText(getActivity(), "系统错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("1".equals(answer.optString("flag"))) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("fundverify://result/ok/"));
            // The raw answer text, trimmed, goes back to the calling Activity in the result
            // Intent.
            intent.putExtra(Common.PAY_RESULT_BACK, response.trim());
            getActivity().setResult(Common.Result_OK, intent);
            PAVolley.cancelPendingRequests(null);
            getActivity().finish();
        } else {
            // Only the new password is cleared; the old password and the SMS code stay for a
            // retry.
            passwordInput.clear();
            Toast.makeText(getActivity(), "失败:" + answer.optString("remark"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null for empty text or invalid JSON, so callers check one case; surrounding
     * whitespace is trimmed first.
     */
    private static JSONObject parse(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            return new JSONObject(response.trim());
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Started from the default page: back returns to it; otherwise back asks to leave.
     */
    @Override
    public void handleBackPressed() {
        // Example: arguments with TYPE_FROM equal to TYPE_DEFAULT send a TYPE_BACK bundle to the
        // host. A missing TYPE_FROM reads as TYPE_UNDEFINE and shows the exit dialog.
        if (callBack != null && arguments.getInt(Common.TYPE_FROM, Common.TYPE_UNDEFINE) == Common.TYPE_DEFAULT) {
            Bundle bundle = new Bundle();
            bundle.putInt(Common.TYPE, Common.TYPE_BACK);
            callBack.handleResult(bundle);
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onExitConfirmed() {
        // Leaving cancels pending PAVolley requests and reports Result_Cancel to the calling
        // Activity.
        PAVolley.cancelPendingRequests(null);
        getActivity().setResult(Common.Result_Cancel);
        getActivity().finish();
    }

    /**
     * A form of this page's data with the given type letter.
     */
    private class FormRequest extends StringRequest {
        private final char type;

        FormRequest(String url, char type, Response.Listener listener) {
            // Shared by the SMS and submit requests, so whichever one failed, it hides the lock
            // and enables the SMS button again.
            super(url, listener, new Response.ErrorListener() {
                @Override
                public void a(VolleyError error) {
                    notifyHideLock();
                    if (sendSmsButton != null) {
                        sendSmsButton.setClickable(true);
                    }
                    Toast.makeText(getActivity(), VolleyErrorHelper.a(error, getActivity()), Toast.LENGTH_SHORT).show();
                }
            });
            this.type = type;
        }

        @Override
        protected Map<String, String> getParams() {
            LinkedHashMap<String, String> params = formData.getBaseParams(type);
            LogTool.logMap(params);
            return params;
        }
    }
}
