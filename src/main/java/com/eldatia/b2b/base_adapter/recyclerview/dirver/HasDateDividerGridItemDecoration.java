/*
 * Uses HasHeadDividerGridItemDecoration unchanged, so full-row date rows, like headers, get no
 * divider.
 */
package com.eldatia.b2b.base_adapter.recyclerview.dirver;

import android.content.Context;

/**
 * 按日期分组的商品网格：日期行和头部一样占满一行，不加分割线
 */
public class HasDateDividerGridItemDecoration extends HasHeadDividerGridItemDecoration {

    public HasDateDividerGridItemDecoration(Context context) {
        super(context);
    }
}
