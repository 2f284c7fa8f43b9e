package com.eldatia.b2b.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.ui.PasswordView;

import java.util.Locale;

/**
 * 输入支付密码：显示本次余额支付的金额，输满6位密码后回调OnPasswordSuccessListener
 */
public class InputPasswordDialog extends BaseDialog {
    private final TextView mTvMoney;
    private final PasswordView mPasswordView;
    /**
     * May be null. A completed password is then ignored.
     */
    private OnPasswordSuccessListener mListener;

    public interface OnPasswordSuccessListener {
        void onPasswordSuccess(String paypwd);
    }

    public InputPasswordDialog(Context context) {
        super(context);
        setTitleText("请输入支付密码");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        mTvMoney = new TextView(context);
        mTvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        mTvMoney.setTextColor(0xFF333333);
        mTvMoney.setGravity(Gravity.CENTER);
        layout.addView(mTvMoney, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mPasswordView = new PasswordView(context);
        mPasswordView.setCipherEnable(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = params.bottomMargin = UIHelper.dip2px(15);
        layout.addView(mPasswordView, params);
        // Only a complete entry is passed on. Partial changes and the enter key do nothing here.
        mPasswordView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void passwordChange(String password) {
            }

            @Override
            public void passwordComplete(String password) {
                if (mListener != null) {
                    mListener.onPasswordSuccess(password);
                }
            }

            @Override
            public void keyEnterPress(String password, boolean isComplete) {
            }
        });
        setContent(layout);
        hideBottomLayout();
        onVisibleCloseBtn();
        // The input is opened only once the dialog is shown, and dismiss closes and clears it. So
        // each showing starts with an empty password and a dismissed dialog leaves no digits
        // behind.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mPasswordView.openInput();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mPasswordView.closeInput();
                mPasswordView.clearInput();
            }
        });
    }

    public void setOnPwSuccessListener(OnPasswordSuccessListener listener) {
        this.mListener = listener;
    }

    /**
     * 余额支付的金额
     */
    public void setPayBalanceMoney(double money) {
        // A fixed locale keeps "." as the separator on any device. For example, 12.5 shows as
        // "¥12.50".
        mTvMoney.setText(String.format(Locale.CHINA, "¥%.2f", money));
    }

    /**
     * 清空已输入的密码（例如密码错误后重新输入）
     */
    public void clearPassword() {
        // The dialog stays open, so the user can enter the password again.
        mPasswordView.clearInput();
    }
}
