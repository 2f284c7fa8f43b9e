/*
 * Promotion area screen callbacks with the same shape as the presell activity ones, but fed by a
 * PromotionAreaCategoryBean: bind data or show empty, update tabs, confirm buyability and report
 * cart counts.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.PromotionAreaCategoryBean;

public interface IPromotionAreaView extends IBaseView {
    void onSetDataForView(PromotionAreaCategoryBean data);

    void onEmptyView();

    void isCanBuySuccess();

    void updatetab(int position);

    void refreshTab(String title);

    void onCartNum(int cartNum);

    void addToCart(int num);
}
