/*
 * Store setting callbacks: one delivers the loaded StoreSettingBean, and three report success of
 * the shop status, stock status and copy stock actions with an int result.
 */
package com.eldatia.b2b.wholesaler_module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.home_entity.StoreSettingBean;

public interface IStoreManagementView extends IBaseView {
    void storeSettingSuccess(StoreSettingBean data);

    void changeShopStatusSuccess(int showStatus);

    void changeStockStatusSuccess(int stockStatus);

    void copyStockStatusSuccess(int data);
}
