/*
 * Stand-in for com.pingan.bank.libs.pavolley.toolbox.VolleyErrorHelper of the fund-verify SDK (not
 * served): texts for failed requests.
 */
package com.pingan.bank.libs.pavolley.toolbox;

import android.content.Context;

import com.pingan.bank.libs.volley.VolleyError;

import java.net.SocketTimeoutException;

/**
 * Text for a failed request: getMessage() for the log, a() for the user.
 */
public class VolleyErrorHelper {

    public static String getMessage(VolleyError error, Context context) {
        if (error == null) {
            return "unknown error";
        }
        if (error.statusCode > 0) {
            return "HTTP " + error.statusCode;
        }
        Throwable cause = error.getCause() != null ? error.getCause() : error;
        return cause.getClass().getSimpleName() + ": " + cause.getMessage();
    }

    public static String a(VolleyError error, Context context) {
        if (error == null) {
            return "请求失败，请重试";
        }
        if (error.statusCode >= 500) {
            return "服务器繁忙，请稍后重试";
        }
        if (error.statusCode > 0) {
            return "请求失败(" + error.statusCode + ")";
        }
        if (error.getCause() instanceof SocketTimeoutException) {
            return "网络连接超时，请检查网络";
        }
        return "网络连接失败，请检查网络";
    }
}
