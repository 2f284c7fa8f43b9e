/*
 * Confirm handler for the exit dialog: it dismisses the dialog first and then lets the fragment
 * run its onExitConfirmed hook.
 */
package com.pingan.bank.libs.fundverify;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    private BaseFragment fragment;

    ConfirmClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dialog.dismiss();
        this.fragment.onExitConfirmed();
    }
}
