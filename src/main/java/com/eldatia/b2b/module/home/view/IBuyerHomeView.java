/*
 * Declares buyer home callbacks for shop info, a list of activity entries and the whole floor
 * activity data.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.product_entity.ShopInfoBean;

import java.util.List;

public interface IBuyerHomeView extends IBaseView {
    void onShopInfo(ShopInfoBean data);

    /**
     * Receives only the inner act beans, while floorData receives the whole container bean.
     */
    void onShopList(List<ActivityBeanData.ActBean> data);

    void floorData(ActivityBeanData data);
}
