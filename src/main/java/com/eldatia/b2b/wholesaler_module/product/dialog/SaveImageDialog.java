/*
 * Shows a full-width dialog pinned to the bottom of the screen with a save row and a cancel row.
 * The dialog listens to both rows itself and hands a save tap to the registered listener.
 */
package com.eldatia.b2b.wholesaler_module.product.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eldatia.b2b.R;

/**
 * 长按图片弹出：保存图片到手机 / 取消
 */
public class SaveImageDialog extends Dialog implements View.OnClickListener {

    private OnSaveImageListener mOnSaveImageListener;

    public SaveImageDialog(Context context) {
        super(context, R.style.CitySelectDialogStyle);
        setContentView(R.layout.dialog_save_image);
        Window window = getWindow();
        // getWindow may return null, so width and gravity change only when a window exists.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        findViewById(R.id.tv_save_image).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setOnSaveImageListener(OnSaveImageListener listener) {
        this.mOnSaveImageListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save_image) {
            // With no listener set a save tap does nothing, and the dialog stays open either way;
            // only cancel dismisses it.
            if (mOnSaveImageListener != null) {
                mOnSaveImageListener.saveImage();
            }
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    public interface OnSaveImageListener {
        void saveImage();
    }
}
