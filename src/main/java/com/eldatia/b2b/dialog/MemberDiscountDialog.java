/*
 * Shows the member discount layout as a dialog centered on screen, three quarters of the display
 * width wide and as tall as its content.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eldatia.b2b.R;
import com.torsanix.utils.ext.MyDisplayMetrics;

public class MemberDiscountDialog extends Dialog implements View.OnClickListener {
    public MemberDiscountDialog(Context context) {
        super(context,R.style.CitySelectDialogStyle);
        setContentView(R.layout.dialog_member_discount);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Multiplies before dividing so integer math keeps precision: a 1080 px wide screen gives
        // 3240 / 4 = 810 px.
        attributes.width = MyDisplayMetrics.getDisPlayMetrics().widthPixels * 3/4;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        initView();
        initEvent();
    }


    private void initEvent() {

    }

    private void initView() {

    }

    @Override
    public void onClick(View view) {
    }
}
