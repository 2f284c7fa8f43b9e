/*
 * Plain prompt built on BaseDialog that shows a message as grey 14-size text with no title; both
 * buttons only dismiss it.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class HintDialog extends BaseDialog {

    public HintDialog(Context context, String msg) {
        super(context);
        TextView textView = new TextView(getContext());
        textView.setTextSize(14);
        // px2dip multiplies by screen density and rounds, so at density 2.0 the 5 becomes 10 extra
        // pixels of line spacing (5 × 2 + 0.5 = 10.5, cut to 10).
        textView.setLineSpacing(px2dip(5), 1);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText(msg);
        setContent(textView);
        setLeftBtnText("确定");
        setRightBtnText("取消");
        hideTitleText();
        setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public int px2dip(int px) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (px * scale + 0.5f);
    }
}
