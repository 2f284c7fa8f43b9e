/*
 * Holds a shared confirmation prompt asking whether to mark as paid.
 */
package com.eldatia.b2b.utils;

public class StringConstant {
    public static final String MARK_PAYMENT_COPY = "是否标记为已支付？";
}
