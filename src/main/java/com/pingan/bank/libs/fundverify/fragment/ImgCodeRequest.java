/*
 * Builds the image-code request parameters from the fragment's FormData by passing 'I' to
 * getBaseParams, and hands the map to LogTool.logMap before returning it.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.pingan.bank.libs.fundverify.util.LogTool;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.util.LinkedHashMap;
import java.util.Map;

class ImgCodeRequest extends StringRequest {
    private DefaultFragment fragment;

    ImgCodeRequest(DefaultFragment defaultFragment, String s, Response.Listener listener,
                   Response
                           .ErrorListener errorListener) {
        super(s, listener, errorListener);
        fragment = defaultFragment;
    }

    @Override
    protected Map<String, String> getParams() {

        // Reads formData through the fragment at the moment the parameters are requested.
        LinkedHashMap<String, String> params = fragment.formData.getBaseParams('I');
        LogTool.logMap(params);
        return params;
    }
}
