/*
 * Promotion list callbacks: bindPreSellData takes a promotion area page with a first-page flag,
 * and the others signal no more data, refresh end, empty warehouse or clearing.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.PromotionAreaListBean;

public interface IPromotionListView extends IBaseView {
    void bindPreSellData(PromotionAreaListBean.DataBean data, boolean isFirstPage);

    void onNoMoreData();

    void finishRefresh();

    void onEmptyWarehouse();

    void onCleanView();
}
