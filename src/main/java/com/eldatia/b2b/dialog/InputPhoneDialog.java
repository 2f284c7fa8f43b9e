/*
 * Collects a friend's phone number in an EditText built in code and hands the trimmed text to the
 * callback when the confirm button is tapped. Blank or whitespace-only input shows a toast and
 * leaves the dialog open. The cancel button and the caller both close it through closeSelf, which
 * hides the keyboard and then dismisses. The window asks for the keyboard to be shown as soon as
 * the dialog appears.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torsanix.utils.ext.ToastUtils;

/**
 * 输入手机号的对话框：确定时把手机号交给回调，对话框由调用方在处理完后closeSelf()关闭
 */
public class InputPhoneDialog extends BaseDialog {
    private EditText mEtPhone;
    /**
     * May be null; confirm then checks the input and does nothing else.
     */
    private IPhoneDialogCallback mCallback;

    public interface IPhoneDialogCallback {
        void sendEvent(String content);
    }

    public InputPhoneDialog(Context context, IPhoneDialogCallback callback) {
        super(context);
        this.mCallback = callback;
        initDialog();
    }

    private void initDialog() {
        setTitleText("请输入好友手机号");
        mEtPhone = new EditText(getContext());
        mEtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps input at 11 characters, and typed or pasted text beyond that is cut off. The only
        // other check is the non-empty test on confirm.
        mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mEtPhone.setSingleLine(true);
        mEtPhone.setHint("请输入手机号");
        mEtPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setContent(mEtPhone);

        setLeftBtnText("取消");
        setRightBtnText("确定");
        setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelf();
            }
        });
        setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a spaces-only entry count as empty, and the callback receives the
                // trimmed number.
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(getContext(), "请输入手机号");
                    return;
                }
                // Confirm does not dismiss, so the dialog stays open until the caller calls
                // closeSelf.
                if (mCallback != null) {
                    mCallback.sendEvent(phone);
                }
            }
        });
        // ALWAYS_VISIBLE opens the soft keyboard when the dialog window gets focus, so the user
        // can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 收起键盘并关闭
     */
    public void closeSelf() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Runs before dismiss, while the EditText is still attached and its window token still
            // refers to a live window.
            imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
        }
        dismiss();
    }
}
