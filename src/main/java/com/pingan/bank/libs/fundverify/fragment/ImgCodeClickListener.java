/*
 * Click handler for the image-code button that calls getImgVCode, which does nothing when SMS
 * verification is off.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

class ImgCodeClickListener implements View.OnClickListener {
    private DefaultFragment fragment;

    ImgCodeClickListener(DefaultFragment defaultFragment) {
        fragment = defaultFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getImgVCode();
    }
}
