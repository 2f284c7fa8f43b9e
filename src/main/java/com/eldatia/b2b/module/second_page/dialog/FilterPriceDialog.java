/*
 * Shows a centred dialog, three quarters of the display wide, for entering a low and a high price
 * bound. initDialog binds the views through ButterKnife, and this must happen before any field is
 * used. The close, reset and confirm views all route to onClick. Confirming reorders two numeric
 * bounds so the smaller comes first, passes both strings to the registered ActionListener and
 * dismisses. Showing focuses the low field and opens the soft keyboard, and every dismissal hides
 * it again.
 */
package com.eldatia.b2b.module.second_page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.ui.ClearEditText;

public class FilterPriceDialog extends Dialog {

    @BindView(R.id.img_pop_close)
    ImageView imgPopClose;
    @BindView(R.id.et_input_low)
    ClearEditText etInputLow;
    @BindView(R.id.et_input_high)
    ClearEditText etInputHigh;
    @BindView(R.id.linear_container)
    LinearLayout linearContainer;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    private ActionListener mListener;

    public FilterPriceDialog(Context context) {
        super(context, R.style.DailyDiscountTypeDialogStyle);
        initDialog();


        // The width is 3/4 of the display, for example 810 px on a 1080 px display; the height
        // stays as the style gives it.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = UIHelper.getDisplayWidth() * 3 / 4;
        attributes.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(attributes);

        // Also hides the keyboard for dismissals that bypass onClick, such as the back key.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Utils.hideKeyBoard(getContext(), getWindow());
            }
        });
    }

    private void initDialog() {
        setContentView(R.layout.dialog_filter_price);

        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_pop_close, R.id.btn_reset, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_pop_close:
                Utils.hideKeyBoard(getContext(), getWindow());
                dismiss();
                break;
            case R.id.btn_reset:
                // Reset only clears both fields; the listener is not called and the dialog stays
                // open.
                etInputLow.setText("");
                etInputHigh.setText("");
                break;
            case R.id.btn_commit:
                String low = etInputLow.getText().toString();
                String high = etInputHigh.getText().toString();
                // The swap needs both bounds. If either one is empty, both strings go to the
                // listener unchanged, possibly empty.
                if (!TextUtils.isEmpty(low) && !TextUtils.isEmpty(high)) {
                    // Text that is not a valid number is left as entered.
                    try {
                        double fromLow = Double.parseDouble(low);
                        double fromHigh = Double.parseDouble(high);
                        // Example: low "50" and high "10" parse to 50 > 10, so both fields are
                        // rewritten and the listener receives ("10", "50"). Equal values are left
                        // alone.
                        if (fromLow > fromHigh) {
                            String swap = low;
                            low = high;
                            high = swap;
                            etInputLow.setText(low);
                            etInputHigh.setText(high);
                        }
                    } catch (NumberFormatException e) {
                        // Bounds that cannot be compared stay as entered.
                    }
                }
                // The listener is optional; without one, confirming just closes the dialog.
                if (mListener != null) {
                    mListener.clickSure(low, high);
                }
                Utils.hideKeyBoard(getContext(), getWindow());
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Guards against bindings having been cleared, which leaves the field null.
        if (etInputLow != null) {
            etInputLow.requestFocus();
            // Posted 100 ms later on the field, so the toggle runs after super.show() below has
            // shown the dialog.
            etInputLow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager)
                            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 100);
        }
        super.show();
    }

    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    /**
     * Receives the low and high strings on confirm, after any reordering.
     */
    public interface ActionListener {
        void clickSure(String from, String to);
    }
}
