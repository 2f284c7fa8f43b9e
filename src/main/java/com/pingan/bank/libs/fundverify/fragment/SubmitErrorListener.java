/*
 * Network-error path for the submit: it hides the lock, requests a new image code, and blanks the
 * SMS code and password value in FormData so they aren't sent again. The error text is passed to
 * VolleyLog.c.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.pingan.bank.libs.pavolley.toolbox.VolleyErrorHelper;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.VolleyLog;

class SubmitErrorListener implements Response.ErrorListener {
    private DefaultFragment fragment;

    SubmitErrorListener(DefaultFragment defaultFragment) {
        fragment = defaultFragment;
    }

    @Override
    public final void a(VolleyError error) {
        fragment.notifyHideLock();
        fragment.getImgVCode();
        fragment.formData.setCheckCode("");
        fragment.formData.setNewPassword("");
        VolleyLog.c("FundVerify: submit error: %s", VolleyErrorHelper.getMessage(error, fragment.getActivity
                ()));
    }
}
