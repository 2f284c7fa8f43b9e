/*
 * Fragment screen that collects a payment password and, when Common.isSMSVerify() is true, an
 * image code and an SMS code, then drives verification through the listener and request classes in
 * this package. onCreate requires a FormData under "form_data" in the arguments. onCreateView
 * inflates the layout, hides the SMS rows when verification is off and attaches one listener per
 * button. onActivityCreated then applies backgrounds and the phone hint. The helper classes read
 * and write this fragment's package-visible fields directly, so it holds the shared state of the
 * whole flow, and onAttach requires the host activity to implement CallBack.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalreria.iprotect.plugin.CEditText;

import com.pingan.bank.libs.fundverify.BaseFragment;
import com.pingan.bank.libs.fundverify.CallBack;
import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.fundverify.PAFundVerify;
import com.pingan.bank.libs.fundverify.model.FormData;
import com.pingan.bank.libs.fundverify.util.SAEditTextUtils;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.volley.VolleyLog;
import com.eldatia.b2b.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultFragment extends BaseFragment {
    /**
     * Overwritten by every newInstance call.
     */
    private static DefaultFragment instance;

    Button sendSmsButton;
    private Button submitButton;

    Button imgCodeButton;
    private Button nextButton;
    private Button backButton;
    EditText smsCodeInput;
    EditText imgCodeInput;
    CEditText passwordInput;
    private Button cancelButton;
    private TextView hintText;

    /**
     * Form state behind every request: SendSmsClickListener stores the image code in it, and
     * SubmitTokenCallback stores the SMS code and PIN value before submitting.
     */
    FormData formData;
    /**
     * Same bundle object as getArguments(); BackClickListener and NextClickListener put "type"
     * keys on it before passing it to the callback.
     */
    Bundle arguments;

    /**
     * Resend countdown: SmsResponseListener creates it after a successful send, and it is
     * cancelled before each new send and after a payment-password error.
     */
    CountDownTimer countDownTimer;
    private TextView titleText;

    public DefaultFragment() {
    }

    /**
     * A null param leaves the arguments unset, which makes onCreate throw because no FormData can
     * be found.
     */
    public static DefaultFragment newInstance(Bundle param) {
        instance = new DefaultFragment();
        if (param != null) {
            instance.setArguments(param);
        }
        return instance;
    }

    /**
     * Clears the control both through setText and through its own clear(); it does nothing before
     * onCreateView has bound the field.
     */
    private void clearPasswordInput() {
        if (passwordInput != null) {
            passwordInput.setText("");
            passwordInput.clear();
        }
    }

    /**
     * Does nothing when SMS verification is off. Otherwise it shows the lock first, and
     * ImgCodeResponseListener or ImgCodeErrorListener hides it again. It is also called after
     * submit outcomes to refresh the image.
     */
    final void getImgVCode() {
        if (!Common.isSMSVerify()) {
            return;
        }
        notifyShowLock();
        PAVolley.addToRequestQueue(new ImgCodeRequest(this, Common.URL_GetImgVCode,
                new ImgCodeResponseListener(this), new ImgCodeErrorListener(this)));
    }

    /**
     * Back and cancel both open the exit dialog; the teardown itself happens in onExitConfirmed.
     */
    @Override
    public final void handleBackPressed() {
        showExitDialog();
    }

    @Override
    protected final void onExitConfirmed() {
        // Pending requests are cancelled before finishing. Any exception, for example a null
        // activity after detach, is caught and passed to VolleyLog.c instead of propagating.
        try {
            PAVolley.cancelPendingRequests(null);
            getActivity().setResult(Common.Result_Cancel);
            getActivity().finish();
        } catch (Exception e) {
            VolleyLog.c("Back Error: %s", e.getMessage());
        }
    }

    /**
     * Always asks the host to hide the lock first, clears the password on every outcome, and
     * returns the base class result unchanged.
     */
    @Override
    public Bundle callback(int returnType, JSONObject returnCode) {
        if (callBack != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", Common.TYPE_Hide_Lock);
            callBack.handleResult(bundle);
        }

        // Type 1 stops after clearing the password and shows no message.
        if (returnType == 1) {
            clearPasswordInput();
        } else {
            clearPasswordInput();
            // For a type other than 0 or 1, the matching returnCode value empties the SMS field
            // and focuses it. If "returnCode" is missing, get() throws and the empty catch skips
            // only this reset.
            if (returnType != 0) {
                try {
                    if (returnCode != null) {
                        if ("epayorigsign.validation.ePay.managerId".equalsIgnoreCase(returnCode.get("returnCode").toString())) {
                            if (smsCodeInput != null) {
                                smsCodeInput.setText("");
                                smsCodeInput.requestFocus();
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
            // Reached for type 0 as well, so any returnMessage is toasted for every type except 1.
            if (returnCode != null) {
                if (returnCode.has("returnMessage")) {
                    try {
                        Toast.makeText(getActivity(), returnCode.get("returnMessage").toString(), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                    }
                }
            }
        }

        return super.callback(returnType, returnCode);
    }

    /**
     * Styles the views after onCreateView has bound them; each block is null-checked on its own.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (hintText != null) {
            // Shows the last four characters of the mobile number, e.g. a number ending in 5678
            // shows 5678. hintText is bound even when hidden, so this runs with verification off
            // too, and a mobile shorter than four characters makes subSequence throw.
            hintText.setText(String.format("您预留的手机号码后4位为：%s", formData.getMobile().subSequence(formData.getMobile().length() - 4, formData.getMobile().length())));
        }

        if (sendSmsButton != null) {
            sendSmsButton.requestFocus();
        }
        if (submitButton != null) {
            // setBackground exists from API 16 (JELLY_BEAN), so older devices fall back to
            // setBackgroundDrawable; the same split repeats for every view below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                submitButton.setBackground(getButtonActiveBackgrouDrawable());
            } else {
                submitButton.setBackgroundDrawable(getButtonActiveBackgrouDrawable());
            }
        }
        if (nextButton != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                nextButton.setBackground(getButtonDisableBackgroundDrawable());
            } else {
                nextButton.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
            }
        }
        if (backButton != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backButton.setBackground(getButtonDisableBackgroundDrawable());
            } else {
                backButton.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
            }
        }
        if (sendSmsButton != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                sendSmsButton.setBackground(getButtonDisableBackgroundDrawable());
            } else {
                sendSmsButton.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
            }
        }

        // The input backgrounds are set only when all three fields are present.
        if (smsCodeInput != null && imgCodeInput != null && passwordInput != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                smsCodeInput.setBackground(getEidtTextBackgroundDrawable());
                imgCodeInput.setBackground(getEidtTextBackgroundDrawable());
                passwordInput.setBackground(getEidtTextBackgroundDrawable());
            } else {
                smsCodeInput.setBackgroundDrawable(getEidtTextBackgroundDrawable());
                imgCodeInput.setBackgroundDrawable(getEidtTextBackgroundDrawable());
                passwordInput.setBackgroundDrawable(getEidtTextBackgroundDrawable());
            }
        }

        // Restores the initial "验证码" label and clickable state on the SMS button.
        if (sendSmsButton != null) {
            sendSmsButton.setText("验证码");
            sendSmsButton.setClickable(true);
        }

        if (cancelButton != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                cancelButton.setBackground(getButtonDisableBackgroundDrawable());
            } else {
                cancelButton.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
            }
        }

    }

    /**
     * The cast runs before super, so a host that doesn't implement CallBack fails here with
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        callBack = (CallBack) activity;
        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments and a missing "form_data" key both reach the exception below, so
        // newInstance must be given a bundle containing the FormData.
        arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("form_data")) {
                formData = (FormData) arguments.getSerializable("form_data");
            }
        }

        if (formData == null) {
            throw new IllegalArgumentException("No Data Info!!!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is looked up by name at runtime, so pa_x_fragment_default must exist in the
        // host package or inflate fails.
        rootView = inflater.inflate(getResources().getIdentifier("pa_x_fragment_default", "layout", getActivity().getPackageName()), container, false);
        hintText = (TextView) rootView.findViewById(R.drawable.abc_cab_background_top_material);

        // Without SMS verification, the SMS rows and the hint are hidden. The views are still
        // bound and wired below, and the isSMSVerify checks in SendSmsClickListener and
        // getImgVCode keep those buttons inert.
        if (!Common.isSMSVerify()) {

            ((LinearLayout) rootView.findViewById(R.drawable.abc_btn_check_to_on_mtrl_015)).setVisibility(View.GONE);
            ((LinearLayout) rootView.findViewById(R.drawable.abc_btn_radio_material_anim)).setVisibility(View.GONE);
            rootView.findViewById(R.drawable.abc_btn_radio_material).setVisibility(View.GONE);
            rootView.findViewById(R.drawable.abc_btn_switch_to_on_mtrl_00001).setVisibility(View.GONE);

            hintText.setVisibility(View.GONE);
        }

        passwordInput = (CEditText) rootView.findViewById(R.drawable.abc_btn_check_material_anim);
        smsCodeInput = (EditText) rootView.findViewById(R.drawable.abc_btn_radio_to_on_mtrl_000);
        smsCodeInput.setSingleLine(true);
        sendSmsButton = (Button) rootView.findViewById(R.drawable.abc_btn_radio_to_on_mtrl_015);
        submitButton = (Button) rootView.findViewById(R.drawable.abc_cab_background_top_mtrl_alpha);
        nextButton = (Button) rootView.findViewById(R.drawable.abc_btn_switch_to_on_mtrl_00012);
        backButton = (Button) rootView.findViewById(R.drawable.abc_cab_background_internal_bg);
        // setupEditText returns the control to use, so the field is reassigned before its drawable
        // is set.
        passwordInput = SAEditTextUtils.setupEditText(passwordInput);
        passwordInput.setCompoundDrawables(getPasswordDrawable(), null, null, null);
        smsCodeInput.setCompoundDrawables(getPhoneDrawable(), null, null, null);

        imgCodeButton = (Button) rootView.findViewById(R.drawable.abc_btn_default_mtrl_shape);
        imgCodeButton.setText("图片验证码");
        imgCodeInput = (EditText) rootView.findViewById(R.drawable.abc_btn_colored_material);
        imgCodeInput.setCompoundDrawables(getTokenDrawable(), null, null, null);
        cancelButton = (Button) rootView.findViewById(R.drawable.abc_control_background_material);

        titleText = (TextView) rootView.findViewById(R.drawable.abc_action_bar_item_background_material);

        // Colours are read from static fields on PAFundVerify when the view is created, so later
        // changes don't reach an existing view.
        submitButton.setTextColor(PAFundVerify.sure_bt_font_color);
        nextButton.setTextColor(PAFundVerify.sure_bt_font_color);
        backButton.setTextColor(PAFundVerify.sure_bt_font_color);
        sendSmsButton.setTextColor(PAFundVerify.sure_bt_font_color);
        imgCodeButton.setTextColor(PAFundVerify.sure_bt_font_color);
        cancelButton.setTextColor(PAFundVerify.cancel_bt_font_color);

        rootView.setBackgroundColor(PAFundVerify.main_bg_color);
        hintText.setTextColor(PAFundVerify.title_font_color);
        titleText.setTextColor(PAFundVerify.title_font_color);

        // Each listener holds this fragment and reaches its package-visible fields directly.
        imgCodeButton.setOnClickListener(new ImgCodeClickListener(this));
        sendSmsButton.setOnClickListener(new SendSmsClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        return rootView;
    }
}
