/*
 * Presell list callbacks: bind a page of presell data, flagged when it is the first page, and
 * signal no more data, refresh end, empty warehouse or clearing.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.PresellProductData;

public interface IPresellListView extends IBaseView {
    void bindPreSellData(PresellProductData.PresellDataBean data, boolean isFirstPage);

    void onNoMoreData();

    void finishRefresh();

    void onEmptyWarehouse();

    void onCleanView();
}
