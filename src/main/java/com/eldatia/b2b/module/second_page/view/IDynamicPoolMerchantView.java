/*
 * Abstract SimpleBaseView subclass with one callback that delivers the list of pool merchant
 * entities to the concrete view.
 */
package com.eldatia.b2b.module.second_page.view;

import com.eldatia.b2b.basic_mvp.SimpleBaseView;
import com.torsanix.model.shop_entity.PoolMerchantBean;

import java.util.List;

public abstract class IDynamicPoolMerchantView extends SimpleBaseView {

    /**
     * 获取资源池列表
     */
    public abstract void onGetProductList(List<PoolMerchantBean.PoolMerchantEntity> resultData);
}
