/*
 * Shows a BaseDialog whose only content is a rounded, red-backed "进入我的商城" text built in code, with
 * the title and bottom areas hidden. Tapping the text calls GoOwnMallListener if one is set.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;

public class GoOwnMallDialog extends BaseDialog {

    private TextView mMessageTxt;
    private GoOwnMallListener mListener;
    private String TAG = GoOwnMallDialog.class.getSimpleName();

    public GoOwnMallDialog(Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {

        // Built in code with the dialog's context rather than inflated from a layout, then handed
        // to BaseDialog through setContent.
        mMessageTxt = new TextView(getContext());

        mMessageTxt.setBackgroundResource(R.drawable.shape_de3428_coner_12);
        mMessageTxt.setText("进入我的商城");
        mMessageTxt.setTextSize(15);
        mMessageTxt.setTextColor(Color.WHITE);
        mMessageTxt.setGravity(Gravity.CENTER);
        // The padding is given in dp and converted to pixels: 10 dp left and right, 6 dp top and
        // bottom.
        mMessageTxt.setPadding(
                UIHelper.dip2px(10),
                UIHelper.dip2px(6),
                UIHelper.dip2px(10),
                UIHelper.dip2px(6)
        );


        hideTitleText();
        hideBottomLayout();
        setContent(mMessageTxt);

        mMessageTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing. The tap never dismisses the dialog
                // itself, so closing is up to the listener or BaseDialog.
                if (mListener != null) {
                    mListener.goOwnMall();
                }
            }
        });
    }

    public void setGoOwnMallListener(GoOwnMallListener listener) {
        this.mListener = listener;
    }

    public interface GoOwnMallListener {
        void goOwnMall();
    }
}
