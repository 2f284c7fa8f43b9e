/*
 * Full-screen overlay that shows a guide bitmap and closes when the user taps anywhere on its
 * container.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;

public class IndexGuideDialog extends Dialog implements View.OnClickListener {
    private ImageView mIvImage;
    private FrameLayout mFrameContainer;

    public IndexGuideDialog(Context context) {
        super(context, R.style.ShowBigImageDialogStyle);
        setContentView(R.layout.layout_index_guide);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        initView();
        initEvent();
    }

    private void initEvent() {
        // The frame fills the whole window, so a tap anywhere on it dismisses the guide.
        mFrameContainer.setOnClickListener(this);
    }

    private void initView() {
        mFrameContainer = (FrameLayout) findViewById(R.id.frame_container);
        // SimpleDraweeView extends ImageView, so it fits the ImageView field and can take a plain
        // Bitmap.
        mIvImage = (SimpleDraweeView) findViewById(R.id.iv_image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_container:
                dismiss();
                break;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        // Does nothing when the image view is null, which findViewById returns if the layout lacks
        // that id.
        if (mIvImage != null)
            mIvImage.setImageBitmap(bitmap);
    }
}
