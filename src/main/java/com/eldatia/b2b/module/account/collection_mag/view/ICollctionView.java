/*
 * Declares the callbacks a collection-list presenter uses to hand over product data and report a
 * successful delete.
 */
package com.eldatia.b2b.module.account.collection_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.collection_entity.CollectionProBean;

import java.util.List;

public interface ICollctionView extends IBaseView {
    void setDataForProductList(List<CollectionProBean> beans);

    void deleteProSuccess();
}
