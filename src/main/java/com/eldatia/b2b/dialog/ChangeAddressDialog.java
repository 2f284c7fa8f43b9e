/*
 * Builds a titleless dialog on BaseDialog with the change-address layout and a customer-service
 * hotline line whose number is underlined. A tap on that line passes the number to an optional
 * CallPhoneListener, and the dialog stays open.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;

public class ChangeAddressDialog extends BaseDialog {

    private TextView mCallPhone;
    private CallPhoneListener mListener;


    public ChangeAddressDialog(Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {
        hideTitleText();
        /**
         * setContent一个View
         */
        View view = View.inflate(getContext(), R.layout.dialog_change_address, null);
        mCallPhone = (TextView) view.findViewById(R.id.tv_call_phone);
        SpannableString spannableString = new SpannableString("客服热线:4000000000");
        UnderlineSpan stringSpan = new UnderlineSpan();
        // Index 5 skips the five-character label and colon, so the underline covers only the
        // digits.
        spannableString.setSpan(stringSpan, 5, spannableString.length(), 0);
        mCallPhone.setText(spannableString);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIHelper
                .dip2px(40));
        layoutParams.topMargin = UIHelper.dip2px(10);

        // The content view has to be handed to BaseDialog before the dialog is shown, or the
        // hotline line is never displayed.
        setContent(view);
        mCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 拨打电话
                 */
                if (mListener != null) {
                    // Dialing is left to the listener; with none registered the tap has no effect.
                    mListener.onCallPhone("4000000000");
                }
            }
        });
    }

    public void setOnCallPhoneListener(CallPhoneListener listener) {
        mListener = listener;
    }


    /**
     * Declared separately from the one in CallPhoneDialog, so callers implement this type for this
     * dialog.
     */
    public interface CallPhoneListener {

        void onCallPhone(String phone);
    }
}
