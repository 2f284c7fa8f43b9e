/*
 * Click handler for the cancel button that takes the same exit-confirmation path as the back key,
 * through handleBackPressed.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private DefaultFragment fragment;

    CancelClickListener(DefaultFragment defaultFragment) {
        fragment = defaultFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBackPressed();
    }
}
