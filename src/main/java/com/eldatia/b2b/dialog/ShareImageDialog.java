/*
 * Shows a centred share dialog built from a fixed layout and stores the given image path. The
 * cancel icon and the share text both dismiss the dialog.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eldatia.b2b.R;

public class ShareImageDialog extends Dialog  implements View.OnClickListener {


    private Context mContext;
    private String mImagePath;
    public ShareImageDialog(Context context,String imagePath) {
        // Uses the share dialog theme when no theme is given.
        this(context, R.style.ShareDialogStyle,imagePath);
    }

    public ShareImageDialog(Context context, int theme,String imagePath) {
        super(context, theme);
        this.mImagePath = imagePath;
        this.mContext = context;
        setContentView(R.layout.dialog_collage_share_image);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d =  mContext.getResources().getDisplayMetrics();
        // Width is the screen width minus 80dp in pixels. On a 1080px screen with density 3 that
        // is 1080 - 240 = 840px, leaving 40dp on each side.
        params.width = (int) (d.widthPixels - d.density * 80);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_share_weixin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;

            case R.id.tv_share_weixin:

                dismiss();
                break;
        }
    }
}
