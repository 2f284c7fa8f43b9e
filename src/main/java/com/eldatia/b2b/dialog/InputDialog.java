package com.eldatia.b2b.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.utils.UIHelper;

/**
 * 修改数量的对话框：减号、整数输入框、加号。确定按钮的监听由调用方设置，取消关闭对话框。
 */
public class InputDialog extends BaseDialog {
    private EditText mEtNum;

    public InputDialog(Context context) {
        super(context);
        initDialog();
    }

    /**
     * 创建对话框，输入框中预填num
     */
    public static InputDialog createTipDialog(Context context, String title, int num) {
        final InputDialog dialog = new InputDialog(context);
        dialog.setTitleText(title);
        dialog.setNum(num);
        return dialog;
    }

    private void initDialog() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int size = UIHelper.dip2px(36);

        TextView reduce = createButton("-");
        layout.addView(reduce, new LinearLayout.LayoutParams(size, size));

        mEtNum = new EditText(getContext());
        mEtNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtNum.setGravity(Gravity.CENTER);
        mEtNum.setSingleLine(true);
        mEtNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(UIHelper.dip2px(100), LinearLayout.LayoutParams.WRAP_CONTENT);
        etParams.leftMargin = etParams.rightMargin = UIHelper.dip2px(8);
        layout.addView(mEtNum, etParams);

        TextView add = createButton("+");
        layout.addView(add, new LinearLayout.LayoutParams(size, size));

        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = getNum();
                if (num > 0) {
                    setNum(num - 1);
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(getNum() + 1);
            }
        });
        setContent(layout);

        setLeftBtnText("取消");
        setRightBtnText("确定");
        setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKey();
                dismiss();
            }
        });
        // 弹出时显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeSoftKey();
            }
        });
    }

    private TextView createButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setTextColor(0xFF333333);
        button.setBackgroundColor(0xFFF2F2F2);
        return button;
    }

    /**
     * 输入的数量，空或无法解析时为0
     */
    public int getNum() {
        String text = mEtNum.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setNum(int num) {
        mEtNum.setText(String.valueOf(num));
        mEtNum.setSelection(mEtNum.getText().length());
    }

    /**
     * 收起软键盘
     */
    public void closeSoftKey() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtNum.getWindowToken(), 0);
        }
    }
}
