/*
 * Stand-in for com.pingan.bank.libs.volley.Response, the fund-verify SDK's renamed copy of Volley (not
 * served under this name): the two callbacks of a request.
 */
package com.pingan.bank.libs.volley;

/**
 * Callbacks of a request: the answer body, or the error that ended it. Both are called on the
 * main thread.
 */
public class Response {

    public interface Listener {
        /**
         * The answer body (a String for StringRequest).
         */
        void a(Object response);
    }

    public interface ErrorListener {
        void a(VolleyError error);
    }
}
