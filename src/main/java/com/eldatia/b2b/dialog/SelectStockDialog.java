/*
 * Asks whether stock is shown to buyers, with two tappable rows built by
 * SelectBusinessStatusDialog.addOption and a single cancel button. Each row dismisses the dialog
 * first and then calls onOpen or onClose on the listener if one is set at tap time.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 是否向买家显示库存：开启 / 关闭
 */
public class SelectStockDialog extends BaseDialog {
    private ItenClickListener mListener;

    public interface ItenClickListener {
        /**
         * 开启
         */
        void onOpen();

        /**
         * 关闭
         */
        void onClose();
    }

    public SelectStockDialog(Context context) {
        super(context);
        setTitleText("库存显示");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The rows stack in the order added, so "on" comes above "off".
        SelectBusinessStatusDialog.addOption(layout, "开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onOpen();
                }
            }
        });
        SelectBusinessStatusDialog.addOption(layout, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        setContent(layout);
        setSingleBtnText("取消");
    }

    public void setItenClickListener(ItenClickListener listener) {
        this.mListener = listener;
    }
}
