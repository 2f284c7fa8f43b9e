/*
 * Base fragment for the verification screens. It reports loading-lock requests to its host through
 * the callBack field, builds an exit-confirmation dialog whose buttons call back into it, and
 * offers helpers for rounded backgrounds and 25dp asset icons. The notify methods do nothing until
 * the host assigns callBack. If a subclass sets rootView before onActivityCreated runs, that
 * method gives it padding, a rounded background and a logo. handleBackPressed and onExitConfirmed
 * are empty hooks for subclasses, and the three callback overloads all return null.
 */
package com.pingan.bank.libs.fundverify;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pingan.bank.libs.fundverify.util.AssetImageUtil;
import com.pingan.bank.libs.fundverify.util.BackgroundUtil;
import com.pingan.bank.libs.fundverify.util.DisplayUtil;
import com.eldatia.b2b.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class BaseFragment extends Fragment implements DataResultCallBack {
    /**
     * Receives the show/hide lock bundles; while it is null, notifyShowLock and notifyHideLock
     * send nothing.
     */
    public CallBack callBack;

    /**
     * Recreated on each showExitDialog call; both click listeners dismiss whatever dialog this
     * field holds at click time.
     */
    protected AlertDialog dialog;

    /**
     * A subclass must assign this before onActivityCreated runs, otherwise the root styling there
     * is skipped.
     */
    protected View rootView;

    public void handleBackPressed() {}

    protected void onExitConfirmed() {}

    public BaseFragment() {
        super();
    }

    /**
     * Sends a bundle whose "type" is TYPE_Show_Lock (409), which FundVerifyActivity.handleResult
     * answers by showing its loading dialog.
     */
    public final void notifyShowLock() {
        if (null != callBack) {
            Bundle result = new Bundle();
            result.putInt("type", Common.TYPE_Show_Lock);
            callBack.handleResult(result);
        }
    }

    @Override
    public Bundle callback(int requestCode, String code) {
        return null;
    }

    @Override
    public Bundle callback(int requestCode, Bundle response) {
        return null;
    }

    @Override
    public Bundle callback(int requestCode, JSONObject response) {
        return null;
    }

    /**
     * Counterpart of notifyShowLock: it sends TYPE_Hide_Lock (408), which makes FundVerifyActivity
     * dismiss its loading dialog.
     */
    public final void notifyHideLock() {
        if (null != callBack) {
            Bundle result = new Bundle();
            result.putInt("type", Common.TYPE_Hide_Lock);
            callBack.handleResult(result);
        }
    }

    protected final void showExitDialog() {
        // The dialog is shown before its window content is set, so the pa_x_dialog layout, looked
        // up by name in the host package, replaces the content AlertDialog installs when shown.
        dialog = new AlertDialog.Builder(getActivity()).create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Window window = dialog.getWindow();
        window.setContentView(this.getResources().getIdentifier("pa_x_dialog", "layout", this.getActivity().getPackageName()));
        // Title
        View titleV = window.findViewById(2131230720);
        // setBackground exists only from API 16; older releases get the same rounded background
        // through setBackgroundDrawable.
        if (null != titleV) {
            Drawable background = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                background = BackgroundUtil.createCornerBackground(this.getActivity());
                titleV.setBackground(background);
            } else {
                background = BackgroundUtil.createCornerBackground(this.getActivity());
                titleV.setBackgroundDrawable(background);
            }
        }
        // Button
        final Button confirmBtn = (Button) window.findViewById(2131230724);
        // Button text colours come from static fields of PAFundVerify, and each button background
        // is set to alpha 0 so only the text shows.
        confirmBtn.setTextColor(PAFundVerify.sure_bt_font_color);
        confirmBtn.getBackground().setAlpha(0);
        // Confirm dismisses the dialog and then calls onExitConfirmed; cancel only dismisses it.
        confirmBtn.setOnClickListener(new ConfirmClickListener(this));
        Button cancelBtn = (Button) window.findViewById(2131230723);
        cancelBtn.setTextColor(PAFundVerify.cancel_bt_font_color);
        cancelBtn.getBackground().setAlpha(0);
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        // text
        TextView textTV = (TextView) window.findViewById(2131230721);
        textTV.setTextColor(PAFundVerify.title_font_color);
        TextView contentTV = (TextView) window.findViewById(2131230722);
        // The message asks the user to confirm leaving the current operation.
        contentTV.setText("您确定退出本次操作吗？");
        contentTV.setTextColor(PAFundVerify.title_font_color);
    }

    /**
     * Each call builds a new drawable from BackgroundUtil for the current activity.
     */
    protected GradientDrawable getButtonActiveBackgrouDrawable() {
        return BackgroundUtil.createButtonActiveBackground(getActivity());
    }

    protected GradientDrawable getButtonDisableBackgroundDrawable() {
        return BackgroundUtil.createButtonDisabledBackground(getActivity());
    }

    protected GradientDrawable getEidtTextBackgroundDrawable() {
        return BackgroundUtil.createEditTextBackground(getActivity());
    }

    /**
     * Returns null if the asset cannot be opened; otherwise the drawable gets 25dp square bounds
     * so it can be used as a compound drawable.
     */
    protected Drawable getPasswordDrawable() {
        InputStream input;
        Drawable drawable = null;
        try {
            input = this.getResources().getAssets().open("images/password.png");
            drawable = Drawable.createFromStream(input, "src");
            drawable.setBounds(0, 0, DisplayUtil.dip2px(this.getActivity(), 25), DisplayUtil.dip2px(this.getActivity(), 25));
        } catch (IOException e) {
        }

        return drawable;
    }

    /**
     * Works like getPasswordDrawable, but loads images/phone.png.
     */
    protected Drawable getPhoneDrawable() {
        InputStream input;
        Drawable drawable = null;
        try {
            input = this.getResources().getAssets().open("images/phone.png");
            drawable = Drawable.createFromStream(input, "src");
            drawable.setBounds(0, 0, DisplayUtil.dip2px(this.getActivity(), 25), DisplayUtil.dip2px(this.getActivity(), 25));
        } catch (IOException e) {
        }

        return drawable;
    }

    /**
     * Works like getPasswordDrawable, but loads images/token.png.
     */
    protected Drawable getTokenDrawable() {
        InputStream input;
        Drawable drawable = null;
        try {
            input = this.getResources().getAssets().open("images/token.png");
            drawable = Drawable.createFromStream(input, "src");
            drawable.setBounds(0, 0, DisplayUtil.dip2px(this.getActivity(), 25), DisplayUtil.dip2px(this.getActivity(), 25));
        } catch (IOException e) {
        }

        return drawable;
    }

    /**
     * Works like getPasswordDrawable, but loads images/username.png.
     */
    protected Drawable getUserDrawable() {
        InputStream input;
        Drawable drawable = null;
        try {
            input = this.getResources().getAssets().open("images/username.png");
            drawable = Drawable.createFromStream(input, "src");
            drawable.setBounds(0, 0, DisplayUtil.dip2px(this.getActivity(), 25), DisplayUtil.dip2px(this.getActivity(), 25));
        } catch (IOException e) {
        }

        return drawable;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The 10dp value pads the top of rootView and both sides of the logo; the other root edges
        // get 1 px.
        int padding = DisplayUtil.dip2px(this.getActivity(), 10);
        if (null != rootView) {
            rootView.setPadding(1, padding, 1, 1);
            Drawable background = BackgroundUtil.createCornerBackground(this
                    .getActivity());
            // setBackground needs API 16, so older releases use setBackgroundDrawable for the same
            // drawable.
            if (null != background) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.setBackground(background);
                } else {
                    rootView.setBackgroundDrawable(background);
                }
            }

            ImageView logoV = (ImageView) rootView.findViewById(R.drawable.abc_ab_share_pack_mtrl_alpha);
            logoV.setPadding(padding, 0, padding, 0);
            logoV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            logoV.setAdjustViewBounds(true);
            // The logo is loaded from assets and scaled to fit inside the view without cropping.
            Drawable logo = AssetImageUtil.loadAssetDrawable(this.getActivity(), "images/pa_logo.png");
            logoV.setImageDrawable(logo);

        }
    }
}
