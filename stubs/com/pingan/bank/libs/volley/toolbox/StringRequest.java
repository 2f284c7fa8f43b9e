/*
 * Stand-in for com.pingan.bank.libs.volley.toolbox.StringRequest of the fund-verify SDK's Volley copy
 * (not served under this name).
 */
package com.pingan.bank.libs.volley.toolbox;

import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A form POST to url whose answer body is handed to the listener as a String. Subclasses give the
 * form fields in getParams(), which is read when the request is sent. Sent by PAVolley.
 */
public class StringRequest {

    private final String url;
    private final Response.Listener listener;
    private final Response.ErrorListener errorListener;
    private Object tag;
    private volatile boolean canceled;

    public StringRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * The form fields; the base request sends none, and callers may add to the returned map.
     */
    protected Map<String, String> getParams() {
        // Volley's base Request returns null from getParams(); this stub returns a new empty map
        // on each call instead.
        return new LinkedHashMap<String, String>();
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Form fields as sent (getParams() may be overridden with a null map).
     */
    public Map<String, String> getBody() {
        Map<String, String> params = getParams();
        return params == null ? new LinkedHashMap<String, String>() : params;
    }

    public void deliverResponse(String response) {
        if (!canceled && listener != null) {
            listener.a(response);
        }
    }

    public void deliverError(VolleyError error) {
        if (!canceled && errorListener != null) {
            errorListener.a(error);
        }
    }
}
