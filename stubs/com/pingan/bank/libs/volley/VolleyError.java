/*
 * Stand-in for com.pingan.bank.libs.volley.VolleyError of the fund-verify SDK's Volley copy (not
 * served under this name).
 */
package com.pingan.bank.libs.volley;

/**
 * Why a request failed: no connection or timeout (statusCode 0), or the HTTP status the server
 * answered with.
 */
public class VolleyError extends Exception {

    public final int statusCode;

    public VolleyError(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        this.statusCode = 0;
    }
}
