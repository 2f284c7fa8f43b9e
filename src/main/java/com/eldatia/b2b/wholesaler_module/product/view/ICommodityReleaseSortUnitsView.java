/*
 * Two argument-free callbacks over IBaseView; neither passes any data.
 */
package com.eldatia.b2b.wholesaler_module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface ICommodityReleaseSortUnitsView extends IBaseView
{
    /* 查看单位 */
    void viewSuccess();

    /* 添加单位 */
    void addSuccess();
}
