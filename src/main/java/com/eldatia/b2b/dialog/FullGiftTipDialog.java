/*
 * Shows a full-width, bottom-anchored dialog with a scrollable gift description, closed by its
 * close icon. The constructor inflates and binds the layout before it changes the window's
 * gravity, size and animation style.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;

/**
 * 满多少送价签赠品描述dialog
 */

public class FullGiftTipDialog extends Dialog{

    @BindView(R.id.tv_description)

            TextView tvDescription;

    public FullGiftTipDialog(Context context) {
        super(context, R.style.DailyDiscountTypeDialogStyle);
        initDialog();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.CitySelectDialogAnimation;
        window.setAttributes(lp);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_full_gift_tip);
        // Binding must follow setContentView, or tvDescription stays null and the next line fails.
        ButterKnife.bind(this);
        // The background is a generated shape in the given colour with corners of 2 dp converted
        // to pixels.
        tvDescription.setBackground(DrawableUtils.generateShape(0x0ffff4ea, UIHelper.dip2px(2)));
    }

    public void setContent(String content){
        tvDescription.setText(content);
        // Lets the TextView scroll its own text when the content is taller than the view.
        tvDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
    }



    @OnClick({R.id.img_close})
    public void onClick(){
        dismiss();
    }

}
