/*
 * A message dialog built on BaseDialog. It inflates a single scrolling TextView, sets a default
 * title and hands the view to the base content area. String messages are parsed as HTML, spannable
 * messages are shown as they are, and empty input hides the text view. createTipDialog returns a
 * ready dialog whose cancel action dismisses it. hideTitleText restyles the message before the
 * base class hides the title.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.common.R;

public class TipDialog extends BaseDialog {
    private TextView mMessageTxt;
    private String TAG = TipDialog.class.getSimpleName();

    public TipDialog(Context context) {
        super(context);
        initDialog();
    }

    /**
     * Centres the window at six sevenths of the display width, dims the screen behind to 0.3 and
     * sets the animation style, then builds the content. For example, a display 1080 pixels wide
     * gives 6480 / 7 = 925 pixels after integer division.
     */
    public TipDialog(Context context, boolean changesize) {
        super(context);
        WindowManager.LayoutParams lays = getWindow().getAttributes();
        lays.gravity = Gravity.CENTER;
        lays.dimAmount = 0.3f;
        int width = UIHelper.getDisplayWidth() * 6 / 7;
        lays.width = width;

        lays.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(lays);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        initDialog();
    }

    private void initDialog() {
        View contentView = View.inflate(getContext(), R.layout.dialog_single_message, null);
        mMessageTxt = contentView.findViewById(R.id.txt_dialog_content);
        // Long text scrolls inside the view once it reaches the height cap of three fifths of the
        // display, for example 1152 pixels on a display 1920 pixels high.
        mMessageTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        mMessageTxt.setMaxHeight((int) (UIHelper.getDisplayHeight() * 3.0f / 5.0f));
        // Default title. Callers replace it with setTitleText, as createTipDialog does.
        setTitleText("提示");
        setContent(contentView);
    }

    public void setTextGravity(final int gravity) {
        mMessageTxt.setGravity(gravity);
    }

    public TipDialog setMessageSize(int size) {
        mMessageTxt.setTextSize(size);
        return this;
    }

    public TipDialog setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            // From Android N on, the overload that takes a flag is used. FROM_HTML_MODE_LEGACY
            // keeps the parsing behaviour of the one-argument call in the else branch.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                mMessageTxt.setText(Html.fromHtml(message,Html.FROM_HTML_MODE_LEGACY));
            }
            else{
                mMessageTxt.setText(Html.fromHtml(message));
            }
        } else {
            // A null or empty message hides the view instead of leaving a blank area.
            mMessageTxt.setVisibility(View.GONE);
        }
        return this;
    }
    public TipDialog setMessage(SpannableString message) {
        if (!TextUtils.isEmpty(message)) {
            mMessageTxt.setText(message);
        } else {
            mMessageTxt.setVisibility(View.GONE);
        }
        return this;
    }
    public TipDialog setMessage(SpannableStringBuilder message) {
        if (!TextUtils.isEmpty(message)) {
            mMessageTxt.setText(message);
        } else {
            mMessageTxt.setVisibility(View.GONE);
        }
        return this;
    }

    public TipDialog setMessageGravity(int gravity){
        mMessageTxt.setGravity(gravity);
        return this;
    }

    public static TipDialog createTipDialog(Context context, String title, String message){
        final TipDialog dialog = new TipDialog(context);
        // setMessage returns this same TipDialog, so the title is set on the instance being built.
        dialog.setMessage(message).setTitleText(title);
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public void setTextSize(int size){
        mMessageTxt.setTextSize(size);
    }
    public void setTextColor(int color){
        mMessageTxt.setTextColor(color);
    }

    public void setTextBold(){
        TextPaint tp = mMessageTxt.getPaint();
        tp.setFakeBoldText(true);
    }

    @Override
    public BaseDialog hideTitleText() {
        // With no title, the message becomes the main text: 16 sp and opaque dark grey
        // (0xFF333333). The base class then hides the title.
        setTextSize(16);
        setTextColor(0xFF333333);
        return super.hideTitleText();
    }
}
