/*
 * Receives each page of shops with the page number it belongs to, or that page number alone when
 * loading fails.
 */
package com.eldatia.b2b.module.account.user_register.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.BusinessItemListBean;

import java.util.List;

public interface ISelectShopListView extends IBaseView{

    void onShopList(List<BusinessItemListBean.ListBean> list, int currentPage);

    void onLoadShopError(int currentPage);
}
