/*
 * Base activity that owns one optional dialog, which subclasses create and toggle with showDialog
 * and dismissDialog. Both methods check the dialog's current showing state first, so repeated
 * calls do nothing. They log window errors instead of throwing them. handleResult returns null
 * here, so an override can end by returning super's result.
 */
package com.pingan.bank.libs.fundverify;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity implements CallBack {
    protected Dialog dialog;

    @Override
    public Bundle handleResult(Bundle bundle) {
        return null;
    }

    public final void showDialog() {
        // Does nothing while dialog is still null, so calls made before a subclass assigns it are
        // harmless.
        if (null != dialog && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                Log.e("Dialog", "Show error: " + e.getMessage());
            }
        }
    }

    public final void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e("Dialog", "Hide error: " + e.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
