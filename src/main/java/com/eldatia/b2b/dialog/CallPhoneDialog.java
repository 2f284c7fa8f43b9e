/*
 * Builds a titleless dialog on BaseDialog whose only content is a customer-service hotline line
 * with the number underlined. Tapping the line passes the number to a CallPhoneListener, if one is
 * set, and leaves the dialing to the caller.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;

public class CallPhoneDialog extends BaseDialog {

    private TextView mCallPhone;
    private CallPhoneListener mListener;


    public CallPhoneDialog(Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {
        hideTitleText();
        /**
         * setContent一个View
         */
        View view = View.inflate(getContext(), R.layout.dialog_call_phone, null);
        mCallPhone = (TextView) view.findViewById(R.id.tv_call_phone);
        SpannableString spannableString = new SpannableString("客服热线:4000000000");
        UnderlineSpan stringSpan = new UnderlineSpan();
        // The underline starts at index 5, just after the five-character label and colon, so only
        // the digits are underlined.
        spannableString.setSpan(stringSpan, 5, spannableString.length(), 0);
        mCallPhone.setText(spannableString);

        setContent(view);
        mCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 拨打电话
                 */
                if (mListener != null) {
                    // The dialog stays open after the tap; only the listener reacts.
                    mListener.onCallPhone("4000000000");
                }
            }
        });
    }

    public void setOnCallPhoneListener(CallPhoneListener listener) {
        mListener = listener;
    }


    /**
     * Set through setOnCallPhoneListener; it receives the hotline number as a plain string.
     */
    public interface CallPhoneListener {

        void onCallPhone(String phone);
    }
}
