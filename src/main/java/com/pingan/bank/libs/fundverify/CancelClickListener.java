/*
 * Cancel handler for the exit dialog: it dismisses the fragment's current dialog and leaves the
 * screen unchanged.
 */
package com.pingan.bank.libs.fundverify;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private BaseFragment fragment;

    CancelClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dialog.dismiss();
    }
}
