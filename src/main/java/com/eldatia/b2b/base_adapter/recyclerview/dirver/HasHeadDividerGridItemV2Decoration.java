/*
 * Keeps the full-row rule of HasHeadDividerGridItemDecoration but reports the last row as
 * undecorated, so the final product row gets no bottom divider.
 */
package com.eldatia.b2b.base_adapter.recyclerview.dirver;

import android.content.Context;

/**
 * 与 HasHeadDividerGridItemDecoration 相同，只是最后一行商品下方不留分割线，紧接尾部
 */
public class HasHeadDividerGridItemV2Decoration extends HasHeadDividerGridItemDecoration {

    public HasHeadDividerGridItemV2Decoration(Context context) {
        super(context);
    }

    @Override
    protected boolean isLastRowDecorated() {
        return false;
    }
}
