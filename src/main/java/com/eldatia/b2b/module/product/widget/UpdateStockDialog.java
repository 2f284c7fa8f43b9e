/*
 * Shows a centered, dimmed dialog for entering a new stock count beside the current one, and hands
 * the typed text to an OnSaveListener. The constructor sizes the window, then initDialog inflates
 * the content and wires the cancel, save and dismiss handlers. createTipDialog builds the dialog
 * and fills the current-count label in one call. Every close path runs hideKeyBoard so the soft
 * keyboard is put away with the dialog.
 */
package com.eldatia.b2b.module.product.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.utils.UIHelper;

public class UpdateStockDialog extends BaseDialog {

    private EditText mEtCount;
    private TextView mTvCount;
    private OnSaveListener mOnSaveListener;

    public UpdateStockDialog(Context context) {
        super(context);
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.3f;
        // Width is five sixths of the display width, so a 1080 px wide screen gives a 900 px
        // dialog.
        lp.width = UIHelper.getDisplayWidth() * 5 / 6;
        lp.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        initDialog();
    }

    private void initDialog() {
        View view = View.inflate(getContext(), R.layout.dialog_update_stock, null);
        // Both views are bound inside the constructor, so setTvCount can be called as soon as
        // construction returns.
        mEtCount = (EditText) view.findViewById(R.id.et_count);
        mTvCount = (TextView) view.findViewById(R.id.tv_count);
        setContent(view);
        setTitleText("修改库存");
        setLeftBtnTextColor(Color.parseColor("#666666"));
        setRightBtnText("保存");
        setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                dismiss();
            }
        });
        setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stock = mEtCount.getText().toString();
                // Empty input closes the dialog without calling the listener. Any non-empty text,
                // numeric or not, is passed on exactly as typed.
                if (TextUtils.isEmpty(stock)) {
                    hideKeyBoard();
                    dismiss();
                    return;
                }
                // With no listener set, a non-empty entry leaves the dialog open. Dismiss runs
                // before result, so the listener is called after the dialog has closed.
                if (mOnSaveListener != null) {
                    hideKeyBoard();
                    dismiss();
                    mOnSaveListener.result(stock);
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideKeyBoard();
            }
        });
        // mContentLayout comes from BaseDialog. This gives it 15 dp of top padding and 20 dp of
        // bottom padding.
        mContentLayout.setPadding(0, UIHelper.dip2px(15), 0, UIHelper.dip2px(20));
    }

    public void setTvCount(String count) {
        mTvCount.setText(count);
    }

    public static UpdateStockDialog createTipDialog(Context mContext, String count) {
        UpdateStockDialog updateStockDialog = new UpdateStockDialog(mContext);
        updateStockDialog.setTvCount(count);
        return updateStockDialog;
    }

    public UpdateStockDialog setOnSaveListener(OnSaveListener onSaveListener) {
        mOnSaveListener = onSaveListener;
        return this;
    }

    public interface OnSaveListener {
        void result(String count);
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when the window's soft input mode is already STATE_HIDDEN, or when no
        // view holds focus, because the window token is taken from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
