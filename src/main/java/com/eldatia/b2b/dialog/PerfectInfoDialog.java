/*
 * Asks the user to complete store info in a BaseDialog holding a plain text view with the given
 * message. One button closes the dialog and opens StorePerfectActivity with fromType. The other
 * closes it and, when fromType is 1, shows a failure toast.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.module.shop.activity.StorePerfectActivity;
import com.torsanix.utils.ext.ToastUtils;

/**
 * desc    : 完善资料
 */

public class PerfectInfoDialog extends BaseDialog {

    public PerfectInfoDialog(Context context, String content, final int fromType) {
        super(context);
        TextView tv = new TextView(getContext());
        tv.setTextSize(14);
        // Adds extra line spacing of px2dip(5), which scales with screen density.
        tv.setLineSpacing(px2dip(5), 1);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setText(content);
        setContent(tv);
        setLeftBtnText("完善信息");
        setRightBtnText("暂不完善");
        hideTitleText();
        setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                StorePerfectActivity.startMe(getContext(), fromType);
            }
        });
        setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromType == 1) {
                    ToastUtils.show(getContext(), "新增商家失败");
                }
                dismiss();
            }
        });
    }

    /**
     * Multiplies by display density and rounds to the nearest whole number: 5 at density 3.0 gives
     * 15.5, which the cast turns into 15.
     */
    public int px2dip(int px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (px * density + 0.5f);
    }
}
