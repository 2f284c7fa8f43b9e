/*
 * Shows an advertisement image in a centred dialog sized from a PopAdInfo. bindPopData sizes the
 * window, loads the image, picks an entry animation, wires the close and image clicks, and then
 * shows the dialog itself. A null info leaves the dialog hidden.
 */
package com.eldatia.b2b.module.second_page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;

public class PopAdDialog extends Dialog {
    private ImageView mCloseImg;
    private SimpleDraweeView mAdImg;

    public PopAdDialog(Context context) {
        super(context, R.style.DailyDiscountTypeDialogStyle);
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.dialog_pop_ad);

        mCloseImg = (ImageView) findViewById(R.id.img_pop_close);
        mAdImg = (SimpleDraweeView) findViewById(R.id.img_pop_ad);
    }

    public void bindPopData(final ActivityBeanData.PopAdInfo info) {
        if (info != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();

            // The height keeps the content's aspect ratio using integer math. For example, display
            // 1080, percent 1 and content 600x400 give 1080 x 720. getContentWidth must be nonzero
            // or the division throws.
            int popw = UIHelper.getDisplayWidth() * info.getPercent();
            int poph = info.getContentHeight() * popw / info.getContentWidth();

            FrescoUtils.showThumb(info.getActPicUrl(), mAdImg);

            attributes.width = popw;
            attributes.height = poph;
            attributes.gravity = Gravity.CENTER;

            // Only "0" and "1" select an animation; any other value keeps the style's default.
            if (!TextUtils.isEmpty(info.getAnim())) {
                switch (info.getAnim()) {
                    case "0":
                        attributes.windowAnimations = R.style.ScaleDialogAnimation;
                        break;
                    case "1":
                        attributes.windowAnimations = R.style.popAdWindowStyle;
                        break;
                }
            }
            getWindow().setAttributes(attributes);

            mAdImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then passes the jump type and params to a
                    // SecondPageListener and triggers it with a null view.
                    dismiss();
                    new SecondPageListener(getContext(), "", info.getJumpType(), info.getParams()).onClick(null);
                }
            });

            mCloseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            show();
        }
    }
}
