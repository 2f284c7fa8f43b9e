/*
 * Builds the submit request parameters by passing 'V' to getBaseParams, after SubmitTokenCallback
 * has put the SMS code and PIN value into FormData.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.pingan.bank.libs.fundverify.util.LogTool;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.util.LinkedHashMap;
import java.util.Map;

class SubmitRequest extends StringRequest {
    private DefaultFragment fragment;

    SubmitRequest(DefaultFragment defaultFragment, String s, Response.Listener listener,
                  Response
                          .ErrorListener errorListener) {
        super(s, listener, errorListener);
        fragment = defaultFragment;
    }

    @Override
    protected Map<String, String> getParams() {
        // The map goes through LogTool.logMap before it is returned.
        LinkedHashMap<String, String> params = fragment.formData.getBaseParams('V');
        LogTool.logMap(params);
        return params;
    }
}
