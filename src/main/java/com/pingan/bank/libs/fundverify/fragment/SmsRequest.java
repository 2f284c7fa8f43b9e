/*
 * Builds the SMS-send request parameters from the fragment's FormData by passing '4' to
 * getBaseParams, so the image code that SendSmsClickListener stored just before is available to
 * it.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.pingan.bank.libs.fundverify.util.LogTool;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.util.LinkedHashMap;
import java.util.Map;

class SmsRequest extends StringRequest {
    private DefaultFragment fragment;

    SmsRequest(DefaultFragment defaultFragment, String s, Response.Listener listener,
               Response
                       .ErrorListener errorListener) {
        super(s, listener, errorListener);
        fragment = defaultFragment;
    }

    @Override
    protected Map<String, String> getParams() {

        // The map goes through LogTool.logMap before it is returned.
        LinkedHashMap<String, String> params = fragment.formData.getBaseParams('4');
        LogTool.logMap(params);
        return params;
    }
}
