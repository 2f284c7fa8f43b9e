/*
 * Builds a quantity editor on top of BaseDialog: a minus button, a decimal number field and a plus
 * button in one row, with cancel and confirm buttons below. The constructor lays everything out,
 * and createTipDialog then sets the title and the starting number. Both step buttons read the
 * field through getNum and write back through setNum, so the field text is the only place the
 * value is kept. The soft keyboard is forced visible while the dialog is open and hidden again on
 * cancel or dismiss.
 */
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

import java.math.BigDecimal;

/**
 * 修改数量的对话框，数量可以是小数：减号、输入框、加号，加减每次1。
 */
public class InputDoubleDialog extends BaseDialog {
    /**
     * Holds the quantity as text; it is created in initDialog, which runs inside the constructor.
     */
    private EditText mEtNum;

    public InputDoubleDialog(Context context) {
        super(context);
        initDialog();
    }

    /**
     * Only the title and the number are set here; no confirm listener is attached to the returned
     * dialog.
     */
    public static InputDoubleDialog createTipDialog(Context context, String title, double num) {
        final InputDoubleDialog dialog = new InputDoubleDialog(context);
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
        // Number class with the decimal flag allows digits and one decimal point, with no sign
        // key.
        mEtNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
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
                // Steps down only from 1 or more, so a value that starts non-negative never goes
                // negative: 0.5 stays 0.5 and 1.5 becomes 0.5. The subtraction goes through a
                // BigDecimal built from the decimal string, so 2.3 gives exactly 1.3 instead of
                // the binary result 1.2999999999999998.
                double num = getNum();
                if (num >= 1) {
                    setNum(new BigDecimal(String.valueOf(num)).subtract(BigDecimal.ONE).doubleValue());
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or unparsable field counts as 0 here, so the first tap on an empty
                // field gives 1.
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
        // The keyboard stays open while the dialog shows; the dismiss listener below closes it
        // however the dialog ends.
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
    public double getNum() {
        String text = mEtNum.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 整数不显示小数点，例如3.0显示为3
     */
    public void setNum(double num) {
        // String.valueOf gives the short decimal form; stripTrailingZeros turns 3.0 into 3, and
        // toPlainString keeps 30.0 as "30" instead of the "3E+1" that stripping alone produces.
        String text = new BigDecimal(String.valueOf(num)).stripTrailingZeros().toPlainString();
        mEtNum.setText(text);
        // Moves the cursor after the last character so further typing appends.
        mEtNum.setSelection(mEtNum.getText().length());
    }

    /**
     * Uses the field's window token; does nothing when the input method service is unavailable.
     */
    public void closeSoftKey() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtNum.getWindowToken(), 0);
        }
    }
}
