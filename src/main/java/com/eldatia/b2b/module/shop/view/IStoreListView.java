/*
 * Declares callbacks for a store list screen: entering a store, a sort direction, and a generic
 * state with payload.
 */
package com.eldatia.b2b.module.shop.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.shop_entity.StoreListBean;

public interface IStoreListView extends IBaseView {
    void viewEnterStore(StoreListBean.ListBean data);

    void viewSort(boolean desc);

    void viewState(int state, Object o);
}
