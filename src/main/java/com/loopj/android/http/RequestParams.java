/*
 * Keeps string parameters in insertion order and renders them as URL-encoded text in toString.
 * AsyncHttpClient uses that text both as a GET query and as a POST body.
 */
package com.loopj.android.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单参数，按 application/x-www-form-urlencoded 编码
 */
public class RequestParams {

    private final Map<String, String> urlParams = new LinkedHashMap<>();

    public RequestParams() {
    }

    public RequestParams(Map<String, String> source) {
        // A null map gives empty params, and entries with a null key or value are dropped.
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    urlParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * key1=value1&amp;key2=value2，空参数时为 ""
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder turns spaces into '+' and escapes reserved characters: {a: "x y", b:
                // "1&2"} gives "a=x+y&b=1%262".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
