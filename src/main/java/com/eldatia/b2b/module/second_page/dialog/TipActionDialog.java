/*
 * Shows a centred, three-quarter-width tip dialog with a message. setData fills in the text and
 * shows the dialog, and both the close icon and the confirm text only dismiss it.
 */
package com.eldatia.b2b.module.second_page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;

public class TipActionDialog extends Dialog {
    private ImageView mCloseImg;
    private TextView mTvTip, mTvSure;

    public TipActionDialog(Context context) {
        super(context, R.style.DailyDiscountTypeDialogStyle);
        initDialog();


        // Same sizing as FilterPriceDialog, for example 810 px wide on a 1080 px display, with the
        // height left to the style.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = UIHelper.getDisplayWidth() * 3 / 4;
        attributes.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(attributes);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_tip_action);

        mCloseImg = (ImageView) findViewById(R.id.img_pop_close);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvSure = (TextView) findViewById(R.id.tv_sure);

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Sets the message and shows the dialog in one step. Calling show directly leaves the layout's
     * default text in place.
     */
    public void setData(String str){
        mTvTip.setText(str);
        show();
    }
}
