/*
 * Offers two tappable rows, one to open the shop and one to set it to resting, plus a single
 * cancel button. Each row dismisses the dialog and then calls the matching listener method if a
 * listener is set. The listener is read at tap time, so it can be set any time before the user
 * taps. addOption is static and package-visible, and SelectStockDialog uses it to build its rows.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.utils.UIHelper;

/**
 * 选择店铺营业状态：营业 / 休息
 */
public class SelectBusinessStatusDialog extends BaseDialog {
    private ItenClickListener mListener;

    public interface ItenClickListener {
        /**
         * 营业
         */
        void onOpen();

        /**
         * 休息
         */
        void onReset();
    }

    public SelectBusinessStatusDialog(Context context) {
        super(context);
        setTitleText("营业状态");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addOption(layout, "营业", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even when no listener is set.
                dismiss();
                if (mListener != null) {
                    mListener.onOpen();
                }
            }
        });
        addOption(layout, "休息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onReset();
                }
            }
        });
        setContent(layout);
        setSingleBtnText("取消");
    }

    /**
     * Appends one full-width, centred 16sp text row with equal top and bottom padding. Rows stack
     * in the order this is called.
     */
    static void addOption(LinearLayout parent, String text, View.OnClickListener listener) {
        TextView option = new TextView(parent.getContext());
        option.setText(text);
        option.setGravity(Gravity.CENTER);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        option.setTextColor(0xFF333333);
        int padding = UIHelper.dip2px(12);
        option.setPadding(0, padding, 0, padding);
        option.setOnClickListener(listener);
        parent.addView(option, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setItenClickListener(ItenClickListener listener) {
        this.mListener = listener;
    }
}
