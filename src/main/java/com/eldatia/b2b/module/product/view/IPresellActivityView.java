/*
 * Presell activity screen callbacks: bind the page data or show the empty view, confirm
 * buyability, select or retitle a tab, and report cart counts.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.NewPresellData;

public interface IPresellActivityView extends IBaseView {
    void onSetDataForView(NewPresellData data);

    void onEmptyView();

    void isCanBuySuccess();

    void updatetab(int position);

    void refreshTab(String title);

    void onCartNum(int cartNum);

    void addToCart(int num);
}
