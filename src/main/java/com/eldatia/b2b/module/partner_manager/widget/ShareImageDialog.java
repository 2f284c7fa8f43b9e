/*
 * Shows a centred dialog with the collage share layout, in which the close control and the share
 * control both dismiss it. The constructor sizes the window from the display metrics before it
 * wires up the two clicks.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.eldatia.b2b.R;

public class ShareImageDialog extends Dialog implements View.OnClickListener {

    private String mImagePath;
    private Context mContext;

    public ShareImageDialog(Context context, String filePath) {
        this(context, R.style.ShareDialogStyle, filePath);
    }

    public ShareImageDialog(Context context, int themeResId, String filePath) {
        super(context, themeResId);
        this.mImagePath = filePath;
        this.mContext = context;

        // The content view must be set before the findViewById calls below, because they search
        // it.
        setContentView(R.layout.dialog_collage_share_image);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Leaves 40dp on each side: on a 1080px-wide screen at density 3 the width is 1080 - 80*3
        // = 840px.
        layoutParams.width = (int) (displayMetrics.widthPixels - 80 * displayMetrics.density);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_share_weixin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_share_weixin) {
            dismiss();
        }
    }


}
