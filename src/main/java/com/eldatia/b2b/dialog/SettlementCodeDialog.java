/*
 * Shows a centred verification dialog for a settlement, with the amount and fee set by setData, a
 * field for the SMS code, a countdown send button and a commit button. Clicks are forwarded to an
 * ActionListener. Sending a code only asks the listener, and the countdown starts when the caller
 * later calls sendCodeOk. Commit is enabled only while the code field holds non-blank text, and
 * dismissing the dialog hides the keyboard.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.ui.CountDownButton;
import com.torsanix.utils.ext.ToastUtils;

import java.util.Locale;

public class SettlementCodeDialog extends Dialog implements DialogInterface.OnDismissListener {
    @BindView(R.id.tv_take_money)
    TextView tvTakeMoney;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_sendCode)
    CountDownButton btnSendCode;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    private ActionListener mListener;

    public SettlementCodeDialog(Context context) {
        super(context, R.style.DailyDiscountTypeDialogStyle);
        initDialog();
        // Window attributes are changed after the content is set, making the dialog centred and
        // three quarters of the display width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = UIHelper.getDisplayWidth() * 3 / 4;
        params.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(params);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_settlement_verfy);
        ButterKnife.bind(this);
        // Sets the countdown length for the send button, and does so before any start call.
        btnSendCode.setTOTAL_TIME(90);
        setOnDismissListener(this);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean enabled;
                // The text is trimmed so that a code made only of spaces keeps commit disabled.
                if(TextUtils.isEmpty(s.toString().trim())){
                    enabled=false;
                }else{
                    enabled=true;
                }
                setCommitEnable(enabled);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    private void setCommitEnable(boolean enable){
        btnCommit.setEnabled(enable);
    }
    public void setData(double pay,double tax){
        tvTakeMoney.setText(StringUtils.convertPrice5(pay, "¥"));
        tvFee.setText(String.format(Locale.CHINA,"代收银行结算手续费%.2f元/笔", tax));
        // Clearing the field fires the watcher, so every setData call also disables commit until a
        // new code is typed.
        etCode.setText("");
    }

    @OnClick({R.id.btn_sendCode, R.id.iv_cancel, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // With no listener set, commit does nothing, not even the empty-code toast; the
                // empty check is repeated here as a second gate beside the disabled button.
                if(mListener!=null){
                    String code=etCode.getText().toString().trim();
                    if(TextUtils.isEmpty(code)){
                        ToastUtils.show(getContext(),"请输入短信验证码");
                        return;
                    }
                    mListener.settlement(code);
                }
                break;
            case R.id.btn_sendCode:
                if(mListener!=null){
                    mListener.sendCode();
                }
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Starts the 90 countdown. onClick never starts it, so the send button locks only when the
     * caller calls this method.
     */
    public void sendCodeOk() {
        btnSendCode.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Utils.hideKeyBoard(getContext(),getWindow());
    }

    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    public interface ActionListener {
        void sendCode();

        void settlement(String code);
    }
}
