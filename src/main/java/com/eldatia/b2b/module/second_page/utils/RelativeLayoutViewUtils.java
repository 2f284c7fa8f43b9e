/*
 * Keeps the Context passed to its constructor alongside a fixed integer base id value.
 */
package com.eldatia.b2b.module.second_page.utils;

import android.content.Context;

public class RelativeLayoutViewUtils {
    private int BASE_ID = 0x1111;

    private Context mContext;

    public RelativeLayoutViewUtils(Context context) {
        mContext = context;
    }

}
