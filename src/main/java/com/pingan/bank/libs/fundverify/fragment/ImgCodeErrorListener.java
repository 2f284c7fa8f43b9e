/*
 * Error path for the image-code request: it hides the lock shown by getImgVCode, restores the
 * button's text label, drops any old image background and shows a failure toast.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.widget.Toast;

import com.pingan.bank.libs.pavolley.toolbox.VolleyErrorHelper;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.VolleyLog;

class ImgCodeErrorListener implements Response.ErrorListener {
    private DefaultFragment fragment;

    ImgCodeErrorListener(DefaultFragment defaultFragment) {
        fragment = defaultFragment;
    }

    @Override
    public final void a(VolleyError error) {
        VolleyLog.c("FundVerify: error: %s", VolleyErrorHelper.getMessage(error, fragment.getActivity()));
        fragment.notifyHideLock();
        fragment.imgCodeButton.setText("图片验证码");
        // Resource id 0 removes the background, so a stale code image doesn't stay on the button.
        fragment.imgCodeButton.setBackgroundResource(0);
        Toast.makeText(fragment.getActivity(), "图片验证码获取失败", Toast.LENGTH_SHORT).show();
    }
}
