/*
 * Adds one argument-free callback, viewSuccess, to IBaseView.
 */
package com.eldatia.b2b.wholesaler_module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface ICommodityReleaseSortView extends IBaseView
{
    /* 查看分类 */
    void viewSuccess();
}
