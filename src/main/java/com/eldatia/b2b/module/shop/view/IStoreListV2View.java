/*
 * Declares callbacks for a paged store list: a page of stores with a page total, entering a store,
 * and a list failure.
 */
package com.eldatia.b2b.module.shop.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.shop_entity.StoreListBean;

import java.util.List;

public interface IStoreListV2View extends IBaseView {

    void storeListData(List<StoreListBean.ListBean> data, int pageTotal);

    void viewEnterStore(StoreListBean.ListBean data);

    void onFailList(int refreshing);
}
