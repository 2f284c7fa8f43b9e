/*
 * Runs the verification-code step before a cash withdrawal in a centred, dimmed dialog that an
 * outside touch will not close. setData shows the withdrawal amount and, when there is a fee, the
 * fee and net amount. The send-code and commit buttons only forward to an
 * OnCashposterVerfyListener, and the caller reads the typed code with getCodeText. One
 * CountDownTimer of 120 seconds keeps the send button disabled. show and the two network requests
 * start it, and dismiss cancels it and hides the keyboard. getVerfyCode and getPreCashInfo post to
 * the server and report errors as toasts.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.cash_poster.PreCashBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class CashPosterVerfyDialog extends Dialog implements View.OnClickListener {



    private TextView mTvMessage;
    private EditText mEtCode;
    private Button mBtnSendCode;
    private Button mBtnCommit;
    private ImageView mIvCancel;
    private TextView mTvTakeMoney;
    private TextView mTvRealTakeMoneny;
    private TextView mTvFee;
	private ConstraintLayout mFeeContainerView;


    /**
     * Held weakly so the pending network callbacks and the keyboard helper do not keep the context
     * alive after the dialog goes away.
     */
    private WeakReference<Context> mContext;
    private OnCashposterVerfyListener onCashposterVerfyListener;
    /**
     * Ticks every second for 120 s, showing the seconds left on the send button, then re-enables
     * it with a resend label.
     */
    private CountDownTimer timer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the milliseconds, so a tick with 45 800 ms left shows 45.
            mBtnSendCode.setText((millisUntilFinished / 1000) + "s后重新发送");
        }

        @Override
        public void onFinish() {
            // This is the only place the timer turns the send button back on.
            mBtnSendCode.setText("重新发送");
            mBtnSendCode.setEnabled(true);
        }
    };

    /**
     * The layout is set before setLayoutParams and initView because both need the window and its
     * views.
     */
    public CashPosterVerfyDialog(Context context) {
        super(context, R.style.CitySelectDialogStyle);
        mContext = new WeakReference<>(context);
        setContentView(R.layout.dialog_cashpost_verfy);
        setLayoutParams();
        initView();
    }

    /**
     * The dialog takes five sixths of the display width; 1080 px gives 900 px.
     */
    private void setLayoutParams() {
        WindowManager.LayoutParams dialogWindowAttr = getWindow().getAttributes();
        dialogWindowAttr.gravity = Gravity.CENTER;
        dialogWindowAttr.dimAmount=0.3f;
        dialogWindowAttr.width = UIHelper.getDisplayWidth() * 5 / 6;
        dialogWindowAttr.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(dialogWindowAttr);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The user has to close the dialog with the cancel icon, which runs dismiss and so stops
        // the timer.
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtnSendCode = (Button) findViewById(R.id.btn_sendCode);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
        mBtnSendCode.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
        mTvTakeMoney = findViewById(R.id.tv_take_money);
        mTvRealTakeMoneny = findViewById(R.id.tv_real_take_money);
        mTvFee = findViewById(R.id.tv_fee);
		mFeeContainerView = findViewById(R.id.cl_fee_container);


        // Commit is enabled only while the code field holds non-whitespace text, so input that is
        // all spaces keeps it disabled.
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //用户输入内容时改变确认按钮
                setCommitEnable(!TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The fee row appears only above 0.00001, which treats rounding noise in doubles as no fee.
     */
    public void setData(double totalSum, double totalFee) {
        mTvTakeMoney.setText(StringUtils.convertPrice5(totalSum, "¥"));
        if (totalFee > 0.00001) {
	        mFeeContainerView.setVisibility(View.VISIBLE);
            mTvFee.setText(String.format(Locale.CHINA, "¥%.2f", totalFee));
            // The net amount is the total minus the fee: a total of 100 with a fee of 2.5 shows
            // "¥2.50" and "¥97.50".
            mTvRealTakeMoneny.setText(String.format(Locale.CHINA,"¥%.2f", totalSum - totalFee));
        }else{
			mFeeContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Commit and send-code do no work of their own; the listener decides what to request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                if (onCashposterVerfyListener != null) {
                    onCashposterVerfyListener.cashPoster();
                }
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.btn_sendCode:
                if (onCashposterVerfyListener != null) {
                    onCashposterVerfyListener.sendCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null or empty messages clear the text, so an earlier message does not stay on screen.
     */
    public void setMessage(String message) {
        if (mTvMessage == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            mTvMessage.setText("");
        }else {
            mTvMessage.setText(message);
        }
    }

    /**
     * Returns the raw text without trimming; it is "" only before the views exist.
     */
    public String getCodeText () {
        if (mEtCode == null) {
            return "";
        }
        return mEtCode.getText().toString();
    }

    public void setCommitEnable(boolean enable) {
        if (mBtnCommit == null) {
            return;
        }
        mBtnCommit.setEnabled(enable);
    }

    /**
     * Every show restarts the 120 s countdown and disables the send button, so the first code
     * request counts as already sent.
     */
    @Override
    public void show() {
        if (timer != null) {
            timer.start();
            mBtnSendCode.setEnabled(false);
        }
        super.show();
    }

    /**
     * Cancelling here keeps onTick from writing to the button after the dialog has closed.
     */
    @Override
    public void dismiss() {
        if (timer != null) {
            timer.cancel();
        }
        Utils.hideKeyBoard(mContext.get(), getWindow());
        super.dismiss();
    }

    public void setOnCashposterVerfyListener (OnCashposterVerfyListener listener) {
        onCashposterVerfyListener = listener;
    }


    /**
     * Posts the current user's phone number from UserOperation; a "1" status restarts the
     * countdown, but only while the dialog is still showing.
     */
    public void getVerfyCode() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", UserOperation.getInstance().getUserPhone());
        OkRestUtils.postJson(mContext.get(), B2bInterfaceValues.CommonInterface.CODE, params,
                new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        ToastUtils.show(mContext.get(), error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        // Any status other than "1" does nothing, with no toast, unlike
                        // getPreCashInfo.
                        if ("1".equals(response.getStatus())) {
                            if (isShowing() && timer != null) {
								timer.start();
								mBtnSendCode.setEnabled(false);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the card id and amount as strings, and on a "1" status restarts the countdown the same
     * way a code request does.
     */
    public void getPreCashInfo(String cardId, String totalMoney) {
        Map<String, String> params = new HashMap<>();
        params.put("cardId", cardId);
        params.put("amount", totalMoney);
        Type type = TypeUtils.getType(PreCashBean.class);
        OkRestUtils.postJson(mContext.get(), B2bInterfaceValues.UserInterface.GET_PRE_CASH_POSTER, params,
                new GenericsTypeCallback<PreCashBean>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        ToastUtils.show(mContext.get(), error.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<PreCashBean> response, int id) {
                        if ("1".equals(response.getStatus())) {
                            if (isShowing() && timer != null) {
								timer.start();
								mBtnSendCode.setEnabled(false);
                            }
                        } else {
                            // A non-success status is shown using the server's message.
                            ToastUtils.show(mContext.get(), response.getMessage());
                        }
                    }
                });
    }




    /**
     * Callbacks for the two buttons that need the caller: sending a code and submitting the
     * withdrawal.
     */
    public interface OnCashposterVerfyListener {

        /**
         * 发送验证码
         */
        void sendCode();

        /**
         * 申请提现
         */
        void cashPoster();
    }
}
